package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's pixel formats: the one that the project asks for.
 */
public enum PixelFormat {
	RGBA_8888
}
