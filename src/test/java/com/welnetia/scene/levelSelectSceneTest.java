/*
 * Uses level select through taps and drags at y 750: side taps centre the next tile in a loop of
 * six, a tap on the centred tile or GO at 300,300 starts an open level, locked levels start
 * nothing, drags and flings settle on the nearest tile, and a LoopScrollMenu of two items takes no
 * touch.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.obrerel.activity.GameHarness;
import com.welnetia.base.GameData;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;

public class levelSelectSceneTest extends GameHarness {
	private levelSelectScene openLevelSelect(final int pUnlockedLevel) {
		launch();
		// Setting the current level one below and unlocking the next opens pUnlockedLevel; for 2
		// the current level is 1 and the unlock makes 2 the highest.
		GameData.getInstance().setCurrentlevel(pUnlockedLevel - 1);
		GameData.getInstance().unlockNextLevel();
		tap(300, 300);
		return (levelSelectScene) scene();
	}

	private void swipe(final float pDistance, final long pMillisPerStep) {
		// Drags from the centre in two equal moves; pMillisPerStep sets the speed, and the final
		// 2000 ms lets the menu settle.
		touch(MotionEvent.ACTION_DOWN, 300, 750);
		advance(pMillisPerStep);
		touch(MotionEvent.ACTION_MOVE, 300 + pDistance / 2, 750);
		advance(pMillisPerStep);
		touch(MotionEvent.ACTION_MOVE, 300 + pDistance, 750);
		advance(pMillisPerStep);
		touch(MotionEvent.ACTION_UP, 300 + pDistance, 750);
		advance(2000);
	}

	private static LevelSprite level(final levelSelectScene pScene, final int pLevel) {
		for (final IEntity tile : pScene.buttons) {
			// Tiles are tagged with level mod 6, so level 6 has tag 0.
			if (tile.getTag() == pLevel % 6) {
				return (LevelSprite) tile;
			}
		}
		throw new AssertionError("no tile for level " + pLevel);
	}

	@Test
	public void sideTapCentresATileAndATapOnTheCentredOneOrGoStartsIt() {
		levelSelectScene select = openLevelSelect(2);
		// Level select opens centred on the current level, 1 here.
		assertEquals(1, select.CurrentLevel);

		// 580,750 centres the next tile; a tap on the centred tile starts level 2 of chapter 1.
		tap(580, 750);
		advance(1000);
		assertEquals(2, select.CurrentLevel);
		tap(300, 750);
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		assertEquals(1, GameData.getInstance().getCurrentChapter());

		back();
		advance(1000);
		tap(175, 175);
		select = (levelSelectScene) scene();
		// From the race board back to level select, GO starts level 1 here; back on level select
		// returns to the menu.
		tap(300, 300);
		assertTrue(scene() instanceof GameScene);
		assertEquals(1, GameData.getInstance().getCurrentLevel());

		back();
		advance(1000);
		tap(175, 175);
		back();
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void levelsAboveTheUnlockedOneAreLockedAndDoNotStart() {
		final levelSelectScene select = openLevelSelect(2);
		// Only levels above the unlocked one are locked and show their unlock text.
		for (int level = 1; level <= 6; level++) {
			final LevelSprite tile = level(select, level);
			assertEquals(level > 2, tile.isLocked());
			assertEquals(level > 2, tile.getUnlock_info().isVisible());
		}
		assertEquals("Win Track 2\nto unlock", level(select, 3).getUnlock_info().getText().toString());

		// 20,750 moves left and wraps from 1 to 6; neither the centred tile nor GO starts a locked
		// level.
		tap(20, 750);
		advance(1000);
		assertEquals(6, select.CurrentLevel);
		tap(300, 750);
		advance(100);
		assertSame(select, scene());
		tap(300, 300);
		assertSame(select, scene());
	}

	@Test
	public void aDragOrFlingSettlesOnTheNearestLevelInTheLoop() {
		final levelSelectScene select = openLevelSelect(6);
		// A drag of 200 to the left moves to level 2, one to the right back to 1, and another
		// wraps to 6, whose tile has tag 0.
		swipe(-200, 100);
		assertEquals(2, select.CurrentLevel);
		swipe(200, 100);
		assertEquals(1, select.CurrentLevel);
		swipe(200, 100);
		assertEquals(6, select.CurrentLevel);
		assertEquals(0, select.loopMenu.getFocusedItem().getTag());

		// Short of half a step, a slow drag falls back and a quick one flings on.
		swipe(-120, 100);
		assertEquals(6, select.CurrentLevel);
		// The same 120-pixel drag with 16 ms steps is quick enough to fling on to level 1.
		swipe(-120, 16);
		assertEquals(1, select.CurrentLevel);

		// A tap that only stops the settle of a fling from the centred tile starts no level.
		touch(MotionEvent.ACTION_DOWN, 300, 750);
		touch(MotionEvent.ACTION_MOVE, 100, 750);
		advance(50);
		touch(MotionEvent.ACTION_UP, 100, 750);
		tap(300, 750);
		advance(1000);
		assertSame(select, scene());
	}

	@Test
	public void aMenuOfTwoItemsTakesNoTouch() {
		final ArrayList<IEntity> items = new ArrayList<IEntity>();
		items.add(new Entity());
		items.add(new Entity());
		// A menu built with only two items returns false for both the down and the move touch.
		final LoopScrollMenu menu = new LoopScrollMenu(items, 300, 750, 600, 550, true, 2.7f);
		menu.setSensitivity(1);
		assertFalse(menu.onAreaTouched(new TouchEvent(300, 750, TouchEvent.ACTION_DOWN, 0), 300, 275));
		assertFalse(menu.onAreaTouched(new TouchEvent(400, 750, TouchEvent.ACTION_MOVE, 0), 400, 275));
	}
}
