/*
 * Drives GameActivity through the harness: a launch moves from the splash to the menu, pause and
 * resume stop and restart the music and the accelerometer, reset builds the splash again, the ad
 * banner changes visibility on the main thread, and saved settings come back on a new launch. Taps
 * are in camera points: 555,955 is the menu's sound switch, 300,40 its night switch and 300,300
 * its one-player button.
 */
package com.obrerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;
import com.welnetia.scene.levelSelectScene;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class GameActivityTest extends GameHarness {
	@Test
	public void launchShowsTheSplashThenTheMenu() {
		start();
		assertTrue(scene() instanceof SplashScene);
		// The music already plays during the splash, before any menu exists.
		assertTrue(music().isPlaying());

		// 120 ms of engine time lets the splash hand over to the menu, and building the menu
		// unloads the splash region, so it reads null.
		advance(120);
		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), ResourcesManager.getInstance().engine.getScene());
		assertNull(ResourcesManager.getInstance().splash_region);
	}

	@Test
	public void pauseStopsTheMusicAndSensorAndResumeBringsThemBack() {
		launch();
		final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added after launch; the resume below must register a listener for
		// the sent event to reach activity.gravity.
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		final ShadowSensorManager sensors = shadowOf(sensorManager);
		sensors.addSensor(accelerometer);

		controller.pause();
		assertFalse(music().isPlaying());
		// Pause leaves no sensor listeners registered.
		assertTrue(sensors.getListeners().isEmpty());

		controller.resume();
		assertTrue(music().isPlaying());
		// The event's x and y reach gravity unchanged; 0.5 for z is not checked.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 1.5f, -9.5f, 0.5f }).build());
		assertEquals(1.5f, activity.gravity.x, 0);
		assertEquals(-9.5f, activity.gravity.y, 0);

		// Muted music stays paused through a pause and a resume.
		tap(555, 955);
		controller.pause().resume();
		assertFalse(music().isPlaying());
	}

	@Test
	public void resetBuildsTheSplashAgainAndRestartsTheMusic() throws Exception {
		launch();
		// Opens level select so that reset starts from a scene other than the menu; pausing the
		// music first shows that reset starts it again.
		tap(300, 300);
		SFXManager.pauseMusic();

		// The splash is built over level select, which is disposed; another 120 ms reaches the
		// menu again.
		activity.reset();
		assertTrue(scene() instanceof SplashScene);
		assertTrue(music().isPlaying());
		advance(120);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void showAdsAndHideAdsSetTheBannerVisibilityOnTheUiThread() throws Exception {
		launch();
		final ViewGroup gameView = (ViewGroup) GameActivity.adView.getParent();
		// The banner is the second child of the render surface's parent, so it is drawn over the
		// game.
		assertTrue(gameView.getChildAt(0) instanceof RenderSurfaceView);
		assertSame(GameActivity.adView, gameView.getChildAt(1));
		// hideAds runs on another thread; the banner stays visible until the main looper runs the
		// change, which advance(10) lets happen.
		final Thread engineThread = new Thread(activity::hideAds);
		engineThread.start();
		engineThread.join();
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		advance(10);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		// Called on the main thread, the change shows without advancing the looper.
		activity.showAds();
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
	}

	@Test
	public void savedSettingsSurviveANewLaunch() {
		launch();
		// Sound and music off, night on, and level 3 of chapter 1 as current; unlockNextLevel then
		// raises the highest open level from 3 to 4.
		tap(555, 955);
		tap(300, 40);
		GameData.getInstance().setCurrentlevel(3);
		GameData.getInstance().setCurrentchapter(1);
		GameData.getInstance().unlockNextLevel();

		// The new launch clears GameData's preferences, so every value below is read back from
		// SharedPreferences.
		launch();
		final GameData data = GameData.getInstance();
		assertFalse(data.getmSoundSwitch());
		assertFalse(data.getmMusicSwitch());
		assertTrue(data.nightmode);
		assertEquals(3, data.getCurrentLevel());
		assertEquals(1, data.getCurrentChapter());
		assertEquals(4, data.getUserMaxlevel());
		final SharedPreferences saved = activity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE);
		assertEquals(4, saved.getInt("unlockedLevels", 0));

		tap(300, 300);
		// Level select takes its unlocked level from the saved value.
		assertEquals(4, ((levelSelectScene) scene()).unlockedlevel);
	}
}
