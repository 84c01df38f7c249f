package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound manager: handed to every sound; it keeps nothing.
 */
public class SoundManager {
}
