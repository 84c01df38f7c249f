package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's vertical move modifier: moves the entity with setY; reset can give it a
 * new duration and span.
 */
public class MoveYModifier extends EntityModifier {
	private float mFromY;
	private float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	public void reset(final float pDuration, final float pFromY, final float pToY) {
		this.mDuration = pDuration;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.reset();
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		pEntity.setY(this.mFromY + (this.mToY - this.mFromY) * pPercentage);
	}
}
