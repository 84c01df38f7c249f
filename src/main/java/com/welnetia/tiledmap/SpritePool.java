package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.obrerel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of sprites sharing one texture, attached to a scene on allocation and hidden rather than
 * detached when recycled.
 */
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
			final GameActivity pParent, final MainMenuScene MainMenuScene) {

			mTextureRegion = pTextureRegion;
			mParent = pParent;
			mScene = MainMenuScene;
		}

	@Override
	public synchronized Sprite obtainPoolItem() {
		Sprite mBullet = super.obtainPoolItem();
		mBullet.reset();
		return mBullet;
	}

	@Override
	public synchronized void recyclePoolItem(Sprite mBullet) {
		mBullet.setVisible(false);
		// Recycled sprites are hidden and stop updating; the position moves them away from the
		// play area.
		mBullet.setPosition(0, 700);
		mBullet.setIgnoreUpdate(true);
		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		Sprite mBullet = new Sprite(
				0, 
				480, 
				mTextureRegion,
				ResourcesManager.getInstance().vbom);
		// A new sprite is attached once and stays attached for its life; reuse only changes
		// visibility and position.
		mScene.attachChild(mBullet);
		mBullet.setZIndex(1);
		mBullet.setVisible(true);
		return mBullet;
	}

	public Sprite ObtainSprite(final float px, final float py) {
		Sprite mBullet = obtainPoolItem();
		// Reset in obtainPoolItem does not undo the ignore-update flag set on recycle, so it is
		// cleared here.
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
	}
	
}
