package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.jbox2d.collision.shapes.PolygonShape;

/**
 * Stand-in for AndEngine's physics extension's factory: fixture definitions, and box bodies built
 * from an entity's scene centre, scaled size and rotation (32 pixels a metre), simulated by JBox2D.
 */
public class PhysicsFactory {
	static final float PIXEL_TO_METER_RATIO = 32;

	public static FixtureDef createFixtureDef(final float pDensity, final float pFriction, final float pRestitution, final boolean pSensor) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.friction = pFriction;
		fixtureDef.restitution = pRestitution;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pFriction, final float pRestitution, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = createFixtureDef(pDensity, pFriction, pRestitution, pSensor);
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	/**
	 * Takes only a FixedStepPhysicsWorld, whereas the library's createBoxBody takes any physics
	 * world.
	 */
	public static Body createBoxBody(final FixedStepPhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] center = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth() * 0.5f, pEntity.getHeight() * 0.5f);
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final PolygonShape box = new PolygonShape();
		box.setAsBox(pEntity.getWidth() * pEntity.getScaleX() * 0.5f / PIXEL_TO_METER_RATIO, pEntity.getHeight() * pEntity.getScaleY() * 0.5f / PIXEL_TO_METER_RATIO);
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.density = pFixtureDef.density;
		fixtureDef.friction = pFixtureDef.friction;
		fixtureDef.restitution = pFixtureDef.restitution;
		fixtureDef.isSensor = pFixtureDef.isSensor;
		fixtureDef.filter.set(pFixtureDef.filter);
		body.getJBox2DBody().createFixture(fixtureDef);

		body.setTransform(center[0] / PIXEL_TO_METER_RATIO, center[1] / PIXEL_TO_METER_RATIO, (float) -Math.toRadians(pEntity.getRotation()));
		return body;
	}
}
