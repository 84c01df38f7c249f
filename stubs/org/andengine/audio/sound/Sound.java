package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound: keeps whether it is playing, its volume and its rate; nothing is
 * played aloud.
 */
public class Sound {
	private boolean mPlaying;
	private float mVolume = 1;
	private float mRate = 1;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}
}
