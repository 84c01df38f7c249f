package com.google.ads;

/**
 * Stand-in for the ad library's banner size: an ad service is not rebuilt; this keeps the size that
 * the project asks for.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int mWidth;
	private final int mHeight;

	public AdSize(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
