/*
 * Builds and drives a pop-up exit panel on an AndEngine HUD. An invisible rectangle carries a grid
 * of fifteen tappable tiles, each opening a store link, while a board with yes and no buttons and
 * a backdrop sprite sit directly on the HUD. init must run once before show: it loads every image
 * into one texture atlas, creates the sprites, attaches them and registers their touch areas. show
 * is a toggle keyed on the class-wide isexitmenushowed flag. Opening moves the backdrop in, slides
 * the board up by its own height and slides this rectangle 560 units below its rest y; closing
 * reverses all three.
 */
package com.welnetia.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welnetia.manager.ResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as the parent of the tile grid, so one MoveModifier on this rectangle carries all fifteen
 * tiles together. The board and backdrop are HUD children and are moved separately in show.
 */
public class ADboard extends Rectangle {
	/**
	 * The backdrop and board are attached to the HUD rather than to this rectangle, so the
	 * rectangle's slide does not move them; the yes and no sprites are children of the board and
	 * ride along with it.
	 */
	private Sprite menuBoardSprite, menuBKSprite, menuYesSprite, menuNoSprite;

	/**
	 * Filled by init from PNG assets under the ads folder, all packed into GamesTextureAtlas; the
	 * four menu regions feed the board, its buttons and the backdrop.
	 */
	private ITextureRegion mGame1Region, mGame2Region, mGame3Region,
			mGame4Region, mGame5Region, mGame6Region, mGame7Region,
			mGame8Region, mGame9Region, mGame10Region, mGame11Region,
			mGame12Region, mGame13Region, mGame14Region, mGame15Region,
			mGame16Region, mGame17Region, mGame18Region, mExitBoardMenu,
			mYesMenu, mNoMenu, mBKMenu;
	/**
	 * One 1024x1024 page shared by every region above; every source must fit on it for the build
	 * in init to succeed.
	 */
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	/**
	 * Kept from the constructor because every sprite made in init needs the same buffer manager.
	 */
	private VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * Shared by all tile handlers and replaced with a fresh VIEW intent on each tap, so it only
	 * ever holds the most recent tile's link.
	 */
	private Intent intent;

	/**
	 * Static, so the open or closed state is shared by every instance and outlives any single one;
	 * it starts false, meaning the first show call opens.
	 */
	public static boolean isexitmenushowed = false;
	private HUD hud;
	/**
	 * Serves both as the left margin before the first tile in a row and as the gap between
	 * neighbouring tiles.
	 */
	private int PADDING = 15;
	/** The y the panel rests at while hidden, taken in init; both slides end relative to it. */
	private float mRestY;

	/**
	 * Only the rectangle's own fill is made transparent by setAlpha(0); the tiles attached later
	 * are drawn with their own alpha, so the rectangle is just a movable container.
	 */
	public ADboard(float x, float y, float width, float height,
			VertexBufferObjectManager vbo) {
		super(x, y, width, height, vbo);
		setAlpha(0);
		mVertexBufferObjectManager = vbo;
	}

	public void init(HUD hud) {
		this.hud = hud;
		// Read here, so the caller must position the rectangle before calling init; both slides in
		// showADBoard and hideADBoard are measured from this value.
		mRestY = getY();

		// The base path is static state of the region factory and stays set after init returns, so
		// later asset loads elsewhere resolve under this folder unless they set their own.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ads/");
		// Bilinear filtering with premultiplied alpha keeps scaled tiles smooth when a touch
		// enlarges them to 1.1.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager
				.getInstance().activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each createFromAsset only reserves a region in the buildable atlas; its position on the
		// page is decided later by build, so all regions must be created before that call.
		mGame1Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game1.png");
		mGame2Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game2.png");
		mGame3Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game3.png");
		mGame4Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game4.png");
		mGame5Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game5.png");
		mGame6Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game6.png");
		mGame7Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game7.png");
		mGame8Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game8.png");
		mGame9Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game9.png");
		mGame10Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game10.png");
		mGame11Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game11.png");
		mGame12Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game12.png");
		mGame13Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game13.png");
		mGame14Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game14.png");
		mGame15Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game15.png");
		mGame16Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game16.png");
		mGame17Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game17.png");
		mGame18Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "game18.png");
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity,
						"menuboard.png");
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menubk.png");

		// The builder's arguments are border spacing 0, source spacing 0 and padding 1. If the
		// sources do not fit, build throws, the error is only logged and load is skipped, yet the
		// sprites below are still created.
		try {
			this.GamesTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.GamesTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// The backdrop has no touch handler; it is parked at (-1000, -1000) and only brought on
		// screen by show.
		menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);

		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu,
				mVertexBufferObjectManager);
		// Starts centred at minus half its height, the same y the closing slide in show ends on,
		// so its first open slide starts from where it already sits.
		menuBoardSprite.setPosition(300, -menuBoardSprite.getHeight() * 0.5f);
		hud.attachChild(menuBoardSprite);

		// Every button and tile uses the same pattern: a down event enlarges the sprite to 1.1, an
		// up event restores 1.0 and runs the action, and returning true consumes every event for
		// that area.
		menuYesSprite = new Sprite(0, 0, mYesMenu, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// Ends the whole process immediately on release, without any further scene or
					// activity teardown in this class.
					System.exit(0);
				}
				return true;
			}
		};

		// Coordinates are local to the board, so the yes button sits at a quarter of the board's
		// width and half its height, mirrored by the no button at three quarters.
		menuYesSprite.setPosition(menuBoardSprite.getWidth() * 0.25f,
				menuBoardSprite.getHeight() * 0.5f);
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);

		menuNoSprite = new Sprite(0, 0, mNoMenu, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// The flag is true whenever the board is up, so this call takes the closing
					// branch of show.
					show();
				}
				return true;
			}
		};

		menuNoSprite.setPosition(menuBoardSprite.getWidth() * 0.75f,
				menuBoardSprite.getHeight() * 0.5f);
		hud.registerTouchArea(menuNoSprite);
		menuBoardSprite.attachChild(menuNoSprite);

		// Each tile builds a VIEW intent with its own market link and hands it to
		// startStoreActivity, which absorbs the case of no app handling the link.
		Sprite mGame1 = new Sprite(0, 0, mGame1Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.zombiewar3.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		// Positions are local to this rectangle and name the sprite centre. With tiles 100 wide
		// and PADDING 15, the first centre is 15 + 50 = 65, the next 65 + 115 = 180, then 295, 410
		// and 525, so five tiles fill a row.
		mGame1.setPosition(PADDING + mGame1.getWidth() * 0.5f,
				getHeight() * 3.6f);
		hud.registerTouchArea(mGame1);
		attachChild(mGame1);

		Sprite mGame2 = new Sprite(0, 0, mGame2Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.crazybird.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		// Each x is chained from the previous tile's centre plus this tile's width and PADDING, so
		// equal spacing holds only while the tiles share a width.
		mGame2.setPosition(mGame1.getX() + mGame2.getWidth() + PADDING,
				getHeight() * 3.6f);
		hud.registerTouchArea(mGame2);
		attachChild(mGame2);

		Sprite mGame3 = new Sprite(0, 0, mGame3Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.legend.stone"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame3.setPosition(mGame2.getX() + mGame3.getWidth() + PADDING,
				getHeight() * 3.6f);
		hud.registerTouchArea(mGame3);
		attachChild(mGame3);

		Sprite mGame4 = new Sprite(0, 0, mGame4Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.moon.racing"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		mGame4.setPosition(mGame3.getX() + mGame4.getWidth() + PADDING,
				getHeight() * 3.6f);
		hud.registerTouchArea(mGame4);
		attachChild(mGame4);

		Sprite mGame5 = new Sprite(0, 0, mGame5Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.holiday.piano"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		mGame5.setPosition(mGame4.getX() + mGame5.getWidth() + PADDING,
				getHeight() * 3.6f);
		hud.registerTouchArea(mGame5);
		attachChild(mGame5);

		Sprite mGame6 = new Sprite(0, 0, mGame6Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.crazyarcheryac.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		// Starts the second row by reusing the first tile's x, so the columns line up with the row
		// above.
		mGame6.setPosition(mGame1.getX(), getHeight() * 2.6f);
		hud.registerTouchArea(mGame6);
		attachChild(mGame6);

		Sprite mGame7 = new Sprite(0, 0, mGame7Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.archeryac.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame7.setPosition(mGame6.getX() + mGame7.getWidth() + PADDING,
				getHeight() * 2.6f);
		hud.registerTouchArea(mGame7);
		attachChild(mGame7);

		Sprite mGame8 = new Sprite(0, 0, mGame8Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.matchgame.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame8.setPosition(mGame7.getX() + mGame8.getWidth() + PADDING,
				getHeight() * 2.6f);
		hud.registerTouchArea(mGame8);
		attachChild(mGame8);

		Sprite mGame9 = new Sprite(0, 0, mGame9Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.heroesfantasy.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		mGame9.setPosition(mGame8.getX() + mGame9.getWidth() + PADDING,
				getHeight() * 2.6f);
		hud.registerTouchArea(mGame9);
		attachChild(mGame9);

		Sprite mGame10 = new Sprite(0, 0, mGame10Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.rainbow.piano"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame10.setPosition(mGame9.getX() + mGame10.getWidth() + PADDING,
				getHeight() * 2.6f);
		hud.registerTouchArea(mGame10);
		attachChild(mGame10);

		Sprite mGame11 = new Sprite(0, 0, mGame11Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.basketballmachine.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};

		// Third row, again aligned on the first tile's x and one rectangle height below the second
		// row.
		mGame11.setPosition(mGame1.getX(), getHeight() * 1.6f);
		hud.registerTouchArea(mGame11);
		attachChild(mGame11);

		Sprite mGame12 = new Sprite(0, 0, mGame12Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.bigbasketball.activity"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame12.setPosition(mGame11.getX() + mGame12.getWidth() + PADDING,
				getHeight() * 1.6f);
		hud.registerTouchArea(mGame12);
		attachChild(mGame12);

		Sprite mGame13 = new Sprite(0, 0, mGame13Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.pdfantasy.Customize"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame13.setPosition(mGame12.getX() + mGame13.getWidth() + PADDING,
				getHeight() * 1.6f);
		hud.registerTouchArea(mGame13);
		attachChild(mGame13);

		Sprite mGame14 = new Sprite(0, 0, mGame14Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.knife.fatty"));
					startStoreActivity(intent);
				}
				return true;
			}
		};
		mGame14.setPosition(mGame13.getX() + mGame14.getWidth() + PADDING,
				getHeight() * 1.6f);
		hud.registerTouchArea(mGame14);
		attachChild(mGame14);

		Sprite mGame15 = new Sprite(0, 0, mGame15Region,
				mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.pixel.dogquiz"));
					startStoreActivity(intent);

				}
				return true;
			}
		};

		// Last of the five tiles in the third row, so the grid holds 15 tiles in three rows of
		// five.
		mGame15.setPosition(mGame14.getX() + mGame15.getWidth() + PADDING,
				getHeight() * 1.6f);
		hud.registerTouchArea(mGame15);
		attachChild(mGame15);

	}

	/**
	 * Opens a tile's store page; with no store app on the device to take the link, the tap does
	 * nothing.
	 */
	private void startStoreActivity(Intent pIntent) {
		// Runs through the activity held by ResourcesManager, which must already be set before any
		// tile is tapped.
		try {
			ResourcesManager.getInstance().activity.startActivity(pIntent);
		} catch (ActivityNotFoundException e) {
			Debug.e(e);
		}
	}

	private void showADBoard() {
		// Dropping any slide still running keeps two MoveModifiers from fighting over the position
		// when the panel is toggled during a slide.
		clearEntityModifiers();
		// Moves over one second from the current position to 560 pixels below the rest spot, so a
		// toggle mid-slide still ends in place.
		ADboard.this
				.registerEntityModifier(new MoveModifier(1f, getX(), getY(),
						getX(), mRestY - 560, EaseStrongOut.getInstance()));
	}

	private void hideADBoard() {
		clearEntityModifiers();
		// Mirror of showADBoard: back up to the rest spot from wherever the board is now.
		ADboard.this
				.registerEntityModifier(new MoveModifier(1f, getX(), getY(),
						getX(), mRestY, EaseStrongOut.getInstance()));
	}

	public void show() {
		// Chooses the branch from the static flag alone, so a call while opening or closing is
		// still running simply reverses direction.
		if (!isexitmenushowed) {
			isexitmenushowed = true;
			// Moves the backdrop from its parked spot at (-1000, -1000) into view.
			this.menuBKSprite.setPosition(300, 500);
			// Scales each axis separately to camera size: with a camera 800 wide and an image 100
			// wide, the x scale is 8, so the aspect ratio is not kept.
			this.menuBKSprite.setScale(ResourcesManager.CAMERA_WIDTH / menuBKSprite.getWidth(), ResourcesManager.CAMERA_HEIGHT
					/ menuBKSprite.getHeight());

			this.menuBoardSprite.clearEntityModifiers();
			// Unlike the rectangle's slide, this one always starts from the fixed y of minus half
			// the board height rather than its current y, and rises by exactly one board height.
			this.menuBoardSprite.registerEntityModifier(new MoveModifier(1f,
					this.menuBoardSprite.getX(),
					-this.menuBoardSprite.getHeight() * 0.5f, this.menuBoardSprite.getX(),
					this.menuBoardSprite.getHeight() * 0.5f, EaseStrongOut.getInstance()));

			// Starts the tile grid's slide in the same frame as the board's, both lasting one
			// second with the same easing.
			this.showADBoard();

		} else {
			// The scale is reset before parking, so the next opening recomputes it from the
			// unscaled image size.
			this.menuBKSprite.setScale(1);
			this.menuBKSprite.setPosition(-1000, -1000);

			this.menuBoardSprite.clearEntityModifiers();
			// The exact reverse of the opening slide: from plus half the board height back to
			// minus half, over one second.
			this.menuBoardSprite.registerEntityModifier(new MoveModifier(1f,
					this.menuBoardSprite.getX(), this.menuBoardSprite.getHeight() * 0.5f,
					this.menuBoardSprite.getX(), -this.menuBoardSprite.getHeight() * 0.5f,
					EaseStrongOut.getInstance()));

			this.hideADBoard();
			// Cleared only after all three moves have started, so the next call opens the panel
			// again.
			isexitmenushowed = false;
		}
	}

}
