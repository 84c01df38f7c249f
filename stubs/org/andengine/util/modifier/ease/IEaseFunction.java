package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's ease function: how far (0 to 1) a change has got after a time.
 */
public interface IEaseFunction {
	public static final IEaseFunction DEFAULT = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
