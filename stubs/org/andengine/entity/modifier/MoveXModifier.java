package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's horizontal move modifier: moves the entity with setX; reset can give it a
 * new duration and span.
 */
public class MoveXModifier extends EntityModifier {
	private float mFromX;
	private float mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	public void reset(final float pDuration, final float pFromX, final float pToX) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.reset();
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		pEntity.setX(this.mFromX + (this.mToX - this.mFromX) * pPercentage);
	}
}
