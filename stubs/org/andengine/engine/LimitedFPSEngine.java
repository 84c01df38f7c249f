package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's engine capped at a number of frames per second: its frames come that
 * far apart.
 */
public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	protected long getFrameMillis() {
		return 1000 / this.mFramesPerSecond;
	}
}
