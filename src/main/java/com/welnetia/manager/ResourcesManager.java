/*
 * Holds process-wide references to the engine, activity, camera, vertex buffer manager and
 * context, plus the texture regions and the font the scenes draw with. prepareManager fills the
 * references at startup; the load methods then use activity to reach the texture and font
 * managers. Graphics are loaded by declaring regions on buildable atlases, packing each atlas with
 * a BlackPawn builder and uploading it with load, while the unload methods free atlas memory but
 * keep the region objects. Splash, menu and game assets are loaded and unloaded in separate
 * groups, each with its own atlases.
 */
package com.welnetia.manager;

import android.content.Context;
import android.graphics.Color;

import com.obrerel.activity.GameActivity;
import com.obrerel.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	public static final int CAMERA_WIDTH = 600;
	public static final int CAMERA_HEIGHT = 1000;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but its fields stay
	 * null until prepareManager runs.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	public Context context;
	// ---------------------------------------------
	// TEXTURE REGIONS
	// ---------------------------------------------
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas,
			EnemyTextureAtlas, GuyTextureAtlas, GameMenuTextureAtlas;
	/**
	 * Each region is a rectangle inside its atlas and holds no pixels itself; drawing it needs
	 * that atlas loaded.
	 */
	public ITextureRegion mGameBackgroundRegion, mTrackRegion, mEndRegion,
			mBoardMenu, mShadowRegion, mLightRegion, mExitMenu, mBoxRegion,
			mRestartMenu, mMenu1Region, mMenu2Region, mMenu4Region,
			m1PlayButtonRegion, m2PlayButtonRegion, menu_background_region,
			mLogoRegion, mParticlestarRegion, mParticleSmokeRegion,
			mParticleMudRegion, mRoadRegion, mADhandleRegion, mGoMenu,
			mLockRegion, mMenu1PRegion, mMenu2PRegion, splash_region,
			mWorld0Region, mWorld1Region, mWorld2Region, mWorld3Region,
			mWorld4Region, mWorld5Region, mPlaneRegion, mPlaneShadowRegion;

	/**
	 * Tiled regions split one image into equal frames; the column and row counts are given where
	 * each one is created.
	 */
	public ITiledTextureRegion mCarRegion, mStartRegion, soundMenuRegion,
			modeMenuRegion, mCar2Region, winloseMenuRegion;

	// ---------------------------------------------
	// FONTS
	// ---------------------------------------------

	public Font font;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	private BuildableBitmapTextureAtlas menuTextureAtlas,
			menuOtherAtlas, menuOther2Atlas, menuOther3Atlas;
	private BitmapTextureAtlas splashTextureAtlas;

	/**
	 * Must follow prepareManager, since each step dereferences activity.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	public void loadGameResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The asset base path is static on the factory and shared with the other loaders, so each
		// loader sets it again; file names below resolve under gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// createFromAsset only registers the image with the atlas; its position is decided later
		// when build packs the atlas. This is the only image on menuTextureAtlas.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTextureAtlas, activity,
						"menu_background.png");

		menuOtherAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "logo.png");

		m1PlayButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "1player.png");
		m2PlayButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "2player.png");
		// 2 columns by 1 row gives two tiles side by side; modeMenuRegion below is 1 column by 2
		// rows, two tiles stacked.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(menuOtherAtlas, activity,
						"menu_sound.png", 2, 1);
		modeMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(menuOtherAtlas, activity, "mode.png", 1,
						2);
		mLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOtherAtlas, activity, "lock.png");

		menuOther2Atlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWorld2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther2Atlas, activity, "world2.png");
		mWorld3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther2Atlas, activity, "world3.png");
		mWorld4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther2Atlas, activity, "world4.png");
		mWorld5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther2Atlas, activity, "world5.png");

		// Half the height of the other menu atlases, 1024 by 512, for the two remaining world
		// images.
		menuOther3Atlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWorld0Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther3Atlas, activity, "world0.png");
		mWorld1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuOther3Atlas, activity, "world1.png");
		// Each atlas is built and then loaded before the next; if a build throws, the exception is
		// logged and the later atlases are neither built nor loaded, e.g. a failure on
		// menuOtherAtlas leaves menuOther2Atlas and menuOther3Atlas unusable while
		// menuTextureAtlas is already loaded.
		try {
			// The builder arguments are atlas border spacing, source spacing and source padding,
			// so each image here gets one pixel of padding.
			this.menuTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuTextureAtlas.load();
			this.menuOtherAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuOtherAtlas.load();
			this.menuOther2Atlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuOther2Atlas.load();
			this.menuOther3Atlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuOther3Atlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {
	}

	private void loadMenuFonts() {
		// Font files resolve under font/, so this reads font/font.ttf.
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Stroke font of size 40 with antialiasing, white fill and a black outline of width 2,
		// rasterised into the 1024 by 1024 texture above.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font.ttf", 40, true,
				Color.WHITE, 2, Color.BLACK);
		font.load();
	}

	/**
	 * Builds every in-game atlas; the regions stay valid until unloadGameTextures is called.
	 */
	private void loadNewGameGraphics() {
		// 1. Set the asset folder
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// 2. Create the texture atlas of region(s)
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Resolves to gfx/back.png and is the only image placed on GameBackgroundTextureAtlas.
		mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameBackgroundTextureAtlas, activity,
						"back.png");

		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menu_reset.png");
		mMenu1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menu1.png");
		mMenu2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menu2.png");
		mMenu4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "menu4.png");
		mMenu1PRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameMenuTextureAtlas, activity, "menu1p.png");
		mMenu2PRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameMenuTextureAtlas, activity, "menu2p.png");

		// start.png is cut into 1 column by 4 rows, giving four frames; winlose.png below gives
		// three.
		mStartRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GameMenuTextureAtlas, activity,
						"start.png", 1, 4);

		winloseMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GameMenuTextureAtlas, activity,
						"winlose.png", 1, 3);

		mParticlestarRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameMenuTextureAtlas, activity,
						"particle_star.png");
		mParticleSmokeRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameMenuTextureAtlas, activity,
						"particle_smoke.png");
		mParticleMudRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameMenuTextureAtlas, activity,
						"particle_mud.png");
		mGoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtlas, activity, "go.png");

		GuyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 3 columns by 1 row: three frames side by side for each car image.
		mCarRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtlas, activity, "car.png", 3, 1);
		mCar2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtlas, activity, "car2.png", 3, 1);
		mRoadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "road.png");
		mTrackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "track.png");
		mEndRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "end.png");
		mShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "shadow.png");
		mBoxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "box.png");
		mADhandleRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtlas, activity, "adhandle.png");
		mLightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "light.png");
		mPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtlas, activity, "plane.png");
		mPlaneShadowRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtlas, activity, "planeshadow.png");

		// All four atlases are built before any is loaded, so a build exception in any of them is
		// logged and leaves all four unloaded.
		try {
			// The background atlas is packed with no padding, unlike the three below, which add
			// one pixel around each image.
			this.GameBackgroundTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));

			this.EnemyTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.GameMenuTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.GuyTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));

			this.GameBackgroundTextureAtlas.load();

			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtlas.load();
			this.GuyTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadGameFonts() {
	}

	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain BitmapTextureAtlas, not buildable: splash.png is placed at the fixed position
		// 0,0 and the atlas is loaded without a build step; it uses BILINEAR rather than the
		// premultiplied-alpha option of the other atlases.
		splashTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}

	public void unloadSplashScreen() {
		// Requires loadSplashScreen first; otherwise splashTextureAtlas is null and this throws
		// NullPointerException.
		splashTextureAtlas.unload();
		// Nulling the field drops the reference held here to the splash region.
		splash_region = null;
	}

	/**
	 * Requires loadGameResources first; the regions keep their references but no longer have
	 * texture data on the GPU.
	 */
	public void unloadGameTextures() {
		// unload game texture
		this.GameBackgroundTextureAtlas.unload();
		this.EnemyTextureAtlas.unload();
		this.GameMenuTextureAtlas.unload();
		this.GuyTextureAtlas.unload();

		// System.gc only requests a collection; the JVM may ignore it.
		System.gc();

	}

	public void unloadMenuTextures() {
		// Only the background atlas is unloaded; the logo, button and world atlases stay in
		// memory.
		menuTextureAtlas.unload();
	}

	public void loadMenuTextures() {
		// Re-uploads the atlas already built by loadMenuGraphics without packing it again, pairing
		// with unloadMenuTextures.
		menuTextureAtlas.load();
	}

	public static void prepareManager(Engine engine,
			GameActivity activity, ShakeCamera camera, Context context,
			VertexBufferObjectManager vbom) {
		// Stores the references on the singleton; must run before any load method and before any
		// BaseScene is constructed, because both read these fields.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
