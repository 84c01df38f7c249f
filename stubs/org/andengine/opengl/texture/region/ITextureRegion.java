package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: the size of the image that a sprite shows.
 */
public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
