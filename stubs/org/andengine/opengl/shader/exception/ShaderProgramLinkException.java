package org.andengine.opengl.shader.exception;

/**
 * Stand-in for AndEngine's shader link failure.
 */
public class ShaderProgramLinkException extends ShaderProgramException {
}
