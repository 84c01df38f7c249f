package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's bitmap atlas source: the kind of source that an atlas builder packs.
 */
public interface IBitmapTextureAtlasSource {
}
