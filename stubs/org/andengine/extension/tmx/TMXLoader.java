package org.andengine.extension.tmx;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.content.res.AssetManager;

/**
 * Stand-in for AndEngine's TMX extension: reads a TMX file from the app's assets with the
 * platform's XML (DOM) parser into a TMXTiledMap. Tilesets and tiles are not loaded, since nothing
 * is drawn.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				return new TMXTiledMap(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new TMXLoadException(e);
		}
	}
}
