/*
 * Shows one sprite from the splash region at 300,500, ignores the back key, and on dispose
 * detaches its children before disposing itself.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows the splash image while the menu's resources load.
 */
public class SplashScene extends BaseScene {

	@Override
	public void createScene() {
		attachChild(new Sprite(300, 500, resourcesManager.splash_region, vbom));
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		// No SceneType member stands for the splash, so this returns null.
		return null;
	}

	@Override
	public void disposeScene() {
		this.detachChildren();
		this.dispose();
	}
}
