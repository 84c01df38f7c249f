package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font manager: handed to every font; it keeps nothing, since no glyph
 * reaches a GPU.
 */
public class FontManager {
}
