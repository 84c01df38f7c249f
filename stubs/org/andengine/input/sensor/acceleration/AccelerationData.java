package org.andengine.input.sensor.acceleration;

/**
 * Stand-in for AndEngine's acceleration data: one accelerometer reading (m/s^2 on the device's x,
 * y and z axes) and its accuracy.
 */
public class AccelerationData {
	private final int mAccuracy;
	private final float[] mValues;

	public AccelerationData(final int pAccuracy, final float[] pValues) {
		this.mAccuracy = pAccuracy;
		this.mValues = pValues;
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}
}
