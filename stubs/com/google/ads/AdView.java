package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad library's banner view: an ad service is not rebuilt. This is a plain Android
 * view that loads nothing, shows nothing and takes no touch, so touches reach the game beneath it.
 */
public class AdView extends View {
	private final AdSize mAdSize;
	private final String mAdUnitId;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		this.mAdSize = pAdSize;
		this.mAdUnitId = pAdUnitId;
	}

	/** Loads nothing: no ad service is reached. */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
