/*
 * Hosts an AndEngine game inside an Android activity, with a banner ad view laid over the game's
 * render surface. AndEngine calls the overrides in order: onCreateEngineOptions builds the camera
 * and options, then onCreateEngine, onCreateResources, onCreateScene and onPopulateScene. Scene
 * flow goes through SceneManager: a splash scene first, then the menu scene after a short timer.
 * The pause, resume and destroy hooks pause or resume music and register or unregister this
 * activity as the accelerometer listener.
 */
package com.obrerel.activity;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Implements IAccelerationListener so that onResumeGame can pass this activity itself to
 * enableAccelerationSensor.
 */
public class GameActivity extends BaseGameActivity implements IAccelerationListener {
	public static final String MYPREFS = "GAME"; // PREFERENCE
	/**
	 * Null until onCreateEngineOptions runs; onCreateResources later hands this same instance to
	 * ResourcesManager, so that order must hold.
	 */
	private ShakeCamera camera;
	public boolean DEBUG = false;
	public boolean mMotionStreaking = false;
    public int LastTwo = 0;
    public int LastOne = 0;

    /**
     * Assigned only in onSetContentView, so showAds and hideAds must not run before the content
     * view exists.
     */
    public static AdView adView;

	public void showAds(){

	    // Android view changes must happen on the UI thread, so posting here lets callers on other
	    // threads, such as the engine's update thread, toggle the banner.
	    runOnUiThread(new Runnable() {
	        public void run() {
	            	adView.setVisibility(View.VISIBLE);
	        }
	    });

	}

	public void hideAds(){

	    runOnUiThread(new Runnable() {
	        public void run() {
	            	// INVISIBLE hides the banner but keeps its layout space, unlike GONE.
	            	adView.setVisibility(View.INVISIBLE);
	        }
	    });

	}

	@Override
    protected void onSetContentView(){

        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,Gravity.CENTER);
        adView = new AdView(
                this, AdSize.SMART_BANNER,
                "YOUR_AD_UNIT_ID");
        adView.refreshDrawableState();

        adView.loadAd(new AdRequest());

        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT , Gravity.CENTER_VERTICAL);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // The render surface is created and bound to mEngine here, because this override builds
        // the view tree itself.
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());

            // FrameLayout draws later children on top, so adding the ad second puts the banner
            // over the game view.
            frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);                            // game view on full page
            frameLayout.addView(adView, adViewLayoutParams);

        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    @Override
    public void onConfigurationChanged(final Configuration pNewConfig) {
    	super.onConfigurationChanged(pNewConfig);
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
    	// Caps the engine's update rate at 60 updates per second.
    	return new LimitedFPSEngine(pEngineOptions, 60);
    }


    @Override
    public EngineOptions onCreateEngineOptions() {

    	camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);

    	// The first argument requests fullscreen, and FillResolutionPolicy stretches the camera
    	// area to fill the portrait screen.
    	final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.camera);

        //Sound and Music
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        // At most two sound effects can play at once.
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(2);

        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);

        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);

        //This check if our device is multi-touch capable
        if (MultiTouch.isSupported(this)) {
	        MultiTouch.isSupportedDistinct(this);
        }

    	return engineOptions;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {

        // Super is not called, so Back does not finish the activity by default; the current scene
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	savePreferences();
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        return false;
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
    	ResourcesManager.prepareManager(this.mEngine, this, this.camera, this, this.getVertexBufferObjectManager());
    	// The engine will not go on to onCreateScene until this is signalled.
    	pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    // Kept so that reset() can recreate the scene
    private OnCreateSceneCallback onCreateSceneCallback;

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
    	SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    	SFXManager.playMusic();

    	// Stored so that reset() can call onCreateScene again; calling reset() before this point
    	// would pass null.
    	onCreateSceneCallback = pOnCreateSceneCallback;
    }


    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
    	// A 0.1 s delay lets the splash scene show first. The handler then unregisters itself and
    	// builds the menu scene.
    	this.mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				GameActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);

				SceneManager.getInstance().createMenuScene();
			}
    	}));
    	// Signalled right away, without waiting for the timer to fire.
    	pOnPopulateSceneCallback.onPopulateSceneFinished();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Music and saving only apply once the game has finished loading.
    	if (this.isGameLoaded()) {
    		savePreferences();
    		System.exit(0);
    	}
    }

    @Override
    public void onResumeGame() {
    	super.onResumeGame();
    	loadPreferences();
        if (this.isGameLoaded()) {
    		SFXManager.resumeMusic();
    	}
        // Paired with disableAccelerationSensor in onPauseGame, so the listener is only active
        // while the game is resumed.
        enableAccelerationSensor(this);
    }

    @Override
    public void onPauseGame() {
    	super.onPauseGame();
    	savePreferences();
    	if (this.isGameLoaded()) {
    		SFXManager.pauseMusic();
    	}
        disableAccelerationSensor();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void savePreferences(){
    }

    public void loadPreferences(){
    }

    /**
     * Re-runs onCreateScene with the stored callback, which recreates the splash scene and starts
     * the music again.
     */
    public void reset() throws IOException {
    	onCreateScene(onCreateSceneCallback) ;
    }

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}


	public Vector2 gravity;
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
		Vector2Pool.recycle(gravity);
	}

}
