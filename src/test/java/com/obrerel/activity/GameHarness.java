package com.obrerel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts GameActivity as Android would and drives it as a person would: taps at camera points
 * (600 x 1000, y upward) on the screen, the back key, and engine time on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/** A new launch, on the splash: the process's static state starts again from the saved settings. */
	protected void start() {
		// The previous launch is paused and stopped before a new activity is built.
		if (controller != null) {
			controller.pause().stop();
		}
		// Cleared so GameData reads the preferences again, as a new process would.
		GameData.gamePreferences = null;
		ADboard.isexitmenushowed = false;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// SFXManager outlives the activity in this JVM, so its mute flags are set from the saved
		// switches.
		SFXManager.getInstance().mSoundsMuted = !GameData.getInstance().getmSoundSwitch();
		SFXManager.getInstance().mMusicMuted = !GameData.getInstance().getmMusicSwitch();
	}

	/** A new launch, on the menu. */
	protected void launch() {
		start();
		// 200 ms is past the splash; the menu already shows by 120 ms.
		advance(200);
	}

	protected static void advance(final long pMillis) {
		// Runs every main-looper task due within that much virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	protected static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected void touch(final int pAction, final float pX, final float pY) {
		final View view = activity.findViewById(android.R.id.content);
		final long now = SystemClock.uptimeMillis();
		// Camera points to view pixels, y flipped: on a 1200 x 2000 view, (300, 250) becomes (600,
		// 1500).
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX / 600 * view.getWidth(), (1 - pY / 1000) * view.getHeight(), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A second finger goes down or up at a point while the first stays at its own. */
	protected void secondFinger(final int pAction, final float pFirstX, final float pFirstY, final float pX, final float pY) {
		final View view = activity.findViewById(android.R.id.content);
		final MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		final MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		final float[][] points = { { pFirstX, pFirstY }, { pX, pY } };
		for (int i = 0; i < 2; i++) {
			properties[i].id = i;
			coords[i].x = points[i][0] / 600 * view.getWidth();
			coords[i].y = (1 - points[i][1] / 1000) * view.getHeight();
		}
		final long now = SystemClock.uptimeMillis();
		// Pointer index 1 in the action marks the second finger as the one going down or up.
		final MotionEvent event = MotionEvent.obtain(now, now, pAction | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		// Lets the work the tap posted run.
		advance(50);
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		advance(50);
	}

	/** The game's music, as a person hears it. */
	protected static Music music() {
		return field(SFXManager.class, "mMusic");
	}

	/** Reads a field of the game's own, as a person would read it off the screen. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(final Object pObject, final String pName) {
		try {
			// Given a Class, the field is read as a static one, with a null receiver.
			Class<?> type = pObject instanceof Class ? (Class<?>) pObject : pObject.getClass();
			while (true) {
				try {
					final Field field = type.getDeclaredField(pName);
					field.setAccessible(true);
					return (T) field.get(pObject instanceof Class ? null : pObject);
				} catch (final NoSuchFieldException e) {
					// getDeclaredField sees only a class's own fields, so superclasses are
					// searched in turn.
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (final ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an assertion.
			throw new AssertionError(e);
		}
	}
}
