package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture: its size in pixels; no pixels are kept.
 */
public interface ITexture {
	public int getWidth();

	public int getHeight();
}
