/*
 * Runs one two-car race on a tile map. createScene loads the level's map and objects, builds a
 * zero-gravity Box2D world, spawns both cars with shadows, smoke and skid marks, then starts a
 * three-second countdown before gas can set a car's velocity. Player 1 always drives from the
 * bottom HUD buttons; player 2 drives from flipped top buttons in two-player mode, or in
 * one-player mode follows a looping path of named points while holding a mouse joint. Each car's
 * per-frame handler turns held buttons into forces, spin and speed, and counts laps by touching
 * three finish sprites in order. A scene-level handler checks the scores every 200 ms, shows the
 * final-lap banner at 9 and ends the race at 10, after which the HUD boards slide in with the
 * result.
 */
package com.welnetia.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.Entities;
import com.welnetia.tiledmap.LinkedSprite;
import com.welnetia.tiledmap.MaskingEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * The class is registered as both scene and area touch listener, but the controls are HUD sprites
 * with their own onAreaTouched overrides; the two listener methods at this level take no action on
 * a touch.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener,IOnAreaTouchListener{
    //map
	private TMXTiledMap mTMXTiledMap;
	/**
	 * firstlayer is attached first, so getFirstChild() returns it, and shadows, smoke and skid
	 * marks go there. getLastChild() instead returns whatever child was appended last at the
	 * moment of the call, which after the map loop in createScene is a map layer or something
	 * Entities.addEntity added, not necessarily lastlayer.
	 */
	private Entity firstlayer,lastlayer;
	/**
	 * Camera centre captured in init; exitGameScene puts the camera back here after dropping the
	 * chase entity.
	 */
	private float camcenterX,camcenterY;
	
	//parallax
	private ParallaxBackground2d mBackground;
	/**
	 * Holds only this level's background image, built in createBackground and unloaded in
	 * disposeScene.
	 */
	private BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	
	//constant
	private static final short WALL = 1;
	private static final short OBJECT = 2;
	/**
	 * MASK combines both category bits (1 | 2 = 3), so walls and objects collide with each other
	 * and with their own kind.
	 */
	private static final short MASK = WALL | OBJECT;
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
	 * index; group 0 leaves filtering to the category and mask bits.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.1f, 0.0f, false, WALL, MASK, (short) 0);
	/**
	 * The cars use this definition. Friction 0 means they slide along anything they touch, because
	 * Box2D mixes two fixtures' friction as the square root of the product, which is 0 whenever
	 * either side is 0.
	 */
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100.0f, 0.1f, 0.0f, false, OBJECT, MASK, (short) 0);
	/**
	 * Uses the short form of createFixtureDef, so it keeps Box2D's default filter rather than the
	 * WALL/OBJECT bits above.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.5f, false);
	
	//physics
	public FixedStepPhysicsWorld mPhysicsWorld;
	/**
	 * Named points for car 2's autopilot: initCar2 looks up each comma-separated name of
	 * car2autopathList here. Nothing in this class puts entries in it; createScene hands the map
	 * objects and this scene to Entities.addEntity before initCar2 reads it.
	 */
	public HashMap<String, Vector2> mPaths;
	private ContactListener mContactListener;
	
	//handler
	private boolean movetoleft,movetoright,gamestart;
	/**
	 * Player 2's steering flags, set while a top steer button is held.
	 */
	private boolean movetoleft2,movetoright2;
	private boolean isupbigiceshowed,isdownbigiceshowed;
	private int showcount;
	/**
	 * Latches the first time a score reaches 9, so the final-lap request is made only once.
	 */
	private boolean roundover;
	/**
	 * Last velocity components computed by gascar and gascar2.
	 */
	private float speedx, speedy,speedx2,speedy2;
	//android
	private long mTime,mRobotTime;
	/**
	 * Per-frame step added to MAXSPEED or MAXSPEED2 while gas is held; the steer buttons switch it
	 * between 0.04 and 0.1.
	 */
	private float ACC,ACC2;
	
	//hud
	private HUD hud;
	
	//car
	private AnimatedSprite car;
	public LinkedSprite car2;
	private Sprite mPlaneSprite,mPlaneShadowSprite;
	public Sprite mEnd1aSprite,mEnd1bSprite,mEnd2aSprite,mEnd2bSprite;
	private Body carBody;
	public Body car2Body;
	public BaseParticleEmitter car1Smokeppe,car2Smokeppe;
	public SpriteParticleSystem car1SmokeParticleSystem,car2SmokeParticleSystem;
	public PointParticleEmitter ppe;
	public SpriteParticleSystem particleSystem;
	public VelocityParticleInitializer<Sprite> initialv;
	private Sprite carshadow,car2shadow;
	/**
	 * Pool of skid-mark sprites used as a ring by showTrack.
	 */
	private ArrayList<Sprite> mTracks;
	/**
	 * trackindex is the next pool slot; trackcount and trackcount2 count frames between marks for
	 * each car.
	 */
	private int trackindex,trackcount,trackcount2;
	/**
	 * Car 1's start position and heading in degrees. initCar reads them, so they must hold their
	 * values before it runs; inside this class only init writes one of them, zeroing the rotation.
	 */
	public float carinitx,carinity,carinitrotate;
	/**
	 * car2autoduration is the time one pass along the autopilot path takes.
	 */
	public float car2initx,car2inity,car2initrotate,car2autoduration;
	/**
	 * Comma-separated keys into mPaths; when null, or with two players, car 2 gets no autopilot.
	 */
	public String car2autopathList;
	/**
	 * Seconds left for mud particles; the scene update handler counts it down and switches mud
	 * spawning off once it is zero or below. Starting at 0.01 at 60 fps, the first frame takes it
	 * to 0.01 - 0.0167 < 0 and the second frame stops spawning.
	 */
	public float mudTime = 0.01f;
	private boolean planesoundplayed,isfinallaptextshowed;
	private Rectangle nightRectangle;
	private Sprite mLight1,mLight2;
	/**
	 * Night-mode background, handed to MaskingEntity together with the two light sprites in
	 * CreateMasks.
	 */
	public Sprite mMaskBackgroundSprite;
	public MaskingEntity maskingEntity;
	
	//start
	private AnimatedSprite mUpStart,mDownStart;
	
	//menu
	private Sprite boardMenu,boardUpMenu;
	private Sprite restartMenu,exitMenu;
	private AnimatedSprite winloseDownMenu,winloseUpMenu;
	private Boolean ismenushowed;
	
	/**
	 * On each side, sprites 1 and 2 steer, 4 is gas and 3 is the player badge.
	 */
	private Sprite mDownHUDMenu1,mDownHUDMenu2,mDownHUDMenu3,mDownHUDMenu4;
	private Sprite mUpHUDMenu1,mUpHUDMenu2,mUpHUDMenu3,mUpHUDMenu4;
	
	//score
	private Text upText,downText,p1,p2,finalLapUpText,finalLapDownText;
	/**
	 * Lap counts per player; the scene handler ends the race when either reaches 10.
	 */
	private int player1score,player2score,mChapter,mLevel,timer;
	private boolean gascar,gascar2,brakecar,brakecar2;
	/**
	 * Target speed used by gascar and gascar2; it grows by ACC or ACC2 each frame gas is held and
	 * is capped at 6.
	 */
	public float MAXSPEED,MAXSPEED2;
	private Random mRandom,mRandom2;
	public Vector2 mContactVector;
	private float robotthinktime,robotthinktimeold;
	
	/**
	 * Lap gate flags: end1a/end1b belong to car 1 and end2a/end2b to car 2, although both cars
	 * test the same three sprites mEnd1aSprite, mEnd1bSprite and mEnd2aSprite.
	 */
	private boolean end1atouched,end1btouched,end2atouched,end2btouched,isgameover;
	
	/**
	 * Resets every per-race field; createScene calls it first, before anything reads them.
	 */
	private void init(){
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		// Offsetting one seed by 1000 keeps the two generators from starting on the same sequence
		// when both are made in the same millisecond.
		mRandom = new Random(System.currentTimeMillis()+1000);
        mRandom2 = new Random(System.currentTimeMillis());
		mTracks = new ArrayList<Sprite>();
		mPaths = new HashMap<String, Vector2>();
		mChapter = GameData.getInstance().getCurrentChapter();
		mLevel = GameData.getInstance().getCurrentLevel();
		trackindex = 0;
		showcount = 0;
		roundover = false;
		player1score = 0;
		player2score = 0;
		gamestart = false;
		isupbigiceshowed = false;
		isdownbigiceshowed = false;
		timer = 600;
		trackcount = 0;
		trackcount2 = 0;
		planesoundplayed = false;
		isfinallaptextshowed = false;
		carinitrotate = 0;
		car2initrotate = 0;	
		end1atouched = false;
		end1btouched = false;		
		end2atouched = false;
		end2btouched = false;
		isgameover = false;
		// Both think times start at 3000, in the same milliseconds as mRobotTime.
		robotthinktime = 3000f;
		robotthinktimeold = 3000f;
		
		ismenushowed = false; 
		movetoleft = false;
		movetoright = false;

		brakecar = false;
		gascar = false;
		// Start values only: gascar overwrites speedx and speedy on its first call.
		speedx=0f ;
		speedy=3f ;
		MAXSPEED = 1f;
		
		movetoleft2 = false;
		movetoright2 = false;

		brakecar2 = false;
		gascar2 = false;
		speedx2=0f ;
		speedy2=3f ;
		MAXSPEED2 = 1f;		
		
		// At 0.06 per frame, held gas takes MAXSPEED from 1 to the cap of 6 in 84 frames ((6 - 1)
		// / 0.06 = 83.3, rounded up), about 1.4 s at 60 fps.
		ACC = 0.06f;
		ACC2 = 0.06f;
		
}
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// Unregisters the world from both the engine and the scene before disposing it, and nulls
		// the field so a second call skips this block.
		if (mPhysicsWorld != null)
		{
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();	
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		// Each race loads its own background, so it leaves with the race.
		GameBackgroundTextureAtlas.unload();
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// After game over the result boards stay up and back has no effect.
		if(!isgameover){
			if(ismenushowed) hideMenu();
			else showMenu();
		}
	}
	
	private void exitGameScene(){
        // Saves, hides the HUD and parks it at (-1000, -1000), drops the camera chase and restores
        // the centre init captured, all before the level scene loads.
        ResourcesManager.getInstance().activity.savePreferences();
		hud.setVisible(false);
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadlevelScene(engine);
	}
	
	/**
	 * Builds everything on the HUD, which moves with the camera rather than the map. The bottom
	 * half belongs to player 1; the top half, flipped for a player on the opposite side, is built
	 * only when playernum is 2, so the mUpHUDMenu fields stay null otherwise.
	 */
	private void createHUD()
	{
		//hud
		
		//adhandle
		hud = new HUD();		
		Sprite adhandleSprite = new Sprite(300,468, ResourcesManager.getInstance().mADhandleRegion, vbom);
		hud.attachChild(adhandleSprite);
		if(GameData.getInstance().nightmode) adhandleSprite.setColor(0.1f, 0.1f, 0.1f);
		
		//lap text
		upText = new Text(300,984, ResourcesManager.getInstance().font, "Lap: 0/10", 11, vbom);
		// Turned 180 degrees so it reads upright from player 2's side.
		upText.setRotation(180);
		hud.attachChild(upText);
		downText = new Text(300,16, ResourcesManager.getInstance().font, "Lap: 0/10", 11, vbom);
		hud.attachChild(downText);
		// Parked at (1000, 1000) until showfinallap moves it into view.
		finalLapUpText = new Text(1000,1000, ResourcesManager.getInstance().font, "Final Lap", vbom);
		hud.attachChild(finalLapUpText);
		finalLapUpText.setRotation(180);
		finalLapDownText = new Text(1000,1000, ResourcesManager.getInstance().font, "Final Lap", vbom);
		hud.attachChild(finalLapDownText);
		
		//P1 menu
		mDownHUDMenu3 = new Sprite(142, 56, ResourcesManager.getInstance().mMenu1PRegion, vbom);
		hud.attachChild(mDownHUDMenu3);
		mDownHUDMenu1 = new Sprite(0,0, ResourcesManager.getInstance().mMenu1Region, vbom )
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The press acts only while the button is visible, but the release below always
				// resets it.
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
	                // Pressing cancels the other direction, zeroes the spin so the per-frame
	                // handler's fixed 1.9 rad/s takes over, shows the steer frame and starts smoke
	                // and a skid mark.
	                movetoleft = true;
	                movetoright = false;
                	carBody.setAngularVelocity(0);
                	car.setCurrentTileIndex(1);
					SFXManager.playsBrakeSound(1.0f,1.0f);
					car1SmokeParticleSystem.setParticlesSpawnEnabled(true);
					showTrack(car.getX(),car.getY(),car.getRotation());
					MAXSPEED = 3;
					// Steering while on gas restarts the ramp lower: MAXSPEED 2.5 with ACC 0.04
					// reaches the cap of 6 after 88 frames ((6 - 2.5) / 0.04 = 87.5). Without gas
					// it is set to 4 with ACC 0.1, which gascar uses once gas is pressed.
					if(gascar){
						ACC=0.04f;
						MAXSPEED = 2.5f;
					}else{
						ACC = 0.1f;
						MAXSPEED = 4;						
					}
				}	
				// Release stops rotation and smoke and shows the straight frame; the ACC and
				// MAXSPEED set on press stay in effect.
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
	                movetoleft = false;
                	carBody.setAngularVelocity(0);
                	car.setCurrentTileIndex(0);
					car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
				}
				return true;
			}
		};		
		// Placed after construction because the size is only known then; centring at half the
		// width and height puts the bottom-left corner at the screen's bottom-left.
		mDownHUDMenu1.setPosition(mDownHUDMenu1.getWidth()*0.5f, mDownHUDMenu1.getHeight()*0.5f);
		hud.registerTouchArea(mDownHUDMenu1);
		hud.attachChild(mDownHUDMenu1);
		
		mDownHUDMenu2 = new Sprite(0,0, ResourcesManager.getInstance().mMenu2Region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
					movetoright  = true;
					movetoleft = false;
                	carBody.setAngularVelocity(0);
					SFXManager.playsBrakeSound(1.0f,1.0f);
                	car.setCurrentTileIndex(2);
					car1SmokeParticleSystem.setParticlesSpawnEnabled(true);
					showTrack(car.getX(),car.getY(),car.getRotation());
					if(gascar){
						ACC=0.04f;
						MAXSPEED = 2.5f;
					}else{
						ACC = 0.1f;
						MAXSPEED = 4;						
					}
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					movetoright = false;
                	carBody.setAngularVelocity(0);
                	car.setCurrentTileIndex(0);
					car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
				}
				return true;
			}
		};
		mDownHUDMenu2.setPosition( 224, mDownHUDMenu2.getHeight()*0.5f);	
		hud.registerTouchArea(mDownHUDMenu2);
		hud.attachChild(mDownHUDMenu2);		
		
		mDownHUDMenu4 = new Sprite(0,0, ResourcesManager.getInstance().mMenu4Region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
					// Gas only raises a flag; car 1's per-frame handler calls gascar while it is
					// set.
					gascar = true;
					SFXManager.playsGasSound(1.0f,1.0f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					gascar = false;
					SFXManager.stopsGasSound(1.0f,1.0f);
				}
				return true;
			}
		};
		// Right edge with a 15-pixel margin.
		mDownHUDMenu4.setPosition(ResourcesManager.CAMERA_WIDTH - mDownHUDMenu4.getWidth()*0.5f-15,mDownHUDMenu4.getHeight()*0.5f);
		hud.registerTouchArea(mDownHUDMenu4);
		hud.attachChild(mDownHUDMenu4);	
		
		//P2 menu
		if(GameData.getInstance().playernum ==2){
		mUpHUDMenu3 = new Sprite(458, 944, ResourcesManager.getInstance().mMenu2PRegion, vbom);
		mUpHUDMenu3.setFlippedVertical(true);
		mUpHUDMenu3.setFlippedHorizontal(true);
		hud.attachChild(mUpHUDMenu3);
		mUpHUDMenu1 = new Sprite(0,0, ResourcesManager.getInstance().mMenu1Region, vbom )
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
	                // Same behaviour as player 1's steer buttons on car 2's fields, except that no
	                // skid mark is dropped on press.
	                movetoleft2 = true;
	                movetoright2 = false;
                	car2Body.setAngularVelocity(0);
                	car2.setCurrentTileIndex(1);
					SFXManager.playsBrakeSound(1.0f,1.0f);
					car2SmokeParticleSystem.setParticlesSpawnEnabled(true);
					if(gascar2){
						ACC2=0.04f;
						MAXSPEED2 = 2.5f;
					}else{
						ACC2 = 0.1f;
						MAXSPEED2 = 4;						
					}
				}	
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
	                movetoleft2 = false;
                	car2Body.setAngularVelocity(0);
                	car2.setCurrentTileIndex(0);
					car2SmokeParticleSystem.setParticlesSpawnEnabled(false);
				}
				return true;
			}
		};	
		mUpHUDMenu1.setFlippedVertical(true);
		mUpHUDMenu1.setFlippedHorizontal(true);
		mUpHUDMenu1.setPosition(ResourcesManager.CAMERA_WIDTH - mUpHUDMenu1.getWidth()*0.5f,ResourcesManager.CAMERA_HEIGHT - mUpHUDMenu1.getHeight()*0.5f);
		hud.registerTouchArea(mUpHUDMenu1);
		hud.attachChild(mUpHUDMenu1);
		
		mUpHUDMenu2 = new Sprite(0,0, ResourcesManager.getInstance().mMenu2Region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
					movetoright2  = true;
					movetoleft2 = false;
                	car2Body.setAngularVelocity(0);
                	SFXManager.playsBrakeSound(1.0f,1.0f);
                	car2.setCurrentTileIndex(2);
					car2SmokeParticleSystem.setParticlesSpawnEnabled(true);
					
					if(gascar2){
						ACC2=0.04f;
						MAXSPEED2 = 2.5f;
					}else{
						ACC2 = 0.1f;
						MAXSPEED2 = 4;						
					}
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					movetoright2 = false;
                	car2Body.setAngularVelocity(0);
                	car2.setCurrentTileIndex(0);
					car2SmokeParticleSystem.setParticlesSpawnEnabled(false);
				}
				return true;
			}
		};		
		mUpHUDMenu2.setFlippedVertical(true);
		mUpHUDMenu2.setFlippedHorizontal(true);
		mUpHUDMenu2.setPosition(376, ResourcesManager.CAMERA_HEIGHT - mUpHUDMenu2.getHeight()*0.5f);
		hud.registerTouchArea(mUpHUDMenu2);
		hud.attachChild(mUpHUDMenu2);		
		
		mUpHUDMenu4 = new Sprite(0,0, ResourcesManager.getInstance().mMenu4Region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					setScale(1.1f);
					gascar2 = true;
					SFXManager.playsGasSound(1.0f,1.0f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					gascar2 = false;
					SFXManager.stopsGasSound(1.0f,1.0f);
				}
				return true;
			}
		};
		mUpHUDMenu4.setFlippedVertical(true);
		mUpHUDMenu4.setFlippedHorizontal(true);
		mUpHUDMenu4.setPosition(mUpHUDMenu4.getWidth()*0.5f+15,ResourcesManager.CAMERA_HEIGHT - mUpHUDMenu4.getHeight()*0.5f);
		hud.registerTouchArea(mUpHUDMenu4);
		hud.attachChild(mUpHUDMenu4);
		}
		
		//menu
		boardMenu = new Sprite(0,0, ResourcesManager.getInstance().mBoardMenu, vbom);
		// Centre at minus half the width puts the board fully left of the screen; showMenu slides
		// it to x = 300 and hideMenu slides it back.
		boardMenu.setPosition(-boardMenu.getWidth()*0.5f, 250);
		hud.attachChild(boardMenu);
		
		// Result badge inside the board, hidden until showMenu runs after game over.
		winloseDownMenu = new AnimatedSprite(boardMenu.getWidth()*0.5f,  boardMenu.getHeight()*0.7f, ResourcesManager.getInstance().winloseMenuRegion, vbom);
		winloseDownMenu.setCurrentTileIndex(0);
		winloseDownMenu.setVisible(false);
		boardMenu.attachChild(winloseDownMenu);
		
		exitMenu = new Sprite(0,0, ResourcesManager.getInstance().mExitMenu, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					// hideMenu clears ismenushowed and resumes scene updates before exitGameScene
					// loads the level scene.
					hideMenu();
					exitGameScene();		
				}
				return true;
			}
		};		
		exitMenu.setPosition(boardMenu.getWidth()*0.25f, boardMenu.getHeight()*0.25f);
		// Registered on the HUD although the button is a child of the board, so its touch area
		// moves with the board as it slides.
		hud.registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);
		
		restartMenu = new Sprite(0,0, ResourcesManager.getInstance().mRestartMenu, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth()*0.75f, boardMenu.getHeight()*0.25f);
		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);
		
		boardUpMenu = new Sprite(0,0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardUpMenu.setFlippedVertical(true);
		// Player 2's board starts past the right edge and slides in only at game over in
		// two-player mode.
		boardUpMenu.setPosition(ResourcesManager.CAMERA_WIDTH+boardUpMenu.getWidth()*0.5f, 750);
		hud.attachChild(boardUpMenu);
		
		winloseUpMenu = new AnimatedSprite(boardUpMenu.getWidth()*0.5f,  boardUpMenu.getHeight()*0.3f, ResourcesManager.getInstance().winloseMenuRegion, vbom);
		winloseUpMenu.setCurrentTileIndex(0);
		winloseUpMenu.setFlippedVertical(true);
		winloseUpMenu.setFlippedHorizontal(true);
		winloseUpMenu.setVisible(false);
		boardUpMenu.attachChild(winloseUpMenu);
		
		resourcesManager.camera.setHUD(hud);
	}
	@Override
	public void createScene() {
		init();
		//layer
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);
		
		createBackground();
		//physics
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false, 8, 3);
		
		//map
		TMXLoader tmxLoader;
		try{
			tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom);
			// For example chapter 2, level 3 loads tmx/Chapter2/Level3.tmx.
			mTMXTiledMap =tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
		}catch(final TMXLoadException tmxle){
		}
		float levelwidth = 0,levelheight = 0;
	    // The level size comes from the first layer with a non-zero size; every layer is moved off
	    // the map and onto the scene itself.
	    for(TMXLayer tmxLayer: mTMXTiledMap.getTMXLayers())
	    {
	    	if(levelwidth ==0 && levelheight ==0){
	    		levelwidth = tmxLayer.getWidth();
	    		levelheight = tmxLayer.getHeight();
	    	}
	    	tmxLayer.detachSelf();
	        this.attachChild(tmxLayer);
	        tmxLayer.setZIndex(8);
	    }
	    
	    // load TMXObject
    	List<TMXObjectGroup> listobjs = mTMXTiledMap.getTMXObjectGroups();
    	for(TMXObjectGroup object:listobjs){
    		List<TMXObject> objs = object.getTMXObjects();
    		for(TMXObject obj:objs){
    			String type="";
    			// An object's type starts as the value of its group's first property and is
    			// replaced by the object's own "type" property when it has one.
    			if(object.getTMXObjectGroupProperties().size()>0){
    				type = object.getTMXObjectGroupProperties().get(0).getValue();
    			}
    			HashMap<String, String> properties = new HashMap<String, String>();
    			int size = obj.getTMXObjectProperties().size();
    			for(int i=0;i<size;i++){
    				// Properties are copied into a map by name; if a name repeats, the last value
    				// wins.
    				properties.put(obj.getTMXObjectProperties().get(i).getName(), obj.getTMXObjectProperties().get(i).getValue());
    			}
    			if(properties.containsKey("type"))
    				type = properties.get("type");
    			Entities.addEntity(ResourcesManager.getInstance().activity, this, obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(),type, levelwidth, levelheight,properties);
    		}
    	}
    	// Night mode covers the view with a 93%-opaque black rectangle; the two light sprites
    	// start at (1000, 1000) and the scene update handler then keeps them on the cars.
    	if(GameData.getInstance().nightmode){
    		nightRectangle = new Rectangle(300, 500, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, vbom);
    		nightRectangle.setColor(Color.BLACK);
    		nightRectangle.setAlpha(0.93f);
    		this.getLastChild().attachChild(nightRectangle);
    		
    		mLight1 = new Sprite(1000,1000, ResourcesManager.getInstance().mLightRegion, vbom);
    		mLight2 = new Sprite(1000,1000, ResourcesManager.getInstance().mLightRegion, vbom);
    		
    		CreateMasks();
    	}
	    // Load Tracks
	    initTracks();
	    
		// Load Car1
		carshadow = new Sprite(1000,1000,ResourcesManager.getInstance().mShadowRegion, vbom);
		// Shadows go into the first layer before the cars exist, so they are drawn before anything
		// appended to the scene later.
		getFirstChild().attachChild(carshadow);
		initCar();
		initCar1Smoke(1000, 1000, ResourcesManager.getInstance().mParticleSmokeRegion);
		
		// Load Car2
		car2shadow = new Sprite(1000,1000,ResourcesManager.getInstance().mShadowRegion, vbom);
		getFirstChild().attachChild(car2shadow);
		initCar2();
		initCar2Smoke(1000, 1000, ResourcesManager.getInstance().mParticleSmokeRegion);
		
		//p system
		initPSystem();
		
		//start
		mDownStart =  new AnimatedSprite(300, 250, ResourcesManager.getInstance().mStartRegion, vbom);
		mDownStart.setCurrentTileIndex(0);
		mDownStart.setCullingEnabled(true);
		this.getLastChild().attachChild(mDownStart);
		mUpStart =  new AnimatedSprite(300, 750, ResourcesManager.getInstance().mStartRegion, vbom);
		mUpStart.setCurrentTileIndex(0);
		mUpStart.setFlippedVertical(true);
		mUpStart.setFlippedHorizontal(true);
		mUpStart.setCullingEnabled(true);
		this.getLastChild().attachChild(mUpStart);
		
		// plane
		initPlane();
		
		//hud
		createHUD();

		setOnSceneTouchListener(this); 
		setOnAreaTouchListener(this);
		
		//race
		registerUpdateHandler(mPhysicsWorld);
		
		// Debug-only drawing of physics shapes, appended after all game entities.
		if(resourcesManager.activity.DEBUG){
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			this.attachChild(debugdraw);
		}
		
        mContactListener = new WorldContact(resourcesManager.activity, this);
        mPhysicsWorld.setContactListener(mContactListener);
		
		// The countdown starts here; until its last timer fires, gascar and gascar2 set no
		// velocity and the score check stays off, though steering forces already apply.
		playText3();
		
		mTime = System.currentTimeMillis();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				
				// Lights follow the cars every frame so the night masks move with them.
				if(GameData.getInstance().nightmode){	
		    		mLight1.setPosition(car.getX(),car.getY());
		    		mLight1.setRotation(car.getRotation());
		    		mLight2.setPosition(car2.getX(),car2.getY());
		    		mLight2.setRotation(car2.getRotation());
		    	}
				
				
				if(mudTime>0){
					mudTime -=pSecondsElapsed;
				}else{
					particleSystem.setParticlesSpawnEnabled(false);
				}
				
				// Scores are checked at most every 200 ms, only between the start and game over.
				// isgameover is set before GameOver, which lets showMenu show the results.
				if(System.currentTimeMillis() - mTime >= 200 && gamestart && !isgameover){
					if (player1score == 9 || player2score ==9){
						if(!roundover){
							roundover = true;
							showfinallap();
						}
					}
					if (player1score == 10 || player2score ==10){
						isgameover = true;
						GameOver();
					}					
					mTime = System.currentTimeMillis();
				}
			}
		});
	}

	/**
	 * Handles no touch; the controls are registered on the HUD and react in their own overrides.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		return false;
	}

	/**
	 * Consumes every scene touch without acting on it.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
			
		return true;
	}

	//gameScene background
	private void createBackground()
	{
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(
				ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    // The asset base path is a static setting of the region factory, so it stays gfx/ for
	    // later loads until something changes it.
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    final ITextureRegion mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, ResourcesManager.getInstance().activity, "back" + mLevel + ".png");
        try {
            GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            GameBackgroundTextureAtlas.load();
        } catch (final Exception e) {
            // A failed build or load is only logged.
            Debug.e(e);
        }
        if(GameData.getInstance().nightmode){
        	mMaskBackgroundSprite = new Sprite(300, 500, mGameBackgroundRegion, vbom);
        }else{
        	mBackground = new ParallaxBackground2d(0, 0, 0);
	        mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, 0,
	        		new Sprite(300, 500, mGameBackgroundRegion, vbom), false, false, true));
	        this.setBackground(mBackground);
        }
	}
	
	/**
	 * Writes the final lap counts to both texts, plays the game-over sound, shows the boards with
	 * the result and saves preferences.
	 */
	public void GameOver() {
		upText.setText("Lap: " + String.valueOf(player2score) + "/10");
		downText.setText("Lap: " + String.valueOf(player1score) + "/10");
		SFXManager.playsGameoverSound(1.0f, 0.5f);
		showMenu();
        resourcesManager.activity.savePreferences();
	}
	
	/**
	 * Restarts by having SceneManager load a fresh game scene rather than resetting fields in
	 * place.
	 */
	public void resetGame() {
        resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadGameScene(engine);
	}
	/**
	 * Pauses this scene's updates (physics, car handlers, score check) while the board is out. The
	 * boards are on the HUD and the countdown timers on the engine, so those keep running.
	 */
	private void showMenu() {
		ismenushowed = true;
		setIgnoreUpdate(true);
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1f,-boardMenu.getWidth()*0.5f, boardMenu.getY(), 300, boardMenu.getY(), EaseBounceOut.getInstance()));
		
		if(isgameover){
			winloseDownMenu.setVisible(true);
			winloseUpMenu.setVisible(true);
			// Tile 0 goes to the winner's board and tile 1 to the loser's; a tie shows tile 2 on
			// both. Only a win by player 1 in a one-player game unlocks the next level.
			if(player1score < player2score){
				winloseUpMenu.setCurrentTileIndex(0);
				winloseDownMenu.setCurrentTileIndex(1);
			}else if(player1score > player2score){
				winloseUpMenu.setCurrentTileIndex(1);
				winloseDownMenu.setCurrentTileIndex(0);
				if (GameData.getInstance().playernum == 1){
		    		GameData.getInstance().unlockNextLevel();
	    	    }	
			}else{
				winloseUpMenu.setCurrentTileIndex(2);
				winloseDownMenu.setCurrentTileIndex(2);
			}
			if(GameData.getInstance().playernum ==2){
				boardUpMenu.clearEntityModifiers();
				boardUpMenu.registerEntityModifier(new MoveModifier(1f, ResourcesManager.CAMERA_WIDTH+boardMenu.getWidth()*0.5f, boardUpMenu.getY(), 300, boardUpMenu.getY(), EaseBounceOut.getInstance()));
			}
		}
	}	
	
	private void hideMenu() {
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.clearEntityModifiers();
		// Slides the board back off the left edge; the top board is moved only when the race is
		// over.
		boardMenu.registerEntityModifier(new MoveModifier(1f,300, boardMenu.getY(), -boardMenu.getWidth()*0.5f, boardMenu.getY(), EaseStrongOut.getInstance()));
		if(isgameover){
			boardUpMenu.clearEntityModifiers();
			boardUpMenu.registerEntityModifier(new MoveModifier(1f, 300, boardUpMenu.getY(), ResourcesManager.CAMERA_WIDTH+boardUpMenu.getWidth()*0.5f, boardUpMenu.getY(), EaseStrongOut.getInstance()));
		}
	}	
	/**
	 * The countdown chains three one-second timers: 3, 2, 1, then start. gamestart becomes true
	 * about 3 seconds after createScene. Each timer unregisters itself once it has fired.
	 */
	private void playText3() {
		mDownStart.setCurrentTileIndex(1);
		mUpStart.setCurrentTileIndex(1);
		SFXManager.playsTimerSound(1.0f,1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					playText2();
			}
		}));
	}
	
	/**
	 * Second countdown step: shows tile 2 and hands over to playText1 a second later.
	 */
	private void playText2() {
		mDownStart.setCurrentTileIndex(2);
		mUpStart.setCurrentTileIndex(2);
		SFXManager.playsTimerSound(1.0f,1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					playText1();
			}
		}));
	}
	
	/**
	 * Final step: after one more second it hides the start signs and player labels by moving them
	 * to (1000, 1000), enables gas and the score check through gamestart, and stamps mRobotTime.
	 */
	private void playText1() {
		mDownStart.setCurrentTileIndex(3);
		mUpStart.setCurrentTileIndex(3);
		SFXManager.playsStartSound(1.0f,1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				mDownStart.setVisible(false);
				mDownStart.setPosition(1000, 1000);
				mUpStart.setVisible(false);
				mUpStart.setPosition(1000, 1000);
				p1.clearEntityModifiers();
				p1.setPosition(1000, 1000);
				p2.clearEntityModifiers();
				p2.setPosition(1000, 1000);
				gamestart = true;
				mRobotTime = System.currentTimeMillis();
			}
		}));
	}
	
	/**
	 * Fires a short star burst over a 60x60 area at the given point: spawning stops after 0.2 s
	 * and the system is removed after 1 s, before the 1.5–2.8 s particle lifetimes run out. The
	 * removal calls getLastChild() again, so it finds the system only if the scene's last child
	 * has not changed in that second.
	 */
	private void addFlystar(float pX, float pY) {
		final IParticleEmitter pointParticleEmitter = new RectangleParticleEmitter(
				pX, pY, 60, 60);
		// This local shadows the mud particleSystem field; each call builds and removes its own
		// system, spawning 60–100 stars per second up to 200.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				pointParticleEmitter, 60, 100, 200,
				ResourcesManager.getInstance().mParticlestarRegion, vbom);
		particleSystem
		.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-40, 40, 30, 60));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, -100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0, 360));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1f, 1f, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 2f, 1.4f, 0.2f));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f, 2.8f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0,
				2f, 0.7f, 0.0f));
	
		this.getLastChild().attachChild(particleSystem);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.setParticlesSpawnEnabled(false);
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.detachChildren();
				GameScene.this.getLastChild().detachChild(particleSystem);
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	/**
	 * Builds car 1 at carinitx, carinity: the sprite, a bobbing 1P label and a box body tied to
	 * the sprite by a connector that copies position and rotation, so the sprite follows the
	 * physics.
	 */
	private void initCar(){
		//player 1 car
		car = new AnimatedSprite(carinitx,carinity,ResourcesManager.getInstance().mCarRegion,vbom);
		this.getLastChild().attachChild(car);
		car.setCurrentTileIndex(0);
		p1 = new Text(car.getX(),car.getY()+30, ResourcesManager.getInstance().font, "1P", vbom);
		p1.setScale(0.7f);
		p1.setCullingEnabled(true);
		this.getLastChild().attachChild(p1);
		// The label bobs between 30 and 50 pixels above the car's start position in 0.8 s halves;
		// its path is fixed when built, so it does not follow the car, and the countdown's end
		// parks it.
		p1.registerEntityModifier(new LoopEntityModifier(null,-1,null,
				new SequenceEntityModifier(
						new MoveYModifier(0.8f,car.getY()+50, car.getY()+30),
						new MoveYModifier(0.8f,car.getY()+30, car.getY()+50)
				)));
		// Create Physics for Car
		final HashMap<String, String> userData = new HashMap<String, String>();
		// The box is sized from the sprite while scaleX is 0.5, so the body is half as wide as the
		// drawn car; the scale is restored right after.
		car.setScaleX(0.5f);
		carBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, car, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(car, carBody, true,true));
		car.setScaleX(1);
		userData.put("type", "car1");
		carBody.setUserData(userData);	
		// Keeps the body's position and applies the start heading in radians; carinitrotate 90
		// gives π/2.
		carBody.setTransform(carBody.getPosition().x, carBody.getPosition().y, (float) Math.toRadians(carinitrotate));
		// Damping slows the car and its spin whenever no force or velocity is being applied.
		carBody.setLinearDamping(0.8f);
		carBody.setAngularDamping(1.8f);
		
		car.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				// Lap detection in three gates: touching end1a arms the lap, touching end1b scores
				// it and sets end1btouched, which blocks re-arming until end2a is touched. So a
				// lap counts only in the order a, b, then end2a before the next a, and a long
				// overlap with a gate cannot score twice.
				if(car.collidesWith(mEnd1aSprite) && (!end1btouched)) end1atouched = true;
				if(car.collidesWith(mEnd1bSprite) && end1atouched){
					end1atouched = false;
					end1btouched = true;
					player1score +=1;
					SFXManager.playsScoreSound(1.0f,1.0f);
					downText.setText("Lap: " + String.valueOf(player1score) + "/10");
				}
				if(car.collidesWith(mEnd2aSprite) && end1btouched){
					end1btouched = false;
					SFXManager.playsPassingSound(1.0f,1.0f);
				}
				if(movetoright){
					// The steering force is (2 × mass × cos a, 0.1 × mass × sin a) applied 0.625
					// units above the centre in world y; at angle 0 that is (2m, 0). Spin is
					// forced to -1.9 rad/s for right and +1.9 for left.
					carBody.applyForce(carBody.getMass()*(float)Math.cos(carBody.getAngle())*2f, carBody.getMass()*(float)Math.sin(carBody.getAngle())*0.1f, carBody.getWorldCenter().x, carBody.getWorldCenter().y+0.625f);
					carBody.setAngularVelocity(-1.9f);
					car1Smokeppe.setCenter(car.getX(), car.getY());
					trackcount +=1;
					// One skid mark every third steering frame, about 20 per second at 60 fps.
					if(trackcount>=3){
						trackcount = 0;
						showTrack(car.getX(),car.getY(),car.getRotation());
					}
				}

				if(movetoleft){
					carBody.applyForce(-carBody.getMass()*(float)Math.cos(carBody.getAngle())*2f, carBody.getMass()*(float)Math.sin(carBody.getAngle())*0.1f, carBody.getWorldCenter().x, carBody.getWorldCenter().y+0.625f);
					carBody.setAngularVelocity(1.9f);
					car1Smokeppe.setCenter(car.getX(), car.getY());
					trackcount +=1;
					if(trackcount>=3){
						trackcount = 0;
						showTrack(car.getX(),car.getY(),car.getRotation());
					}
				}
				if(gascar){
					gascar();
				}
				// Shadow sits 3 pixels right and 3 below the car with the same rotation.
				carshadow.setPosition(car.getX() + 3, car.getY() - 3);
				carshadow.setRotation(car.getRotation());
			}
		});
	}
	
	/**
	 * Pushes with 5 × mass along the same (-sin a, cos a) heading gascar drives along, at the
	 * body's centre.
	 */
	private void brakecar(){
		carBody.applyForce(-carBody.getMass()*(float)Math.sin(carBody.getAngle())*5f, carBody.getMass()*(float)Math.cos(carBody.getAngle())*5f, carBody.getWorldCenter().x, carBody.getWorldCenter().y);
	}

	/**
	 * Ramps MAXSPEED by ACC up to 6, then sets the velocity straight along the heading (-sin a,
	 * cos a), replacing any sideways drift. At angle 0 and full speed the velocity is (0, 6); at
	 * π/2 it is (-6, 0). Before the start the ramp still runs but no velocity is set.
	 */
	private void gascar(){
		MAXSPEED += ACC;
		if(MAXSPEED >= 6f) MAXSPEED = 6f;
		float rotationInRad = carBody.getAngle();
		speedx = (float) Math.sin(rotationInRad)* MAXSPEED;
		speedy = (float) Math.cos(rotationInRad)* MAXSPEED;
		if(gamestart){
			carBody.setLinearVelocity(-speedx, speedy);
		}
	}
	
	/**
	 * Smoke emitter with radius 1, parked at the given point and moved onto the car each steering
	 * frame; it spawns 10–30 particles per second up to 100, only while a steer button is held.
	 */
	private void initCar1Smoke(float pX, float pY, ITextureRegion pTexture)
	{
		car1Smokeppe = new CircleParticleEmitter(pX, pY, 1);
		car1SmokeParticleSystem = new SpriteParticleSystem(car1Smokeppe, 10, 30, 100, pTexture, vbom);
		car1SmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));		
		// Set direction
		car1SmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45,
				45, -20, 20));
		// Set colour
		car1SmokeParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.4f,
				0.4f, 0.4f));

		car1SmokeParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
		// Particles shrink from scale 1 to 0.6 and fade from alpha 1 to 0.2 during their first
		// second, and expire after 0.5–2 s.
		car1SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f,
				1.0f, 1f, 0.6f));
		car1SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f,
				1.0f, 1.0f, 0.2f));
		car1SmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				0.5f, 2.0f));
		car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
		getFirstChild().attachChild(car1SmokeParticleSystem);
	}
	
	/**
	 * Same as car 1's smoke except the timing: particles shrink over their first 2 s and fade from
	 * 1 to 0.5 only between 1 and 2 s.
	 */
	private void initCar2Smoke(float pX, float pY, ITextureRegion pTexture)
	{
		car2Smokeppe= new CircleParticleEmitter(pX, pY, 1);
		car2SmokeParticleSystem = new SpriteParticleSystem(car2Smokeppe, 10, 30, 100, pTexture, vbom);
		car2SmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));		
		// Set direction
		car2SmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45,
				45, -20, 20));
		// Set colour
		car2SmokeParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.4f,
				0.4f, 0.4f));

		car2SmokeParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
		car2SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f,
				2.0f, 1f, 0.6f));
		car2SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.0f,
				2.0f, 1.0f, 0.5f));
		car2SmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				0.5f, 2.0f));
		car2SmokeParticleSystem.setParticlesSpawnEnabled(false);
		getFirstChild().attachChild(car2SmokeParticleSystem);
	}
	
	/**
	 * Builds car 2 the same way as car 1. In one-player games with a path list it also gets an
	 * autopilot: a looping PathModifier moves the sprite, and the sprite is given its body and a
	 * mouse joint anchored to a separate body.
	 */
	private void initCar2(){
		//player 2 car
		
		Vector2 firstPoint = null;

		final MouseJointDef mouseJointDef = new MouseJointDef();
		// A default BodyDef makes a static body; it is created even when no autopilot is set up.
		final Body mAnchorBody = mPhysicsWorld.createBody(new BodyDef());

		car2= new LinkedSprite(car2initx,car2inity,ResourcesManager.getInstance().mCar2Region,vbom);
		this.getLastChild().attachChild(car2);
		car2.setCurrentTileIndex(0);
		p2 = new Text(car2.getX(),car2.getY()+30, ResourcesManager.getInstance().font, "2P", vbom);
		p2.setScale(0.7f);
		p2.setCullingEnabled(true);
		this.getLastChild().attachChild(p2);
		p2.registerEntityModifier(new LoopEntityModifier(null,-1,null,
				new SequenceEntityModifier(
						new MoveYModifier(0.8f,car2.getY()+50, car2.getY()+30),
						new MoveYModifier(0.8f,car2.getY()+30, car2.getY()+50)
					)));
		// Create Physics for Car2
		final HashMap<String, String> userData = new HashMap<String, String>();
		car2.setScaleX(0.5f);
		car2Body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, car2, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(car2, car2Body, true,true));
		car2.setScaleX(1);
		userData.put("type", "car2");
		car2Body.setUserData(userData);
		car2Body.setTransform(car2Body.getPosition().x, car2Body.getPosition().y, (float) Math.toRadians(car2initrotate));
		car2Body.setLinearDamping(0.8f);
		car2Body.setAngularDamping(1.8f);
		// Autopilot only when a path list exists and there is no second player.
		if(car2autopathList != null && GameData.getInstance().playernum==1){
			String[] arrayPathList = car2autopathList.split(",");
			// For example "a,b,c" builds a three-point path through mPaths' a, b and c; every name
			// must be a key there.
			final PathModifier.Path path = new PathModifier.Path(arrayPathList.length);
			for (String pathName : arrayPathList){
				final Vector2 vector = mPaths.get(pathName);
				// On the first name only, the anchor and the joint target are placed at car 2's
				// current position, scaled by 1/32 from sprite pixels into body coordinates.
				if (firstPoint == null) {
					final Vector2 tvector = Vector2Pool.obtain(car2.getX() / 32, car2.getY() / 32);
					mAnchorBody.setTransform(tvector, 0);
					firstPoint = tvector;
				}
				path.to(vector.x, vector.y);
			}
			// Start AutoMove
			car2.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(3.3f),
				new LoopEntityModifier(new PathModifier(car2autoduration,path))));
			// Set physics Body for AutoMove
			car2.setBody(car2Body);		
			// Set joint for auto move
			mouseJointDef.bodyA = mAnchorBody;
			mouseJointDef.bodyB = car2Body;
			mouseJointDef.dampingRatio = 0.95f;
			mouseJointDef.frequencyHz = 60;
			// The joint pulls with at most 200 × car 2's mass; 60 Hz with damping ratio 0.95 makes
			// it follow its target stiffly with little overshoot.
			mouseJointDef.maxForce = (200.0f * car2Body.getMass());
			mouseJointDef.collideConnected = true;
			mouseJointDef.target.set(firstPoint);
			// target.set copies the coordinates, so the pooled vector goes back to Vector2Pool
			// right after.
			Vector2Pool.recycle(firstPoint);
			car2.setJoint((MouseJoint) mPhysicsWorld.createJoint(mouseJointDef));
		}
			
		car2.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				// Same three-gate lap count as car 1, with car 2's own flags and score, updating
				// the top text.
				if(car2.collidesWith(mEnd1aSprite) && (!end2btouched)) end2atouched = true;
				if(car2.collidesWith(mEnd1bSprite) && end2atouched){
					end2atouched = false;
					end2btouched = true;
					player2score +=1;
					SFXManager.playsScoreSound(1.0f,1.0f);
					upText.setText("Lap: " + String.valueOf(player2score) + "/10");
				}
				if(car2.collidesWith(mEnd2aSprite) && end2btouched){
					end2btouched = false;
					SFXManager.playsPassing2Sound(1.0f,1.0f);
				}
				if(movetoright2){
					// Same steering force and spin as car 1, using car 2's body, smoke emitter and
					// skid counter.
					car2Body.applyForce(car2Body.getMass()*(float)Math.cos(car2Body.getAngle())*2f, car2Body.getMass()*(float)Math.sin(car2Body.getAngle())*0.1f, car2Body.getWorldCenter().x, car2Body.getWorldCenter().y+0.625f);
					car2Body.setAngularVelocity(-1.9f);
					car2Smokeppe.setCenter(car2.getX(), car2.getY());
					trackcount2 +=1;
					if(trackcount2>=3){
						trackcount2 = 0;
						showTrack(car2.getX(),car2.getY(),car2.getRotation());
					}
				}

				if(movetoleft2){
					car2Body.applyForce(-car2Body.getMass()*(float)Math.cos(car2Body.getAngle())*2f, car2Body.getMass()*(float)Math.sin(car2Body.getAngle())*0.1f, car2Body.getWorldCenter().x, car2Body.getWorldCenter().y+0.625f);
					car2Smokeppe.setCenter(car2.getX(), car2.getY());
					car2Body.setAngularVelocity(1.9f);
					trackcount2 +=1;
					if(trackcount2>=3){
						trackcount2 = 0;
						showTrack(car2.getX(),car2.getY(),car2.getRotation());
					}
				}
				if(gascar2){
					gascar2();
				}
				car2shadow.setPosition(car2.getX() + 3, car2.getY() - 3);
				car2shadow.setRotation(car2.getRotation());
			}
		});
	}
	

	/**
	 * Twin of gascar for car 2, with its own ramp, speed and velocity fields.
	 */
	private void gascar2(){
		MAXSPEED2 += ACC2;
		if(MAXSPEED2 >= 6f) MAXSPEED2 = 6f;
		float rotationInRad = car2Body.getAngle();
		speedx2 = (float) Math.sin(rotationInRad)* MAXSPEED2;
		speedy2 = (float) Math.cos(rotationInRad)* MAXSPEED2;
		if(gamestart){
			car2Body.setLinearVelocity(-speedx2, speedy2);
		}
	}

	
	/**
	 * Creates all 220 skid-mark sprites up front at (-300, -300); showTrack only moves them. At
	 * night they become children of mMaskBackgroundSprite, so createBackground must already have
	 * run.
	 */
	private void initTracks()
	{
		for(int i=0;i< 220;i++)
		{
			final Sprite p = new Sprite(-300,-300,ResourcesManager.getInstance().mTrackRegion,vbom);
			mTracks.add(p);
			if(GameData.getInstance().nightmode)
				mMaskBackgroundSprite.attachChild(p);
			else
				this.getFirstChild().attachChild(p);
		}
	}
	
	/**
	 * Moves the next sprite of the ring to the given spot; after the 220th mark the index wraps to
	 * 0, so the oldest mark is reused. With an empty pool nothing happens.
	 */
	private void showTrack(float pX,float pY,float pRotation)	
	{
		if(trackindex < mTracks.size())
		{
			mTracks.get(trackindex).setPosition(pX, pY);
			mTracks.get(trackindex).setRotation(pRotation);
			trackindex += 1;
			if(trackindex >= mTracks.size())
			{
				trackindex = 0;
			}
		}
	}	
	
	/**
	 * Turns car 2's body to the given heading in degrees, keeping its centre, and drops a skid
	 * mark every second call. It shares trackcount2 with manual steering, which marks every third
	 * frame.
	 */
	public void autoturn(float rotation){
			car2Body.setTransform(car2Body.getWorldCenter().x, car2Body.getWorldCenter().y, (float) Math.toRadians(rotation));
			trackcount2 +=1;
			if(trackcount2>=2){
				trackcount2 = 0;
				showTrack(car2.getX(),car2.getY(),car2.getRotation());
			}
	}

	/**
	 * Like autoturn, but ignores a turn when it differs from the sprite's current rotation by less
	 * than 10 degrees, and plays a quiet brake sound with each mark.
	 */
	public void autoturnold(float rotation){
		if(Math.abs(car2.getRotation()-rotation)>=10){
			car2Body.setTransform(car2Body.getWorldCenter().x, car2Body.getWorldCenter().y, (float) Math.toRadians(rotation));
			trackcount2 +=1;
			if(trackcount2>=2){
				trackcount2 = 0;
				showTrack(car2.getX(),car2.getY(),car2.getRotation());
				SFXManager.playsBrakeSound(1.0f,0.3f);
			}
		}
	}	
	
	/**
	 * Shows the Final Lap banner to both players once: each text grows from scale 0.3 to 1.5 over
	 * 1.2 s, stays 3 s, then jumps back to (1000, 1000).
	 */
	private void showfinallap(){
		if(!isfinallaptextshowed){
			isfinallaptextshowed = true;
			SFXManager.playsTimeoverSound(1.0f,1.0f);
			finalLapDownText.setPosition(300,250);
			finalLapDownText.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(1.2f,0.3f, 1.5f),
					new DelayModifier(3.0f),
					new MoveModifier(0.1f,1000,1000,1000,1000)
					));
			finalLapUpText.setPosition(300,750);
			finalLapUpText.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(1.2f,0.3f, 1.5f),
					new DelayModifier(3.0f),
					new MoveModifier(0.1f,1000,1000,1000,1000)
					));
		}
	}

	/**
	 * Mud particle system kept in public fields: ppe starts at (-1000, -1000) and initialv with
	 * zero velocity, and the system spawns 10–20 particles per second up to 60. The scene update
	 * handler switches spawning off whenever mudTime has run out.
	 */
	void initPSystem() {
		ppe = new PointParticleEmitter(-1000,-1000);
		particleSystem = new SpriteParticleSystem(ppe, 10, 20, 60,ResourcesManager.getInstance().mParticleMudRegion,
			ResourcesManager.getInstance().vbom);
		//  set velocity and blend function
		initialv = new VelocityParticleInitializer<Sprite>(0,0,0,0);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		particleSystem.addParticleInitializer(initialv);
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-100, 100, -100, 100));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 1f, 0.6f, 0.3f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.6f, 1f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 1f, 0.6f));
		this.getLastChild().attachChild(particleSystem);
	}
	
	/**
	 * Wraps the night background and the two light sprites in a MaskingEntity at (300, 500) with
	 * z-index 990, then makes both lights visible through the entity's mask list.
	 */
	private void CreateMasks()
	{
		ArrayList<Sprite> mMasks = new ArrayList<Sprite>();
		mMasks.add(mLight1);
		mMasks.add(mLight2);
		maskingEntity = new MaskingEntity(300, 500, mMaskBackgroundSprite, mMasks, ResourcesManager.getInstance().engine);
		maskingEntity.setZIndex(990);
		this.getLastChild().attachChild(maskingEntity);
		maskingEntity.mMasks.get(0).setVisible(true);
		maskingEntity.mMasks.get(1).setVisible(true);
	}
	
	/**
	 * Only level 6 in daytime gets the plane: a shadow sprite, tilted -25 degrees, carrying the
	 * plane as a child 50 pixels off its centre, crossing from (500, -300) to (0, 1400) in 5 s,
	 * then waiting. The extra 10–19 s wait is drawn once when the modifier is built, so every pass
	 * uses the same pause.
	 */
	private void initPlane(){
		if(mLevel==6 && !GameData.getInstance().nightmode){
			mPlaneShadowSprite = new Sprite(1000,1000,ResourcesManager.getInstance().mPlaneShadowRegion,vbom){
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					// Plays the sound once per pass as the shadow enters y -290..100 and re-arms
					// once it is above y 1000. At 1700 px over 5 s, or 340 px/s, the first check
					// passes about 0.03 s into the move.
					if(!planesoundplayed && getY()>=-290 && getY()<100){
						planesoundplayed = true;
						SFXManager.playsPlaneSound(1.0f, 1.0f);
					}
					if(getY() > 1000){
						planesoundplayed = false;
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			this.getLastChild().attachChild(mPlaneShadowSprite);
			mPlaneSprite = new Sprite(mPlaneShadowSprite.getWidth()*0.5f-50,mPlaneShadowSprite.getHeight()*0.5f-50,ResourcesManager.getInstance().mPlaneRegion,vbom);
			mPlaneShadowSprite.attachChild(mPlaneSprite);
			mPlaneShadowSprite.setRotation(-25);	

			mPlaneShadowSprite.registerEntityModifier(
					new LoopEntityModifier(null,-1,null,
						new SequenceEntityModifier(
								new DelayModifier(5),
								new MoveModifier(5.0f,500,-300,0,1400),
								new DelayModifier(10+mRandom.nextInt(10))
								)));
		}
	}

}
