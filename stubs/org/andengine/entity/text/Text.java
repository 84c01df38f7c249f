package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Stand-in for AndEngine's text: keeps its text and alignment; its size follows the font size
 * plainly (a character is 0.6 of the size wide, a line the size high). Nothing is drawn.
 */
public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;
	private HorizontalAlign mHorizontalAlign;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		// The maximum is ignored here; AndEngine's Text throws OutOfCharactersException for text
		// longer than it.
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		int longestLine = 0;
		final String[] lines = pText.toString().split("\n", -1);
		for (final String line : lines) {
			longestLine = Math.max(longestLine, line.length());
		}
		this.mWidth = longestLine * this.mFont.getSize() * 0.6f;
		this.mHeight = lines.length * this.mFont.getSize();
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
