/*
 * Loads one looping music track and fifteen sound effects from the sfx/ asset folder, and gates
 * their playback on two mute flags that are saved through GameData. The single instance is built
 * eagerly when the class is first used, so ResourcesManager must already hold its engine, activity
 * and context before getInstance or any static method is touched. The per-effect play methods
 * route through playSound, which plays nothing while sounds are muted. The mute setters and
 * toggles flip a flag, change effect volumes or pause and play the music, and write the inverse of
 * the flag back to GameData as an enabled switch.
 */
package com.welnetia.manager;

import com.welnetia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {

    /**
     * Built during static initialisation. The static Sound and Music fields below have no
     * initialisers, so the values this constructor assigns are not reset when static
     * initialisation moves past this line.
     */
    private static final SFXManager INSTANCE = new SFXManager();
    /**
     * Both flags start true, but the constructor overwrites them from GameData's saved switches.
     * True here means muted, which is the inverse of the stored switch.
     */
    public boolean mSoundsMuted = true;
    public boolean mMusicMuted = true;
    private static Music mMusic;
    private static Sound mClick;
    private static Sound sTimerSound;
    private static Sound sStartSound;
    private static Sound sGasSound;
    private static Sound sBrakeSound;
    private static Sound sCrashwallSound;
    private static Sound sScoreSound;
    private static Sound sPassingSound;
    private static Sound sPassing2Sound;
    private static Sound sPlaneSound;
    private static Sound sRemoveSound;
    private static Sound sIllegalmoveSound;
    private static Sound sTimeoverSound;
    private static Sound sGameoverSound;
    private static Sound sToolSound;

    public static SFXManager getInstance() {
        return INSTANCE;
    }

    public SFXManager() {
        //region Music
        // load music
        MusicFactory.setAssetBasePath("sfx/");
        // On IOException the error is only logged, and mMusic keeps whatever value it had.
        try {
            mMusic =  MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
            // With looping on, play keeps the track repeating until it is paused.
            mMusic.setLooping(true);
        } catch (final IOException e) {
            Debug.e(e);
        }
        //endregion
        //region SFX
        // load sounds
        SoundManager soundManager = ResourcesManager.getInstance().engine.getSoundManager();
        // The base path is put in front of each asset name, so every file below is read from sfx/
        // in the assets.
        SoundFactory.setAssetBasePath("sfx/");
        // All fifteen loads share one try block. An IOException stops the loads after the failing
        // file and leaves the later fields unset.
        try {
            mClick = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "click.ogg");
            sTimerSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "timer.ogg");
            sStartSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "start.ogg");
            sRemoveSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "remove.ogg");
            sIllegalmoveSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "illegalmove.ogg");
            sToolSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "tool.ogg");
            sTimeoverSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "timeover.ogg");
            sGameoverSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "gameover.ogg");
            sBrakeSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "brake.ogg");
            sGasSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "gas.ogg");
            sCrashwallSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "crashwall.ogg");
            sScoreSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "score.ogg");
            sPassingSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "passing.ogg");
            sPassing2Sound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "passing2.ogg");
            sPlaneSound = SoundFactory.createSoundFromAsset(soundManager,  ResourcesManager.getInstance().activity, "plane.ogg");
        } catch (final IOException e) {
            Debug.e(e);
        }
        //endregion
        //region Music&Sound toggle
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        // A stored switch of true means enabled, so the mute flag is its inverse. The music is not
        // started here; playMusic does that.
        if(GameData.getInstance().getmMusicSwitch()) {
            mMusicMuted = false;
        }
        else {
            mMusicMuted = true;
        }
        if(GameData.getInstance().getmSoundSwitch()) {
            mSoundsMuted = false;
        }
        else {
            mSoundsMuted = true;
        }
        //endregion
    }

    /**
     * Covers ten of the effects. The remove, illegal-move, tool, time-over and game-over sounds
     * are left alone, so their volume changes only when playSound sets it.
     */
    private static void setVolumeForAllSounds(float pVolume) {
        mClick.setVolume(pVolume);
        sTimerSound.setVolume(pVolume);
        sStartSound.setVolume(pVolume);
        sGasSound.setVolume(pVolume);
        sBrakeSound.setVolume(pVolume);
        sCrashwallSound.setVolume(pVolume);
        sScoreSound.setVolume(pVolume);
        sPassingSound.setVolume(pVolume);
        sPassing2Sound.setVolume(pVolume);
        sPlaneSound.setVolume(pVolume);
    }
    
    //region Control the Sounds
    public static boolean isSoundMuted() {
        return SFXManager.getInstance().mSoundsMuted;
    }

    /**
     * Muting sets volume 0 and unmuting sets volume 1 on the effects handled by
     * setVolumeForAllSounds. The saved switch is then set to the inverse, so setSoundMuted(true)
     * stores setmSoundSwitch(false).
     */
    public static void setSoundMuted(final boolean pMuted) {
        SFXManager.getInstance().mSoundsMuted = pMuted;
        setVolumeForAllSounds((SFXManager.getInstance().mSoundsMuted) ? 0 : 1);
        GameData.getInstance().setmSoundSwitch(!pMuted);
    }
    
    /**
     * Returns the new muted state. On an unmuted manager the first call returns true and saves the
     * switch as false.
     */
    public static boolean toggleSoundMuted() {
        SFXManager.getInstance().mSoundsMuted = !SFXManager.getInstance().mSoundsMuted;
        setVolumeForAllSounds((SFXManager.getInstance().mSoundsMuted) ? 0 : 1);
        GameData.getInstance().setmSoundSwitch(!SFXManager.getInstance().mSoundsMuted);
        return SFXManager.getInstance().mSoundsMuted;
    }
    //endregion
    
    //region Control the Music
    public static boolean isMusicMuted() {
        return SFXManager.getInstance().mMusicMuted;
    }

    /**
     * Muting pauses the track and unmuting starts it with play. Either way GameData stores
     * !pMuted.
     */
    public static void setMusicMuted(final boolean pMuted) {
        SFXManager.getInstance().mMusicMuted = pMuted;
        if(SFXManager.getInstance().mMusicMuted) {
            mMusic.pause();
        } else {
            mMusic.play();
        }
        GameData.getInstance().setmMusicSwitch(!pMuted);
    }

    /**
     * Does the same as setMusicMuted with the flipped flag, then returns the new muted state.
     */
    public static boolean toggleMusicMuted() {
        SFXManager.getInstance().mMusicMuted = !SFXManager.getInstance().mMusicMuted;
        if(SFXManager.getInstance().mMusicMuted) {
            mMusic.pause();
        } else {
            mMusic.play();
        }
        GameData.getInstance().setmMusicSwitch(!SFXManager.getInstance().mMusicMuted);
        return SFXManager.getInstance().mMusicMuted;
    }

    /**
     * Plays whatever the value of mMusicMuted, unlike resumeMusic. Callers must check isMusicMuted
     * first if the mute setting should apply.
     */
    public static void playMusic() {
        mMusic.play();
    }

    public static void pauseMusic() {
        mMusic.pause();
    }
    
    /**
     * A muted track stays paused, because resume runs only when music is not muted.
     */
    public static void resumeMusic() {
        if(!isMusicMuted()) {
            mMusic.resume();
        }
    }

    public static float getMusicVolume() {
        return SFXManager.mMusic.getVolume();
    }

    /**
     * Changes the track volume directly and leaves mMusicMuted and the saved switch as they are.
     */
    public static void setMusicVolume(final float pVolume) {
        SFXManager.mMusic.setVolume(pVolume);
    }
    //endregion

    //region play Sound and Music
    public static void playClick(final float pRate, final float pVolume) {
        playSound(mClick, pRate,  pVolume);
    }
    public static void playsTimerSound(final float pRate, final float pVolume) {
        playSound(sTimerSound, pRate, pVolume);
    }
    public static void playsStartSound(final float pRate, final float pVolume) {
        playSound(sStartSound, pRate, pVolume);
    }
    public static void playsRemoveSound(final float pRate, final float pVolume) {
        playSound(sRemoveSound, pRate, pVolume);
    }
    public static void playsIllegalmoveSound(final float pRate, final float pVolume) {
        playSound(sIllegalmoveSound, pRate, pVolume);
    }
    public static void playsToolSound(final float pRate, final float pVolume) {
        playSound(sToolSound, pRate, pVolume);
    }
    public static void playsTimeoverSound(final float pRate, final float pVolume) {
        playSound(sTimeoverSound, pRate, pVolume);
    }
    public static void playsGameoverSound(final float pRate, final float pVolume) {
        playSound(sGameoverSound, pRate, pVolume);
    }
    public static void playsGasSound(final float pRate, final float pVolume) {
        playSound(sGasSound, pRate, pVolume);
    }
    /**
     * Only pauses the gas sound. pRate and pVolume are ignored, and the call runs even while
     * sounds are muted.
     */
    public static void stopsGasSound(final float pRate, final float pVolume) {
        sGasSound.pause();
    }
    public static void playsBrakeSound(final float pRate, final float pVolume) {
        playSound(sBrakeSound, pRate, pVolume);
    }
    public static void playsCrashwallSound(final float pRate, final float pVolume) {
        playSound(sCrashwallSound, pRate, pVolume);
    }
    public static void playsScoreSound(final float pRate, final float pVolume) {
        playSound(sScoreSound, pRate, pVolume);
    }
    public static void playsPassingSound(final float pRate, final float pVolume) {
        playSound(sPassingSound, pRate, pVolume);
    }
    public static void playsPassing2Sound(final float pRate, final float pVolume) {
        playSound(sPassing2Sound, pRate, pVolume);
    }
    public static void playsPlaneSound(final float pRate, final float pVolume) {
        playSound(sPlaneSound, pRate, pVolume);
    }
    /**
     * Rate and volume are set on every call, so they override the level setVolumeForAllSounds last
     * applied. Example: unmuted, playClick(1f, 0.5f) plays the click at normal rate and half
     * volume. When muted, nothing is set or played.
     */
    private static void playSound(final Sound pSound, final float pRate, final float pVolume) {
        if (!isSoundMuted()) {
            pSound.setRate(pRate);
            pSound.setVolume(pVolume);
            pSound.play();
        }
    }
    //endregion
}
