package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's entity modifier: changes an entity over time, frame by frame.
 */
public interface IEntityModifier {
	/** Advances by up to the given seconds and returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity);

	public boolean isFinished();

	public void reset();
}
