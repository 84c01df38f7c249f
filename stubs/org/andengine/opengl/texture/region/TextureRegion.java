package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region, and, split into columns and rows, its tiled one: the size
 * of an image, or of one of its tiles. No pixels are kept.
 */
public class TextureRegion implements ITiledTextureRegion {
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mWidth = pWidth / pTileColumns;
		this.mHeight = pHeight / pTileRows;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}
}
