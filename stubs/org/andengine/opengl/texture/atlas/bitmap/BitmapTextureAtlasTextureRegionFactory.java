package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for AndEngine's factory of regions from asset images: a region takes its pixel size from
 * the PNG file under the base path (its IHDR header); a tiled one splits it into columns and rows.
 * A missing or unreadable image fails loudly. No pixels are kept.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
		return createTiledFromAsset(pBuildableBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
	}

	/**
	 * The position is ignored; AndEngine places the region at it.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createTiledFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
	}

	public static TextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] signature = new byte[16];
			data.readFully(signature);
			// Only PNG is read here; AndEngine decodes any image Android's BitmapFactory reads.
			if (signature[1] != 'P' || signature[2] != 'N' || signature[3] != 'G') {
				throw new IOException("Not a PNG image");
			}
			final int width = data.readInt();
			final int height = data.readInt();
			return new TextureRegion(width, height, pTileColumns, pTileRows);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load the image asset: " + path, e);
		}
	}
}
