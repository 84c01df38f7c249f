package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's bitmap texture atlas: its size; regions are placed by hand. Loading and
 * unloading only mark it loaded or not, since nothing reaches a GPU.
 */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * Only sets the flag; AndEngine queues it for GPU upload.
	 */
	public void load() {
		this.mLoadedToHardware = true;
	}

	public void unload() {
		this.mLoadedToHardware = false;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}
}
