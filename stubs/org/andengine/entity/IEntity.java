package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.ITouchArea;

/**
 * Stand-in for AndEngine's entity interface: the members that the project and the other stand-ins
 * call on an entity whose class they do not know.
 */
public interface IEntity extends IUpdateHandler, ITouchArea {
	public void setX(final float pX);

	public void setY(final float pY);

	public void setPosition(final float pX, final float pY);

	public float getWidth();

	public float getHeight();

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public int getTag();

	public void setTag(final int pTag);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public void setCullingEnabled(final boolean pCullingEnabled);

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public boolean detachSelf();

	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY);
}
