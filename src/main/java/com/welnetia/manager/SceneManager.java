package com.welnetia.manager;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;
import com.welnetia.scene.levelSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that moves the game between its scenes: it loads the ResourcesManager resources that
 * the next scene reads, builds it, sets it on the engine and disposes the scene it leaves. Level
 * select reads the race's background and GO button too.
 */
public class SceneManager {
	// ---------------------------------------------
	// SCENES
	// ---------------------------------------------

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene currentScene;

	/**
	 * Built when the class loads, so every caller shares one instance and getInstance never
	 * returns null.
	 */
	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * SplashScene returns null for its scene type rather than a value of this enum.
	 */
	public enum SceneType {
		SCENE_MENU
	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	private void setScene(BaseScene scene) {
		// currentScene changes only after the engine takes the scene, so the two agree once this
		// returns.
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// reset() builds the splash again over whatever scene is showing.
		BaseScene previousScene = currentScene;
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
		// Null on the first launch, when no scene has been shown yet.
		if (previousScene != null) {
			// Disposed only after the splash has been handed to the engine, so the engine never
			// holds a disposed scene.
			previousScene.disposeScene();
		}
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		setScene(menuScene);
		// The splash is disposed after the menu is on the engine, and its texture unloaded after
		// the sprite that draws it is gone.
		splashScene.disposeScene();
		ResourcesManager.getInstance().unloadSplashScreen();
	}

	/**
	 * Level select, from the menu or back from a race; from the menu it loads the race's
	 * textures, which stay loaded while the player goes between level select and races.
	 */
	public void loadlevelScene(final Engine mEngine) {
		BaseScene previousScene = currentScene;
		// Back from a race the race textures are still loaded, so only the menu path swaps them.
		if (previousScene == menuScene) {
			ResourcesManager.getInstance().unloadMenuTextures();
			ResourcesManager.getInstance().loadGameResources();
		}
		setScene(new levelSelectScene());
		// The old scene is disposed after the new one is set, as in every transition here.
		previousScene.disposeScene();
	}

	public void createMenuFromGameScene(final Engine mEngine) {
		BaseScene previousScene = currentScene;
		// Race textures are unloaded before the menu's are loaded, so the two sets are never held
		// together.
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		menuScene = new MainMenuScene();
		setScene(menuScene);
		previousScene.disposeScene();
	}

	/**
	 * Saves the level and chapter, which the race reads as it is built, then starts the race.
	 */
	public void LoadLevel(int level, int chapter) {
		GameData.getInstance().setCurrentlevel(level);
		GameData.getInstance().setCurrentchapter(chapter);
		loadGameScene(ResourcesManager.getInstance().engine);
	}

	/**
	 * Builds the race of the current level, from level select or again from a race.
	 */
	public void loadGameScene(final Engine mEngine) {
		BaseScene previousScene = currentScene;
		setScene(new GameScene());
		previousScene.disposeScene();
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}
}
