/*
 * Pools sprites that share one texture region and attaches each new sprite to the given scene
 * once, where it stays for good. Recycling hides the sprite, parks it and stops its updates, while
 * ObtainSprite reuses or allocates one, turns it back on and places it. The two constructors
 * differ only in the scene type they accept.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.obrerel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public SpritePool(
		final ITextureRegion pTextureRegion, 
		final GameActivity pParent, final GameScene gameScene) {

		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = gameScene;
	}
	
	public SpritePool(
			final ITextureRegion pTextureRegion, 
			final GameActivity pParent, final MainMenuScene menuScene) {

			mTextureRegion = pTextureRegion;
			mParent = pParent;
			mScene = menuScene;
		}

	@Override
	public synchronized Sprite obtainPoolItem() {
		// A reused sprite is reset before being handed out; ObtainSprite then turns visibility and
		// updates back on itself.
		Sprite sprite = super.obtainPoolItem();
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(Sprite sprite) {
		// Recycled sprites stay attached to the scene, hidden at (0, 700) and skipped by updates.
		sprite.setVisible(false);
		sprite.setPosition(0, 700);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// Created at (0, 480) and attached right away; z-index 1 only affects drawing order once
		// the scene's children are sorted.
		Sprite sprite = new Sprite(
				0, 
				480, 
				mTextureRegion,
				ResourcesManager.getInstance().vbom);
		mScene.attachChild(sprite);
		sprite.setZIndex(1);
		sprite.setVisible(true);
		return sprite;
	}

	public Sprite ObtainSprite(final float px, final float py) {
		Sprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
	}
	
}
