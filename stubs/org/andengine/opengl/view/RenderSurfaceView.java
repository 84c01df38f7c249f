package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Stand-in for AndEngine's render surface: a plain Android view that draws nothing. It turns each
 * pointer of a MotionEvent into a TouchEvent in camera coordinates (the camera stretched over the
 * whole view, y upward) and hands it to the engine.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	/**
	 * The activity is ignored; AndEngine renders through a GL renderer and reports to it.
	 */
	public void setRenderer(final Engine pEngine, final BaseGameActivity pActivity) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.onPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.onPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				final int action = (pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.onPointer(pMotionEvent, i, action);
				}
				break;
			default:
				return false;
		}
		return true;
	}

	private void onPointer(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		final Camera camera = this.mEngine.getCamera();
		final float x = camera.getXMin() + pMotionEvent.getX(pPointerIndex) / this.getWidth() * camera.getWidth();
		final float y = camera.getYMin() + (1 - pMotionEvent.getY(pPointerIndex) / this.getHeight()) * camera.getHeight();
		this.mEngine.onTouchEvent(new TouchEvent(x, y, pAction, pMotionEvent.getPointerId(pPointerIndex)));
	}
}
