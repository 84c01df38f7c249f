/*
 * Turns Box2D contacts into visual and sound effects for the game scene, and only beginContact
 * does any work. For each new contact it measures how fast the two bodies move against each other
 * at the first contact point. Above one speed it turns on mud particle spawning on the GameScene,
 * aims the emitter there and sets its launch velocity. Above a slightly higher speed it plays a
 * crash sound when the road meets either car. The speed, normal and scratch-vector fields are
 * overwritten on every call and carry no meaning between contacts.
 */
package com.welnetia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.welnetia.manager.SFXManager;
import com.obrerel.activity.GameActivity;

import java.util.HashMap;

public class WorldContact implements ContactListener {

	public WorldContact(GameActivity pParent, GameScene game) {
		mParent = pParent;
		mGame = game;
	}

	/*--------------------------------------------------------
	 * 文字检查是否接触
	 * --------------------------------------------------------*/
	public boolean isTouching(Contact pContact, String pActualA, String pExpectedA, String pActualB, String pExpectedB) {
		// Matches in either order: actual "car1"/"road" against expected "road"/"car1" passes
		// through the swapped branch. A null type on either body gives false, and the fixtures
		// must still be touching.
		return pActualA != null && pActualB != null && ((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB.equals(pExpectedB))) && pContact.isTouching();
	}

	/**
	 * Looks in pA first, so when both maps hold pKey, pA's value wins; null when neither has it.
	 */
	public String findUserData(HashMap<String, String> pA, HashMap<String, String> pB, String pKey) {
		if (pA.containsKey(pKey))
			return pA.get(pKey);
		else if (pB.containsKey(pKey))
			return pB.get(pKey);
		return null;
	}

	@Override
	public void beginContact(Contact pContact) {
		// Each body's user data is expected to be a String-to-String map; a.get and b.get below
		// dereference both maps.
		final HashMap<String, String> a = (HashMap<String, String>) pContact.getFixtureA().getBody().getUserData();
		final HashMap<String, String> b = (HashMap<String, String>) pContact.getFixtureB().getBody().getUserData();

		mScratchVector1 = pContact.getWorldManifold().getPoints()[0]; // 接触点位置

		// 计算两个刚体在接触点的相对速度
		mScratchVector2 = pContact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1);
		// Velocity of A minus velocity of B at the same point; with A at (10,0) and B at rest the
		// result is (10,0).
		mScratchVector2.sub(pContact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));

		// That example gives force 10, enough for both the mud effect (above 5) and the crash
		// sound (above 6).
		force = mScratchVector2.len();// 相对速度值

		contactNormal = pContact.getWorldManifold().getNormal(); // 接触点法线方向

		/**
		 * 碰撞粒子--车子碰到地形泥泞，有泥浆效果
		 */
		if (mGame.particleSystem != null && mGame.ppe != null) {
			if (force > 5) {// 有一定相对速度才溅起泥点
				mGame.mudTime = 0.1f;
				mGame.particleSystem.setParticlesSpawnEnabled(true);

				// 碰撞粒子放在接触点
				mGame.ppe.setCenter(mScratchVector1.x * 32.0f, mScratchVector1.y * 32.0f);

				/**************************** 物体A与物体B 之间 相对速度 *******************************/
				contactNormal.mul(force);// 顺着法线方向的速度

				// Subtracts the normal scaled by the full relative speed, then enlarges the
				// remainder by 16 before it feeds the emitter velocity.
				mScratchVector2.sub(contactNormal);
				mScratchVector2.mul(16.0f);

				// Builds a 64-wide range around the negated vector, so x = 2 gives -34 to 30.
				mGame.initialv.setVelocityX(-mScratchVector2.x - 32.0f, -mScratchVector2.x + 32.0f);
				mGame.initialv.setVelocityY(-mScratchVector2.y - 32.0f, -mScratchVector2.y + 32.0f);
			}

		}
		/**
		 * 碰撞声音
		 */
		if (isTouching(pContact, a.get("type"), "road", b.get("type"), "car1")) { // 碰撞道路
			// This threshold is above the mud threshold, so speeds between 5 and 6 splash mud
			// silently.
			if (force > 6) {
				SFXManager.playsCrashwallSound(1.0f, 1.0f);
			}
		}
		if (isTouching(pContact, a.get("type"), "road", b.get("type"), "car2")) {
			if (force > 6) {
				SFXManager.playsCrashwallSound(1.0f, 1.0f);
			}
		}

	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	protected final GameActivity mParent;

	protected final GameScene mGame;

	/**
	 * Magnitude of the relative velocity from the latest beginContact.
	 */
	private float force; // 刚体碰撞强度

	private Vector2 contactNormal;
	/**
	 * Contact point from the latest beginContact, reused as a scratch vector.
	 */
	private Vector2 mScratchVector1;
	private Vector2 mScratchVector2;

}
