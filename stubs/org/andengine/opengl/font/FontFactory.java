package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's font factory: makes a font from a font file under the base path of the
 * assets. A missing file fails loudly.
 */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pAssetManager.open(path)) {
			// Texture, antialias and stroke width are ignored, unlike AndEngine.
			return new Font(pSize, pColor, pStrokeColor);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load the font asset: " + path, e);
		}
	}
}
