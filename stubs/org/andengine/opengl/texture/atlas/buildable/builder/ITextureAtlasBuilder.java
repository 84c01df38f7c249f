package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's texture atlas builder: packs sources of type S into an atlas of type T.
 */
public interface ITextureAtlasBuilder<S, T> {
	public static class TextureAtlasBuilderException extends Exception {
	}
}
