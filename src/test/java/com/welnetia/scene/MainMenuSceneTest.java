/*
 * Uses the menu through taps: the sound switch at 555,955 mutes sound and music together and saves
 * both, the night switch at 300,40 is saved and darkens races, 300,300 and 300,200 set one or two
 * players and open level select, back slides the exit board in with its game tiles, and its No and
 * Yes buttons close the board or end the process.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrerel.activity.GameHarness;
import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.security.Permission;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class MainMenuSceneTest extends GameHarness {
	@Test
	public void soundSwitchMutesAndSavesAndASecondTapTurnsBothOn() {
		launch();
		// One tap turns the switch to tile 1, mutes sound and music, stops the music and saves
		// both switches as off.
		tap(555, 955);
		MainMenuScene menu = (MainMenuScene) scene();
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.isSoundMuted());
		assertTrue(SFXManager.isMusicMuted());
		assertFalse(music().isPlaying());
		assertFalse(GameData.getInstance().getmSoundSwitch());
		assertFalse(GameData.getInstance().getmMusicSwitch());

		// After a new launch the switch still shows tile 1 and no music plays.
		launch();
		menu = (MainMenuScene) scene();
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertFalse(music().isPlaying());

		// A second tap turns both sound and music back on, not just one of them.
		tap(555, 955);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.isSoundMuted());
		assertFalse(SFXManager.isMusicMuted());
		assertTrue(music().isPlaying());
		assertTrue(GameData.getInstance().getmSoundSwitch());
		assertTrue(GameData.getInstance().getmMusicSwitch());
	}

	@Test
	public void nightSwitchIsSavedAndARaceAtNightIsDarkWithLightsOnTheCars() {
		launch();
		// The night switch shows tile 1 and stays on after a new launch.
		tap(300, 40);
		assertEquals(1, ((MainMenuScene) scene()).modeMenu.getCurrentTileIndex());
		launch();
		assertTrue(GameData.getInstance().nightmode);
		assertEquals(1, ((MainMenuScene) scene()).modeMenu.getCurrentTileIndex());

		// The first tap picks one player and the second starts the centred level from level
		// select.
		tap(300, 300);
		tap(300, 300);
		final GameScene race = (GameScene) scene();
		advance(4000);
		final Rectangle night = field(race, "nightRectangle");
		// Four seconds into the race a night rectangle covers it at alpha 0.93.
		assertEquals(0.93f, night.getAlpha(), 0.001f);
		// The lights are moved before the cars in a frame, so they are at most a frame behind.
		final Sprite light = race.maskingEntity.mMasks.get(1);
		// Mask 1 follows car two within 5 pixels, and car two has moved more than 50 pixels from
		// its start.
		assertEquals(race.car2.getX(), light.getX(), 5);
		assertEquals(race.car2.getY(), light.getY(), 5);
		assertTrue(race.car2.getY() > 428 + 50);

		// Back and 175,175 return to level select, back returns to the menu, and the night switch
		// then turns night off.
		back();
		advance(1000);
		tap(175, 175);
		back();
		tap(300, 40);
		assertFalse(GameData.getInstance().nightmode);
	}

	@Test
	public void playerButtonsSetThePlayerCountAndOpenLevelSelect() {
		launch();
		tap(300, 200);
		// 300,200 sets two players and 300,300 sets one; back from level select returns to the
		// menu.
		assertEquals(2, GameData.getInstance().playernum);
		assertTrue(scene() instanceof levelSelectScene);
		back();
		assertTrue(scene() instanceof MainMenuScene);
		tap(300, 300);
		assertEquals(1, GameData.getInstance().playernum);
		assertTrue(scene() instanceof levelSelectScene);
	}

	@Test
	public void exitBoardSlidesInWithItsGamesAndNoOrBackSlidesItOut() {
		launch();
		final MainMenuScene menu = (MainMenuScene) scene();
		final Entity games = field(menu, "mADboard");
		final Sprite board = field(games, "menuBoardSprite");
		// Back slides the board down to y 150 and the game tiles to y 504 within a second.
		back();
		advance(1000);
		assertEquals(150, board.getY(), 0.01f);
		assertEquals(504, games.getY(), 0.01f);

		// The tile at 65,900.8 starts a market VIEW intent, and the one at 525,644.8 one with
		// different data.
		tap(65, 900.8f);
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("market://details?id="));
		tap(525, 644.8f);
		assertFalse(store.getData().equals(shadowOf(activity).getNextStartedActivity().getData()));
		// Without a store app on the device, a tile does nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(65, 900.8f);
		shadowOf(activity.getApplication()).checkActivities(false);

		// No at 450,150 slides the board to y -150 and the tiles to 1064, where tapping a tile
		// starts nothing.
		tap(450, 150);
		advance(1000);
		assertEquals(-150, board.getY(), 0.01f);
		assertEquals(1064, games.getY(), 0.01f);
		tap(65, 900.8f);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A back that opens the board and a second that closes it leave everything where No does,
		// with the menu still current.
		back();
		advance(1000);
		back();
		advance(1000);
		assertEquals(-150, board.getY(), 0.01f);
		assertEquals(1064, games.getY(), 0.01f);
		assertTrue(scene() == menu);

		// Closed before its slide ends, the board still goes back to its place.
		back();
		advance(300);
		back();
		advance(1000);
		assertEquals(1064, games.getY(), 0.01f);
	}

	@Test
	public void yesOnTheExitBoardEndsTheProcess() {
		launch();
		back();
		advance(1000);
		// The manager turns System.exit into an exception carrying its status, while the empty
		// checkPermission lets every other check, including restoring the old manager, pass.
		final SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(final int pStatus) {
				throw new SecurityException("exit " + pStatus);
			}

			@Override
			public void checkPermission(final Permission pPermission) {
			}
		});
		try {
			// Yes at 150,150 calls exit with status 0; the exception stops the call, so the menu
			// remains the current scene.
			tap(150, 150);
			fail("the process went on");
		} catch (final SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
	}
}
