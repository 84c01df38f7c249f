/*
 * Keeps settings and progress (sound and music flags, current level and chapter, highest unlocked
 * level, night mode) in one process-wide instance backed by the private SharedPreferences file
 * named by MYPREFS. init must be called with a Context before any setter, because it creates the
 * shared editor and loads each value with its default. Getters read the in-memory copies; most
 * setters update the field and commit it at once, so the value survives restarts.
 */
package com.welnetia.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData 
{
	/**
	 * Created lazily by getInstance; the synchronized static method keeps two threads from
	 * creating separate instances.
	 */
	private static GameData INSTANCE ;
	
    public int playernum;
    
    /* Shared preference keys */
     public static  final String MYPREFS = "GAME";
     private static final String SOUND_KEY = "soundKey";
     private static final String SOUND_SWITCH = "soundswitch";
     private static final String MUSIC_SWITCH = "musicswitch";
     private static final String UNLOCKED_LEVEL_KEY= "unlockedLevels";
     private static final String CURRENTLEVEL = "currentlevel";
     private static final String CURRENTCHAPTER = "currentchapter";
     private static final String NIGHTMODE = "nightmode";
    


     private boolean mSoundEnabled; 
     private boolean mSoundSwitch = true;
     private boolean mMusicSwitch = true; 
     private int usermaxlevel;
     private int CurrentLevel;
     private int CurrentChapter;
     public  boolean nightmode;
     

    /**
     * Static, so it is shared by every instance; once non-null it makes later init calls do
     * nothing.
     */
    public static SharedPreferences gamePreferences;

     /* This will be used to edit the shared preference */
    public static SharedPreferences.Editor editor;

         /* Singleton to ensure we have only one copy */
    public synchronized static GameData getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new GameData();
        }
        return INSTANCE;

    }

    public synchronized void init(Context pContext){
        // Only the first call loads anything; later calls, even with another Context, leave the
        // fields and the editor as they are.
        if (gamePreferences == null) {
            gamePreferences = pContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
            editor = gamePreferences.edit();

            mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
            mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
            mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);
            CurrentLevel = gamePreferences.getInt(CURRENTLEVEL, 1);
            CurrentChapter = gamePreferences.getInt(CURRENTCHAPTER, 1);
            // Reset to 1 on every load and has no preference key, so it is not kept across
            // restarts.
            playernum = 1;
            usermaxlevel = gamePreferences.getInt(UNLOCKED_LEVEL_KEY, 1);
            nightmode = gamePreferences.getBoolean(NIGHTMODE, false);
            
        }

    }

     /**
      * Returns the value stored under SOUND_KEY, true when nothing was saved.
      */
     public synchronized boolean isSoundMuted(){
         return mSoundEnabled;
     }
     
     public synchronized boolean getmSoundSwitch(){
         return mSoundSwitch;
     }
     
     public synchronized boolean getmMusicSwitch(){
         return mMusicSwitch;
     }
    /**
     * Update Sound preference
     */
    public synchronized void setSoundMuted(final boolean pEnableSound){
    	mSoundEnabled = pEnableSound;
        editor.putBoolean(SOUND_KEY, this.mSoundEnabled);
        // commit writes to storage before returning; each setter here that persists does the same.
        editor.commit();
    }
    
    public synchronized void setmSoundSwitch(boolean sound){
    	mSoundSwitch = sound;
        editor.putBoolean(SOUND_SWITCH, this.mSoundSwitch);
        editor.commit();
    }
    
    public synchronized void setmMusicSwitch(boolean music){
    	mMusicSwitch = music;
        editor.putBoolean(MUSIC_SWITCH, this.mMusicSwitch);
        editor.commit();
    }
   

    
    /**
     * Changes only the in-memory maximum; nothing is written, so the value is lost on restart
     * unless unlockNextLevel later commits it.
     */
    public void setUserMaxlevel(final int level){
    		usermaxlevel= level;

    }
    
    public int getUserMaxlevel(){
    
    	return usermaxlevel;

    }
    

    
    public synchronized int getCurrentLevel(){

            return CurrentLevel;

    }
    
    public synchronized int getCurrentChapter(){

    	return CurrentChapter;

    }
    
    public synchronized void setCurrentlevel(final int levelnumber){

    	CurrentLevel = levelnumber;
        editor.putInt(CURRENTLEVEL, this.CurrentLevel);
        editor.commit();

    }
    
    public synchronized void setCurrentchapter(final int chapterNumber){
   
    	CurrentChapter = chapterNumber;
        editor.putInt(CURRENTCHAPTER, this.CurrentChapter);
        editor.commit();
  
    }


    /**
     * Raises the unlocked maximum to current level plus one and persists it; a maximum that is
     * already higher stays.
     */
    public synchronized void unlockNextLevel(){
            // Example: with a maximum of 3 and current level 5 the maximum becomes 6; with a
            // maximum of 8 and current level 5 it stays 8.
            usermaxlevel = Math.max(usermaxlevel, getCurrentLevel() + 1);
            editor.putInt(UNLOCKED_LEVEL_KEY, usermaxlevel);
            editor.commit();
 
    }
    
    public synchronized void setNightmode(final boolean mode){

    	nightmode = mode;
        editor.putBoolean(NIGHTMODE, nightmode);
        editor.commit();

    }
}
