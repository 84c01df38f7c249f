/*
 * An animated sprite that drags a Box2D body along with it: once a mouse joint is set, each
 * setPosition moves the joint target and teleports the body to the same spot in metres, with its
 * motion cleared. setBody must be called before a non-null joint is set, or setPosition throws on
 * the null body.
 */
package com.welnetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LinkedSprite extends AnimatedSprite {
	private Body mBody;
	private MouseJoint mJoint = null;

	public LinkedSprite(float pX, float pY, ITiledTextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}	
	
    @Override
    public void setPosition(final float pX, final float pY) {
        // The fields are written directly instead of calling super.setPosition.
        this.mX = pX;
        this.mY = pY;
        if (mJoint != null) {
	        // Pixels are divided by 32 to get metres, e.g. (320, 64) gives (10, 2).
	        final Vector2 target = Vector2Pool.obtain(this.mX/32, this.mY/32);
	        mJoint.setTarget(target);
	        mBody.setTransform(target, mBody.getAngle());
	        Vector2Pool.recycle(target);
	        // Clearing both velocities stops the body drifting away from the dragged point after
	        // the teleport.
	        final Vector2 zeroVelocity = Vector2Pool.obtain(0, 0);
	        mBody.setLinearVelocity(zeroVelocity);
	        Vector2Pool.recycle(zeroVelocity);
	        mBody.setAngularVelocity(0);
        }
    }  
    
    public void setBody(Body pBody) {
    	mBody = pBody;
    }
    
    public void setJoint(MouseJoint pJoint) {
    	mJoint = pJoint;
    }
}
