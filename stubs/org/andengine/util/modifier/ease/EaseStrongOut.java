package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's strong (quintic) ease-out: 1 - (1 - t)^5.
 */
public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float rest = 1 - pSecondsElapsed / pDuration;
		return 1 - rest * rest * rest * rest * rest;
	}
}
