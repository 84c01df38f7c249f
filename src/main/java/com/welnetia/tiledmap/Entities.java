/*
 * Turns tiled-map objects into scene content: addEntity picks a builder by the object's type
 * string, and each builder creates a sprite or invisible rectangle (some with a Box2D body),
 * stores a sprite or point on the GameScene, or only records spawn data. Map rectangles are read
 * with a top-left origin and y growing downward, and are converted to centred positions with y
 * measured up from 1000. Builders hand their body back through the static body field, and
 * addEntity then tags that body with a user-data map holding the type. Calls must run one at a
 * time, since each call resets that shared static state.
 */
package com.welnetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.obrerel.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Entities {

	/**
	 * Type strings compared with String.equals against the map object's type in addEntity; an
	 * unmatched non-empty type builds nothing.
	 */
	public static final Object LEVEL_TYPE_WALL = "wall";
	public static final Object LEVEL_TYPE_ROAD = "road";
	public static final Object LEVEL_TYPE_PATH = "path";
	public static final Object LEVEL_TYPE_END1A = "end1a";
	public static final Object LEVEL_TYPE_END1B = "end1b";
	public static final Object LEVEL_TYPE_END2A = "end2a";
	public static final Object LEVEL_TYPE_END2B = "end2b";
	public static final Object LEVEL_TYPE_CAR1 = "car1";
	public static final Object LEVEL_TYPE_CAR2 = "car2";
	public static final Object LEVEL_TYPE_BOX = "box";
	public static final Object LEVEL_TYPE_TURN = "turn";

	private static float mapW;
	private static float mapH;

	/**
	 * Set only by builders that create a physics body (wall, road, box); null after a call means
	 * no body was made.
	 */
	private static Body body;

	/**
	 * A fresh map for each addEntity call, attached as the body's user data under the key "type".
	 */
	private static HashMap<String, String> userData;

	/**
	 * pX, pY, pWidth and pHeight are the object's map rectangle in pixels; an empty type string
	 * skips the whole call, including the state reset.
	 */
	public static void addEntity(
			GameActivity pParent,
			GameScene pScene, 
			final int pX,
			final int pY, 
			final int pWidth,
			final int pHeight, 
			final String pType,
			final Float mapWidth, 
			final Float mapHeight,
			final HashMap<String, String> pProperties) {
		if (!pType.equals("")) {
			// mapHeight and mapWidth are unboxed here, so a null Float throws NullPointerException
			// before any entity is built.
			mapH = mapHeight;
			mapW = mapWidth;
			// Reset before dispatch so a body left by the previous call is not tagged with this
			// call's type.
			body = null;
			userData = new HashMap<String, String>();

			if (pType.equals(Entities.LEVEL_TYPE_WALL)) {
				Entities.addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_PATH)) {
				// The point is keyed by the "name" property; a second path with the same name
				// replaces the earlier point.
				Entities.addPath(pScene, pProperties.get("name"), pX, pY,
						pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_END1A)) {
				Entities.addEnd1a(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_END1B)) {
				Entities.addEnd1b(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_END2A)) {
				Entities.addEnd2a(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_END2B)) {
				Entities.addEnd2b(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_ROAD)) {
				Entities.addRoad(pScene, pX, pY, pWidth, pHeight, pProperties);
			}  else if (pType.equals(Entities.LEVEL_TYPE_BOX)) {
				Entities.addBox(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_CAR1)) {
				Entities.addCar1(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_CAR2)) {
				Entities.addCar2(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(Entities.LEVEL_TYPE_TURN)) {
				Entities.addTurn(pScene, pX, pY, pWidth, pHeight, pProperties);
			}

			// For example, a "box" object leaves a dynamic body here, which ends with user data
			// {type=box}; end, path, car and turn objects set no body and get no tag.
			if (body != null) {
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}

	// Moves a top-left map position to the entity centre, with the y axis flipped
	private static void TransferPosition(Entity entity) {
		// For a 64×32 rectangle at map (100, 200): x = 100 + 32 = 132 and y = 1000 − 200 − 16 =
		// 784; the same 1000 base is used by addPath and the car builders, so their points line up
		// with these entities.
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,1000 - entity.getY() - entity.getHeight() * 0.5f);
	}

	private static void addWall(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		// Invisible static box matching the map rectangle, attached to the scene's first child so
		// it only acts as a collider.
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight,	ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		wall.setVisible(false);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall,BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		pScene.getFirstChild().attachChild(wall);
	}

	private static void addPath(GameScene pScene, String name, final int pX,
			final int pY, final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.mPaths.put(name, new Vector2(pX + pWidth * 0.5f, 1000  - pY - pHeight * 0.5f));
	}

	private static void addRoad(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {

		// The sprite starts at pY minus the region height, so after TransferPosition its centre
		// sits at 1000 − pY + h/2; with h = 64 and pY = 300 that is 732.
		final Sprite road = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mRoadRegion.getHeight(),
				ResourcesManager.getInstance().mRoadRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(road);
		road.setCullingEnabled(true);
		road.setVisible(false);
		
		// createBoxBody sizes the box from the scaled size, so the road's collision box is 90% of
		// the drawn sprite; the scale is set back to 1 before the sprite is attached.
		road.setScale(0.9f);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, road,BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		road.setScale(1f);
		pScene.getLastChild().attachChild(road);
		// The connector copies the body's position and rotation onto the sprite each physics step,
		// so the rotation set below also turns the sprite.
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(road, body, true, true));
		
		if (properties.containsKey("rotate")) {
			// "rotate" is read in degrees, converted to radians and negated, since Box2D angles
			// run opposite to the sprite rotation used by the end markers; a non-numeric value
			// throws NumberFormatException.
			body.setTransform(body.getPosition(), (float) Math.toRadians(Float.parseFloat(properties.get("rotate")))* -1);
		}

	}
	/**
	 * The four end builders differ only in which GameScene field they fill; a second object of the
	 * same type replaces the field, while the earlier sprite stays attached. "rotate" is applied
	 * directly in degrees.
	 */
	private static void addEnd1a(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.mEnd1aSprite = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mEndRegion.getHeight(),
				ResourcesManager.getInstance().mEndRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mEnd1aSprite);
		pScene.getFirstChild().attachChild(pScene.mEnd1aSprite);
		if (properties.containsKey("rotate")) {
			pScene.mEnd1aSprite
					.setRotation(Float.parseFloat(properties.get("rotate")));
		}

	}

	private static void addEnd1b(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.mEnd1bSprite = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mEndRegion.getHeight(),
				ResourcesManager.getInstance().mEndRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mEnd1bSprite);
		pScene.getFirstChild().attachChild(pScene.mEnd1bSprite);
		if (properties.containsKey("rotate")) {
			pScene.mEnd1bSprite
					.setRotation(Float.parseFloat(properties.get("rotate")));
		}

	}

	private static void addEnd2a(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.mEnd2aSprite = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mEndRegion.getHeight(),
				ResourcesManager.getInstance().mEndRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mEnd2aSprite);
		pScene.getFirstChild().attachChild(pScene.mEnd2aSprite);
		if (properties.containsKey("rotate")) {
			pScene.mEnd2aSprite
					.setRotation(Float.parseFloat(properties.get("rotate")));
		}

	}

	private static void addEnd2b(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.mEnd2bSprite = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mEndRegion.getHeight(),
				ResourcesManager.getInstance().mEndRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mEnd2bSprite);
		pScene.getFirstChild().attachChild(pScene.mEnd2bSprite);
		if (properties.containsKey("rotate")) {
			pScene.mEnd2bSprite
					.setRotation(Float.parseFloat(properties.get("rotate")));
		}

	}

	/**
	 * Records only the spawn centre in flipped coordinates; the key here is "rotation", not
	 * "rotate", and a missing key leaves the scene's earlier value.
	 */
	private static void addCar1(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.carinitx = pX + pWidth * 0.5f;
		pScene.carinity = 1000 - pY - pHeight * 0.5f;
		if (properties.containsKey("rotation")) {
			pScene.carinitrotate = Float.parseFloat(properties.get("rotation"));
		}
	}

	/**
	 * Like addCar1, plus the raw "path" string and a "duration" parsed as a float; each missing
	 * key leaves that scene field unchanged.
	 */
	private static void addCar2(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {
		pScene.car2initx = pX + pWidth * 0.5f;
		pScene.car2inity = 1000 - pY - pHeight * 0.5f;
		if (properties.containsKey("rotation")) {
			pScene.car2initrotate = Float.parseFloat(properties.get("rotation"));
		}
		if (properties.containsKey("path")) {
			pScene.car2autopathList = properties.get("path");
		}
		if (properties.containsKey("duration")) {
			pScene.car2autoduration = Float.parseFloat(properties
					.get("duration"));
		}
	}

	private static void addBox(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {

		final Sprite box = new Sprite(
				pX,
				pY - ResourcesManager.getInstance().mBoxRegion.getHeight(),
				ResourcesManager.getInstance().mBoxRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(box);
		// Dynamic body, with damping so a pushed box slows and stops spinning instead of sliding
		// on.
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box,BodyDef.BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
		body.setLinearDamping(2.8f);
		body.setAngularDamping(0.8f);
		// In night mode the box is attached to the mask background sprite, so it is drawn with
		// that sprite rather than on the last child.
		if (GameData.getInstance().nightmode) {
			pScene.mMaskBackgroundSprite.attachChild(box);
		} else {
			pScene.getLastChild().attachChild(box);
		}
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
	}
	
	
	private static void addTurn(GameScene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, HashMap<String, String> properties) {

		// Invisible trigger with no body; TurnRect checks overlap with the second car itself each
		// update.
		final TurnRect box = new TurnRect(pX,pY,pWidth,pHeight, ResourcesManager.getInstance().vbom,pScene);
		
		TransferPosition(box);
		box.setVisible(false);

		pScene.getFirstChild().attachChild(box);
		// The turn angle comes from "rotation"; without it the TurnRect keeps its default of 0.
		if (properties.containsKey("rotation")) {
			box.setTurnRotation(Float.parseFloat(properties.get("rotation")));
		}
	}
	
}
