package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's tiled texture region: an image split into tiles of equal size; its
 * width and height are one tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {
}
