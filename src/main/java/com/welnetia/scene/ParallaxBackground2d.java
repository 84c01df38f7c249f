/*
 * Keeps a background colour, handed to Background, and a list of layer entities, each with its own
 * x and y parallax factors and repeat and cull flags, in the order they are attached.
 */
package com.welnetia.scene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

/**
 * A background colour with entities that would scroll with the camera, each by its own parallax
 * factor on x and y.
 */
public class ParallaxBackground2d extends Background {

	/**
	 * Appended to by attachParallaxEntity with no check for null or a repeated entry, so one layer
	 * can be listed twice.
	 */
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	/**
	 * An unchanging record of one layer's settings; its fields are package-private, so code in
	 * this package reads them directly.
	 */
	public static class ParallaxBackground2dEntity {
		final float mParallaxFactorX;
		final float mParallaxFactorY;
		final IEntity mEntity;
		final boolean mRepeatX;
		final boolean mRepeatY;
		final boolean mShouldCull;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity, boolean pRepeatX, boolean pRepeatY, boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
		}
	}
}
