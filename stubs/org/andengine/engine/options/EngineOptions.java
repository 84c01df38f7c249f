/*
 * Holds the options that the game sets up before the engine is made.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Stand-in for AndEngine's engine options: the camera, and the audio, render, touch and wake lock
 * options that the project sets, kept as given.
 */
public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	/**
	 * The Engine stub reads only the camera from these options. AndEngine also uses the audio,
	 * render and touch options to set itself up.
	 */
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		this.mWakeLockOptions = pWakeLockOptions;
	}

	public static class AudioOptions {
		private final SoundOptions mSoundOptions = new SoundOptions();
		private boolean mNeedsMusic;
		private boolean mNeedsSound;

		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			this.mNeedsMusic = pNeedsMusic;
			return this;
		}

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			this.mNeedsSound = pNeedsSound;
			return this;
		}

		public SoundOptions getSoundOptions() {
			return this.mSoundOptions;
		}
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams;

		public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
			this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
		}
	}

	public static class RenderOptions {
		private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

		public ConfigChooserOptions getConfigChooserOptions() {
			return this.mConfigChooserOptions;
		}
	}

	public static class ConfigChooserOptions {
		private boolean mRequestedMultiSampling;

		public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
			this.mRequestedMultiSampling = pRequestedMultiSampling;
		}
	}

	public static class TouchOptions {
		private boolean mNeedsMultiTouch;

		public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			this.mNeedsMultiTouch = pNeedsMultiTouch;
		}
	}
}
