package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager: handed to every texture; it keeps nothing, since no
 * texture reaches a GPU.
 */
public class TextureManager {
}
