package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

/**
 * Stand-in for AndEngine's physics extension's fixed-step world: a JBox2D world, which does the
 * physics, stepped 1/stepsPerSecond at a time as often as the elapsed time holds (at most ten steps
 * a frame, the rest dropped); then every physics connector runs.
 */
public class FixedStepPhysicsWorld implements IUpdateHandler {
	private static final int STEPS_PER_UPDATE_MAX = 10;

	private final World mWorld;
	private final float mTimeStep;
	private final int mVelocityIterations;
	private final int mPositionIterations;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pAllowSleep);
		this.mTimeStep = 1.0f / pStepsPerSecond;
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep && steps < STEPS_PER_UPDATE_MAX) {
			this.mWorld.step(this.mTimeStep, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
			steps++;
		}
		if (steps == STEPS_PER_UPDATE_MAX) {
			this.mSecondsElapsedAccumulator = 0;
		}
		for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsedAccumulator = 0;
	}

	/**
	 * Only the body type is carried over, and any type but dynamic, kinematic included, becomes
	 * static. The definition's position, angle, velocities, damping and other fields are dropped.
	 * The library passes the whole definition to Box2D's createBody, which uses all of them.
	 */
	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = (pBodyDef.type == BodyDef.BodyType.DynamicBody) ? BodyType.DYNAMIC : BodyType.STATIC;
		return new Body(this.mWorld.createBody(bodyDef));
	}

	/**
	 * Takes only mouse-joint definitions, whereas the library's createJoint takes any joint
	 * definition and returns a Joint.
	 */
	public MouseJoint createJoint(final MouseJointDef pMouseJointDef) {
		final org.jbox2d.dynamics.joints.MouseJointDef jointDef = new org.jbox2d.dynamics.joints.MouseJointDef();
		jointDef.bodyA = pMouseJointDef.bodyA.getJBox2DBody();
		jointDef.bodyB = pMouseJointDef.bodyB.getJBox2DBody();
		jointDef.collideConnected = pMouseJointDef.collideConnected;
		jointDef.dampingRatio = pMouseJointDef.dampingRatio;
		jointDef.frequencyHz = pMouseJointDef.frequencyHz;
		jointDef.maxForce = pMouseJointDef.maxForce;
		jointDef.target.set(pMouseJointDef.target.x, pMouseJointDef.target.y);
		return new MouseJoint((org.jbox2d.dynamics.joints.MouseJoint) this.mWorld.createJoint(jointDef));
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectors.clear();
	}

	/** Hands JBox2D's contact callbacks to the listener, with the contacts wrapped. */
	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.collision.Manifold pOldManifold) {
				pContactListener.preSolve(new Contact(pContact), new Manifold(pOldManifold));
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.callbacks.ContactImpulse pContactImpulse) {
				pContactListener.postSolve(new Contact(pContact), new ContactImpulse(pContactImpulse));
			}
		});
	}

	/** Destroys every body, with its fixtures and joints. */
	public void dispose() {
		org.jbox2d.dynamics.Body body = this.mWorld.getBodyList();
		while (body != null) {
			final org.jbox2d.dynamics.Body next = body.getNext();
			this.mWorld.destroyBody(body);
			body = next;
		}
	}
}
