package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's timed entity modifier: runs for its duration, handing the eased share
 * of it to onSetValue each frame, and calls onModifierFinished once at the end. reset starts it
 * again, so it can be registered again.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;
	private final IEaseFunction mEaseFunction;

	public EntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = (pEaseFunction == null) ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = (this.mDuration <= 0) ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValue(pEntity, percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pEntity);
		}
		return used;
	}

	/** Sets the entity to the given share (0 at the start, 1 at the end) of the change. */
	protected abstract void onSetValue(final IEntity pEntity, final float pPercentage);

	/**
	 * No modifier listener is kept, so neither the start nor the end is reported to anyone, unlike
	 * AndEngine.
	 */
	protected void onModifierFinished(final IEntity pItem) {
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}
}
