package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's texture region factory: a region the size of a whole texture.
 */
public class TextureRegionFactory {
	public static ITextureRegion extractFromTexture(final ITexture pTexture) {
		return new TextureRegion(pTexture.getWidth(), pTexture.getHeight(), 1, 1);
	}
}
