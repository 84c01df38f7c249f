package org.andengine.util.adt.align;

/**
 * Stand-in for AndEngine's horizontal alignment of text lines.
 */
public enum HorizontalAlign {
	CENTER
}
