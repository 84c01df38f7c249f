package com.obrerel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnetia.manager.ResourcesManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches GameActivity under Robolectric as Android would, lets two seconds of engine
 * time pass, and prints the scene that is showing. Run by the README's start command, not by the
 * plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		// setup() takes the activity through create, start, resume and visible, as a launch does.
		Robolectric.buildActivity(GameActivity.class).setup();
		// Two seconds is well past the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Reads the engine's scene, not SceneManager's record of it.
		System.out.println("Showing: " + ResourcesManager.getInstance().engine.getScene().getClass().getSimpleName());
	}
}
