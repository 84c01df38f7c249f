/*
 * Builds the main menu scene: a background, a sound toggle, a rocking logo, two rocking play
 * buttons, a night-mode toggle and a HUD holding an ADboard. Each button acts through its own
 * touch-area override; the scene touch listener consumes nothing. The play buttons store the
 * player count in GameData and ask SceneManager to load the level scene on release. The toggles
 * flip their sprite tile and update SFXManager or GameData. The back key shows the ADboard, and
 * disposeScene tears the scene down.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {

	// ---------------------------------------------
	// 游戏菜单上的一些按钮精灵
	// ---------------------------------------------

	public Sprite play1button;

	public Sprite play2button;

	public AnimatedSprite soundMenu;

	public AnimatedSprite modeMenu;

	public Sprite logo;

	private HUD hud;

	private ADboard mADboard;

	// ---------------------------------------------
	// 创建游戏菜单场景
	// ---------------------------------------------

	@Override
	public void createScene() {
        // GameData is initialized first because the sound and mode tiles below read its stored
        // switches.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
		createBackground();

		soundMenu = new AnimatedSprite(0, 0,
				ResourcesManager.getInstance().soundMenuRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Toggles on release only; tile 0 means sound on and tile 1 means muted. Music
				// pauses before muting, and is unmuted before playMusic.
				if (pSceneTouchEvent.isActionUp()) {
					if (getCurrentTileIndex() == 0) {
						setCurrentTileIndex(1);

						SFXManager.pauseMusic();
						SFXManager.setSoundMuted(true);
						SFXManager.setMusicMuted(true);

					} else {
						setCurrentTileIndex(0);
						SFXManager.setSoundMuted(false);
						SFXManager.setMusicMuted(false);
						SFXManager.playMusic();
					}
				}
				return true;
			}
		};

		// AndEngine positions by centre, so subtracting half the size puts the sprite flush in the
		// top-right corner.
		soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH - soundMenu.getWidth() * 0.5f,
				ResourcesManager.CAMERA_HEIGHT - soundMenu.getHeight() * 0.5f);
		registerTouchArea(soundMenu);
		attachChild(soundMenu);

		// Matches the tile to the stored music switch and pauses the music when it is off.
		if (!GameData.getInstance().getmMusicSwitch()) {
			soundMenu.setCurrentTileIndex(1);
			SFXManager.pauseMusic();
		} else {
			soundMenu.setCurrentTileIndex(0);
		}

	    logo = new Sprite(300, 820,
	     ResourcesManager.getInstance().mLogoRegion, vbom);
	     // A loop count of -1 repeats forever, rocking the logo from -2 to 2 degrees and back
	     // every 1.8 s.
	     logo.registerEntityModifier(new LoopEntityModifier(null, -1,
	     null, new SequenceEntityModifier(
	     new RotationModifier(0.9f, -2, 2),
	     new RotationModifier(0.9f, 2, -2))));
	     logo.setZIndex(9);
	     attachChild(logo);
	     // Sorts the children attached so far by z-index, putting the logo above the background.
	     sortChildren();

		play1button = new Sprite(300, 300,
				ResourcesManager.getInstance().m1PlayButtonRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The player count is written on every touch event, the down included; the scene
				// loads only on release.
				GameData.getInstance().playernum = 1;
				if (pSceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().loadlevelScene(engine);
				}
				return true;
			}
		};

		play1button.registerEntityModifier(new LoopEntityModifier(null, -1,
				null, new SequenceEntityModifier(
				new RotationModifier(0.9f, -2, 2), new RotationModifier(0.9f,
						2, -2))));
		registerTouchArea(play1button);
		attachChild(play1button);

		play2button = new Sprite(300, 200,
				ResourcesManager.getInstance().m2PlayButtonRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				GameData.getInstance().playernum = 2;
				if (pSceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().loadlevelScene(engine);
				}
				return true;
			}
		};

		// Starts at +2 degrees, opposite to play1button, so the two buttons rock against each
		// other.
		play2button.registerEntityModifier(new LoopEntityModifier(null, -1,
				null, new SequenceEntityModifier(
				new RotationModifier(0.9f, 2, -2), new RotationModifier(
				0.9f, -2, 2))));
		registerTouchArea(play2button);
		attachChild(play2button);
		modeMenu = new AnimatedSprite(0, 0,
				ResourcesManager.getInstance().modeMenuRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same toggle pattern as the sound button; tile 1 means night mode is on.
				if (pSceneTouchEvent.isActionUp()) {
					if (getCurrentTileIndex() == 0) {
						setCurrentTileIndex(1);
						GameData.getInstance().setNightmode(true);
					} else {
						setCurrentTileIndex(0);
						GameData.getInstance().setNightmode(false);
					}
				}
				return true;
			}
		};

		modeMenu.setPosition(300, modeMenu.getHeight() * 0.5f);
		registerTouchArea(modeMenu);
		attachChild(modeMenu);

		if (GameData.getInstance().nightmode) {
			modeMenu.setCurrentTileIndex(1);
		} else {
			modeMenu.setCurrentTileIndex(0);
		}

		createHUD();
	}

	/* 创建HUD */
	private void createHUD() {
		hud = new HUD();

		mADboard = new ADboard(0, 0, ResourcesManager.CAMERA_WIDTH, 128, vbom);
		// The centre sits half the board's height above CAMERA_HEIGHT, which puts the board just
		// off the top edge.
		mADboard.setPosition(300, ResourcesManager.CAMERA_HEIGHT + mADboard.getHeight() * 0.5f);
		mADboard.init(hud);

		hud.attachChild(mADboard);

		ResourcesManager.getInstance().camera.setHUD(hud);
	}

	// ---------------------------------------------
	// 触摸时间处理函数
	// ---------------------------------------------

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {

		// Returning false leaves every touch to the registered touch areas.
		return false;
	}

	// ---------------------------------------------
	// 捕获返回键并显示广告栏
	// ---------------------------------------------

	@Override
	public void onBackKeyPressed() {
		mADboard.show();
	}

	// ---------------------------------------------
	// 获取当前场景类型
	// ---------------------------------------------
	@Override
	public SceneManager.SceneType getSceneType() {

		return SceneManager.SceneType.SCENE_MENU;
	}

	// ---------------------------------------------
	// 清除场景
	// ---------------------------------------------
	@Override
	public void disposeScene() {
		// Children, modifiers, handlers and touch areas are cleared before dispose.
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		System.gc();
	}

	private void createBackground() {
		attachChild(new Sprite(300, 500,
				resourcesManager.menu_background_region, vbom));
	}

}
