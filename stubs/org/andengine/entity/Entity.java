/*
 * Keeps an entity's transform, children, update handlers and modifiers as plain fields and lists,
 * and always turns and scales round the centre; unlike AndEngine it has no anchor, rotation
 * centre, scale centre, skew or blend settings.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Stand-in for AndEngine's Entity (GLES2, anchor centre). Nothing is drawn. It keeps position (the
 * centre, in the parent's local space, whose origin is the parent's lower-left corner, y upward),
 * size, scale, rotation (degrees, clockwise), visibility, tag, z-index, colour and alpha, children,
 * update handlers and entity modifiers, and runs the last two every frame unless its updates are
 * ignored. contains and collidesWith go through the whole parent chain, scale and rotation
 * included.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mCullingEnabled;
	protected int mTag;
	protected int mZIndex;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// ===========================================================
	// Position, size, scale, rotation
	// ===========================================================

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	// ===========================================================
	// State
	// ===========================================================

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
		this.mAlpha = pColor.getAlpha();
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/** Frees nothing: no buffers are kept. */
	public void dispose() {
	}

	// ===========================================================
	// Children
	// ===========================================================

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	public IEntity getFirstChild() {
		// With no children this throws IndexOutOfBoundsException, while AndEngine returns null for
		// an entity that never had a child; getLastChild below behaves the same way.
		return this.mChildren.get(0);
	}

	public IEntity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}

	/** Orders the children by z-index; children with the same index keep their order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<IEntity>() {
			@Override
			public int compare(final IEntity pA, final IEntity pB) {
				return Integer.compare(pA.getZIndex(), pB.getZIndex());
			}
		});
	}

	// ===========================================================
	// Update handlers and modifiers
	// ===========================================================

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public int getEntityModifierCount() {
		return this.mEntityModifiers.size();
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Runs the modifiers, then the update handlers, then the children; each list is copied first, so any of them may change it. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			if (this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Shows the entity again with its updates on, unturned, unscaled and in its plain colour. */
	@Override
	public void reset() {
		// Unlike AndEngine's reset, this leaves culling, the entity modifiers and the children
		// untouched; AndEngine also turns culling off, resets the modifiers and resets each child.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = this.mGreen = this.mBlue = this.mAlpha = 1;
	}

	// ===========================================================
	// Drawing: nothing is drawn
	// ===========================================================

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		// Unlike AndEngine's onDraw, this ignores visibility and culling, applies no transform,
		// skips postDraw and never draws the children.
		this.preDraw(pGLState, pCamera);
		this.draw(pGLState, pCamera);
	}

	// ===========================================================
	// Coordinates, touch and collision
	// ===========================================================

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		// Both conversions return a new array on each call, whereas AndEngine fills and returns
		// one shared static array that the next conversion overwrites; code that keeps a result
		// works here but not there.
		final float x = (pX - this.mWidth * 0.5f) * this.mScaleX;
		final float y = (pY - this.mHeight * 0.5f) * this.mScaleY;
		final double radians = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		final float parentX = x * cos + y * sin + this.mX;
		final float parentY = -x * sin + y * cos + this.mY;
		if (this.mParent == null) {
			return new float[] { parentX, parentY };
		}
		return this.mParent.convertLocalCoordinatesToSceneCoordinates(parentX, parentY);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		final float dx = parent[0] - this.mX;
		final float dy = parent[1] - this.mY;
		final double radians = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		return new float[] { (dx * cos - dy * sin) / this.mScaleX + this.mWidth * 0.5f, (dx * sin + dy * cos) / this.mScaleY + this.mHeight * 0.5f };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		if (this.mWidth == 0 || this.mHeight == 0) {
			return false;
		}
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** The four corners in scene coordinates, counter-clockwise from the lower-left one. */
	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[][] local = { { 0, 0 }, { this.mWidth, 0 }, { this.mWidth, this.mHeight }, { 0, this.mHeight } };
		for (int i = 0; i < 4; i++) {
			final float[] scene = this.convertLocalCoordinatesToSceneCoordinates(local[i][0], local[i][1]);
			corners[i * 2] = scene[0];
			corners[i * 2 + 1] = scene[1];
		}
		return corners;
	}

	/** Whether the two rectangles, turned as they are in the scene, overlap (separating axes). */
	public boolean collidesWith(final Entity pOther) {
		final float[] a = this.getSceneCorners();
		final float[] b = pOther.getSceneCorners();
		return !hasSeparatingAxis(a, b) && !hasSeparatingAxis(b, a);
	}

	private static boolean hasSeparatingAxis(final float[] pShape, final float[] pOther) {
		for (int edge = 0; edge < 2; edge++) {
			final float axisX = -(pShape[edge * 2 + 3] - pShape[edge * 2 + 1]);
			final float axisY = pShape[edge * 2 + 2] - pShape[edge * 2];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				final float projectionA = pShape[i * 2] * axisX + pShape[i * 2 + 1] * axisY;
				final float projectionB = pOther[i * 2] * axisX + pOther[i * 2 + 1] * axisY;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
