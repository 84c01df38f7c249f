/*
 * Checks that a sprite pool built on the main menu scene attaches an obtained sprite to that scene
 * at the asked position, and that a recycled sprite is hidden and then handed back by the next
 * obtain.
 */
package com.welnetia.tiledmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obrerel.activity.GameHarness;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SpritePoolTest extends GameHarness {
	@Test
	public void obtainShowsASpriteOnTheSceneAndRecycleHidesItForTheNextObtain() {
		launch();
		final MainMenuScene menu = (MainMenuScene) scene();
		final SpritePool pool = new SpritePool(ResourcesManager.getInstance().mLockRegion, activity, menu);

		final Sprite sprite = pool.ObtainSprite(100, 200);
		assertTrue(sprite.isVisible());
		assertSame(menu, sprite.getParent());
		assertEquals(100, sprite.getX(), 0);
		assertEquals(200, sprite.getY(), 0);

		pool.recyclePoolItem(sprite);
		assertFalse(sprite.isVisible());

		// assertSame shows that the pool reuses the recycled sprite instead of making a new one,
		// and the checks after it show that obtaining moves and shows it again.
		assertSame(sprite, pool.ObtainSprite(50, 60));
		assertTrue(sprite.isVisible());
		assertEquals(50, sprite.getX(), 0);
		assertEquals(60, sprite.getY(), 0);
	}
}
