package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's timer callback: called when a TimerHandler's time has passed.
 */
public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
