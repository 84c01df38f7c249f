package org.andengine.opengl.vbo.attribute;

/**
 * Stand-in for AndEngine's vertex attributes that a shader binds; it keeps nothing.
 */
public class VertexBufferObjectAttributes {
}
