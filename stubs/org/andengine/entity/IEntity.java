package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;

/**
 * Stand-in for AndEngine's entity interface: the members that the project and the other stand-ins
 * call on an entity whose class they do not know.
 */
public interface IEntity extends IUpdateHandler, ITouchArea {
	public float getX();

	public float getY();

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

	public void setScale(final float pScaleX, final float pScaleY);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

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

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);

	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY);
}
