package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's music manager: handed to every music; it keeps nothing.
 */
public class MusicManager {
}
