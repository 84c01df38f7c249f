/*
 * Shows the level-selection screen: a background, a looping scroll menu of six level icons and a
 * rocking play button. InitLevelMenu reads the highest unlocked level from GameData and locks each
 * icon above it. It builds the menu, whose onSettle keeps CurrentLevel in step with the focused
 * icon. The play button loads CurrentLevel only when it does not exceed the unlocked level.
 * Releasing a menu item sets the level and loads it too, again gated by the unlock level for all
 * tags except 1. Teardown is queued on the engine's update thread.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class levelSelectScene extends BaseScene implements IOnSceneTouchListener,IOnAreaTouchListener,ILoopScrollMenuListener{
	public int CurrentLevel;

	// 关卡控件
	public LoopScrollMenu loopMenu;
	public ArrayList<IEntity> buttons;

	public int unlockedlevel;

	@Override
	public void createScene() {
		// Centres the camera on the same point as the background sprite.
		camera.setCenter(300.0f, 500.0f);
		CurrentLevel = 1;
		// A placeholder only; InitLevelMenu replaces it with the stored value.
		unlockedlevel = 1;
		InitBackground();
		InitLevelMenu();
		// Must run after InitLevelMenu, because loopMenu is created there.
		loopMenu.Init(300.0f);

		setOnAreaTouchTraversalFrontToBack();
		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
		// With binding on, an area that got the down event keeps getting the later events of that
		// touch, so the button still sees its up event.
		this.setTouchAreaBindingOnActionDownEnabled(true);

		Sprite PlayButton = new Sprite(300.0f, 300.0f, ResourcesManager.getInstance().mGoMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.95f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					SFXManager.playClick(1.0f, 1.0f);
					// With unlockedlevel 3 and CurrentLevel 5, only the click sound plays and no
					// level loads.
					if (CurrentLevel <= unlockedlevel) SceneManager.getInstance().LoadLevel(CurrentLevel, 1);

				}
				return true;
			}
		};
		// Rocks the button between 2 and -2 degrees, 0.9 seconds each way, repeating without end
		// (loop count -1).
		PlayButton.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.9f, 2, -2), new RotationModifier(0.9f, -2, 2))));

		registerTouchArea(PlayButton);
		attachChild(PlayButton);

	}

	@Override
	public void disposeScene() {
		// Teardown runs on the update thread, so children and handlers are not removed in the
		// middle of a frame.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				camera.setZoomFactor(1.0f);
				detachChildren();
				clearEntityModifiers();
				clearTouchAreas();
				clearUpdateHandlers();
				dispose();
				System.gc();
			}
		});

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().createMenuFromGameScene(engine);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Never claims an area touch; the play button and the menu handle their own touches.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Consumes every scene touch.
		return true;
	}

	/*--------------------------------------------------------
	 * 初始化背景图
	 * --------------------------------------------------------*/
	private void InitBackground() {

		this.setBackground(new SpriteBackground(new Sprite(300.0f, 500.0f, resourcesManager.mGameBackgroundRegion, vbom)));

	}

	/*--------------------------------------------------------
	 * 关卡选择控件提示
	 * --------------------------------------------------------*/
	public void InitLevelMenu() {
		unlockedlevel = GameData.getInstance().getUserMaxlevel();
		buttons = new ArrayList<IEntity>();
		LevelSprite icon = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld0Region, 1, 0);
		LevelSprite icon2 = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld1Region, 2, 1);
		LevelSprite icon3 = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld2Region, 3, 2);
		LevelSprite icon4 = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld3Region, 4, 3);
		LevelSprite icon5 = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld4Region, 5, 4);
		LevelSprite icon6 = new LevelSprite(0, 0, ResourcesManager.getInstance().mWorld5Region, 6, 5);

		// Values 1 to 5 unlock that many icons in order, so 3 opens icon, icon2 and icon3. Any
		// other value, including 0 or anything above 5, unlocks all six.
		switch (unlockedlevel) {
		case 1:
			icon.setLocked(false);
			icon2.setLocked(true);
			icon3.setLocked(true);
			icon4.setLocked(true);
			icon5.setLocked(true);
			icon6.setLocked(true);
			break;
		case 2:

			icon.setLocked(false);
			icon2.setLocked(false);
			icon3.setLocked(true);
			icon4.setLocked(true);
			icon5.setLocked(true);
			icon6.setLocked(true);
			break;
		case 3:
			icon.setLocked(false);
			icon2.setLocked(false);
			icon3.setLocked(false);
			icon4.setLocked(true);
			icon5.setLocked(true);
			icon6.setLocked(true);
			break;
		case 4:
			icon.setLocked(false);
			icon2.setLocked(false);
			icon3.setLocked(false);
			icon4.setLocked(false);
			icon5.setLocked(true);
			icon6.setLocked(true);
			break;
		case 5:
			icon.setLocked(false);
			icon2.setLocked(false);
			icon3.setLocked(false);
			icon4.setLocked(false);
			icon5.setLocked(false);
			icon6.setLocked(true);
			break;

		default:
			icon.setLocked(false);
			icon2.setLocked(false);
			icon3.setLocked(false);
			icon4.setLocked(false);
			icon5.setLocked(false);
			icon6.setLocked(false);
			break;
		}

		// The menu cycles this list in order: icon6 first, then icon through icon5.
		buttons.add(icon6);
		buttons.add(icon);
		buttons.add(icon2);
		buttons.add(icon3);
		buttons.add(icon4);
		buttons.add(icon5);
		loopMenu = new LoopScrollMenu(buttons, 300.0f, 750.0f, 600.0f, 550.0f, true, 2.7f) {

			public void onFocusOffset(ArrayList<IEntity> pMenuList, float pOffset) {
				// The focused item shrinks as it drifts away: offset 0 gives 1.0 and offset 0.5
				// gives 0.875. At offset 0 each neighbour gets 0.75 minus 0.5 × 0.25, which is
				// 0.625.
				pMenuList.get(this.getFocusIndex()).setScale(1 - abs(pOffset) * 0.25f);
				pMenuList.get(this.getFocusIndex() - 1).setScale(0.75f - abs((pOffset - 1) * 0.5f) * 0.25f);
				pMenuList.get(this.getFocusIndex() + 1).setScale(0.75f - abs((pOffset + 1) * 0.5f) * 0.25f);
			}

			@Override
			public void onSettle(ArrayList<IEntity> pMenuList, int pFocusItemIndex) {
				// Tag 0 maps to level 6 and tags 1 to 5 map to the same number; any other tag
				// leaves CurrentLevel unchanged.
				switch (pMenuList.get(pFocusItemIndex).getTag()) {
				case 0:
					CurrentLevel = 6;
					break;
				case 1:
					CurrentLevel = 1;
					break;
				case 2:
					CurrentLevel = 2;
					break;
				case 3:
					CurrentLevel = 3;
					break;
				case 4:
					CurrentLevel = 4;
					break;
				case 5:
					CurrentLevel = 5;
					break;
				default:
					break;
				}
				// Runs the base menu's settle handling after CurrentLevel is updated.
				super.onSettle(pMenuList, pFocusItemIndex);
			}
		};

		// This registration is what routes item presses and releases to the two callbacks below.
		loopMenu.registerListener(this);
		loopMenu.setItemsShown(3);

		registerTouchArea(loopMenu);
		// The high z-index takes effect through the sortChildren call after attaching, drawing the
		// menu above earlier children.
		loopMenu.setZIndex(999);

		attachChild(loopMenu);
		sortChildren();
	}

	@Override
	public void onMenuItemPressed(LoopScrollMenu pScrollMenu) {
	}

	@Override
	public void onMenuItemReleased(LoopScrollMenu pScrollMenu) {
		// Uses the same tag-to-level map as onSettle, but also loads the level. In each matched
		// case the click sound plays whether or not the load happens.
		switch (pScrollMenu.getFocusedItem().getTag()) {
		case 0:
			CurrentLevel = 6;
			if (unlockedlevel >= 6) SceneManager.getInstance().LoadLevel(6, 1);

			SFXManager.playClick(1, 1);
			break;
		case 1:
			CurrentLevel = 1;
			// Tag 1 loads without checking unlockedlevel.
			SceneManager.getInstance().LoadLevel(1, 1);
			SFXManager.playClick(1, 1);
			break;
		case 2:
			CurrentLevel = 2;
			if (unlockedlevel >= 2) SceneManager.getInstance().LoadLevel(2, 1);
			SFXManager.playClick(1, 1);
			break;
		case 3:
			CurrentLevel = 3;
			if (unlockedlevel >= 3) SceneManager.getInstance().LoadLevel(3, 1);
			SFXManager.playClick(1, 1);
			break;
		case 4:
			CurrentLevel = 4;
			if (unlockedlevel >= 4) SceneManager.getInstance().LoadLevel(4, 1);
			SFXManager.playClick(1, 1);
			break;
		case 5:
			CurrentLevel = 5;
			if (unlockedlevel >= 5) SceneManager.getInstance().LoadLevel(5, 1);
			SFXManager.playClick(1, 1);
			break;
		default:
			break;

		}
	}

}
