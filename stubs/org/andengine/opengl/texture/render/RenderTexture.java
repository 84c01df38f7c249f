package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Stand-in for AndEngine's render texture: a texture of a size that draws would be rendered into.
 * Nothing is rendered.
 */
public class RenderTexture implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final PixelFormat pPixelFormat) {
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

	public void init(final GLState pGLState) {
	}

	/**
	 * Empty here, so nothing reaches the texture; AndEngine's begin binds its framebuffer to
	 * receive later draws.
	 */
	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pClear, final Color pClearColor) {
	}

	public void end(final GLState pGLState) {
	}

	public void bind(final GLState pGLState, final int pGLActiveTexture) {
	}
}
