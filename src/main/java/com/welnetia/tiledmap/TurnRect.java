/*
 * An invisible trigger rectangle that holds a turn angle. In single-player mode each update checks
 * whether it overlaps the scene's second car and, if so, calls the scene's autoturn with that
 * angle.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TurnRect extends Rectangle {
	
	/**
	 * Turn angle in the units given by the map's "rotation" property; 0 until set.
	 */
	private float rotation = 0;
	private GameScene mScene;
	
	public TurnRect(float px, float py, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager,final GameScene pScene) {
		super(px, py, pWidth, pHeight, pVertexBufferObjectManager);
		mScene = pScene;
	}
	
	public void setTurnRotation(float r) {
		rotation = r;
	}
	
	public float getTurnRotation() {
		return rotation;
	}
	
	@Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
		// autoturn is called on every update while the car overlaps, not once per entry, and the
		// check runs before this rectangle's own update.
		if(GameData.getInstance().playernum==1&&mScene.car2!=null&&mScene.car2Body!=null)
			{
				if(this.collidesWith(mScene.car2))
				{
					mScene.autoturn(rotation);				
				}
			}
		super.onManagedUpdate(pSecondsElapsed);
    }	
}
