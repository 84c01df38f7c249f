package org.andengine.opengl.shader.exception;

/**
 * Stand-in for AndEngine's shader program failure.
 */
public class ShaderProgramException extends RuntimeException {
}
