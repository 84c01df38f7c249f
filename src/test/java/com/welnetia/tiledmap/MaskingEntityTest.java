/*
 * Checks through the game harness that a level's masking entity, once shaken, stays within the
 * shake distance of its rest point and lands back on it exactly when the shake is over.
 */
package com.welnetia.tiledmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrerel.activity.GameHarness;
import com.welnetia.base.GameData;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;

import org.junit.Test;

public class MaskingEntityTest extends GameHarness {
	@Test
	public void shakeJittersAboutTheRestPositionAndPutsItBack() {
		launch();
		GameData.getInstance().setNightmode(true);
		tap(300, 300);
		SceneManager.getInstance().LoadLevel(1, 1);
		final MaskingEntity mask = ((GameScene) scene()).maskingEntity;

		mask.shake(0.5f, 10);
		boolean moved = false;
		// Twenty steps of 20 ms cover 400 ms, inside the 0.5 s shake, and each sample must stay
		// within 10 of the rest point (300, 500).
		for (int i = 0; i < 20; i++) {
			advance(20);
			assertEquals(300, mask.getX(), 10);
			assertEquals(500, mask.getY(), 10);
			moved |= mask.getX() != 300 || mask.getY() != 500;
		}
		assertTrue(moved);
		// Another 200 ms makes 600 ms in all, past the shake, so the position must now be exact.
		advance(200);
		assertEquals(300, mask.getX(), 0);
		assertEquals(500, mask.getY(), 0);
	}
}
