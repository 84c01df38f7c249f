package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Stand-in for AndEngine's TMX extension: a map object with its x, y, width and height as written
 * in the file (pixels, y downward; a missing value is 0) and its properties.
 */
public class TMXObject {
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TMXProperty> mTMXObjectProperties;

	TMXObject(final Element pObjectElement) {
		this.mX = TMXObject.getIntAttribute(pObjectElement, "x");
		this.mY = TMXObject.getIntAttribute(pObjectElement, "y");
		this.mWidth = TMXObject.getIntAttribute(pObjectElement, "width");
		this.mHeight = TMXObject.getIntAttribute(pObjectElement, "height");
		this.mTMXObjectProperties = TMXProperty.readProperties(pObjectElement);
	}

	private static int getIntAttribute(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public ArrayList<TMXProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
