package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font: a font file from the assets at a size, with its colours kept; no
 * glyph is drawn.
 */
public class Font {
	private final float mSize;
	private final int mColor;
	private final int mStrokeColor;

	public Font(final float pSize, final int pColor, final int pStrokeColor) {
		this.mSize = pSize;
		this.mColor = pColor;
		this.mStrokeColor = pStrokeColor;
	}

	public float getSize() {
		return this.mSize;
	}

	/**
	 * Does nothing; AndEngine loads the font's texture.
	 */
	public void load() {
	}
}
