package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's loop modifier: runs its modifier the given number of times, or for ever
 * with a count of -1 (or none given). The listeners that the project passes are null, so none is
 * kept.
 */
public class LoopEntityModifier implements IEntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(null, LOOP_CONTINUOUS, null, pEntityModifier);
	}

	public LoopEntityModifier(final Object pEntityModifierListener, final int pLoopCount, final Object pLoopEntityModifierListener, final IEntityModifier pEntityModifier) {
		this.mLoopCount = pLoopCount;
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while (!this.isFinished()) {
			final float used = this.mEntityModifier.onUpdate(remaining, pEntity);
			remaining -= used;
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (!this.isFinished()) {
				this.mEntityModifier.reset();
			}
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public boolean isFinished() {
		return this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mEntityModifier.reset();
	}
}
