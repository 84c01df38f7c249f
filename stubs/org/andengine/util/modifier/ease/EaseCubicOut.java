package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's cubic ease-out: 1 - (1 - t)^3.
 */
public class EaseCubicOut implements IEaseFunction {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float rest = 1 - pSecondsElapsed / pDuration;
		return 1 - rest * rest * rest;
	}
}
