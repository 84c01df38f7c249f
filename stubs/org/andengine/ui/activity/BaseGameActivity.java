package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

/**
 * Stand-in for AndEngine's game activity. onCreate makes the engine options, the engine and the
 * content view. The first resume runs onCreateResources, onCreateScene (whose scene becomes the
 * engine's) and onPopulateScene, each through its callback, after which the game is loaded; then
 * every resume calls onResumeGame, which starts the engine, and every pause onPauseGame, which
 * stops it. The acceleration sensor is Android's accelerometer through the SensorManager.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreationStarted;
	private boolean mGameLoaded;
	private SensorEventListener mAccelerationSensorListener;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	/**
	 * Abstract here, so each subclass must build and set its own content view; AndEngine's version
	 * makes the RenderSurfaceView, gives it the renderer and sets it as content.
	 */
	protected abstract void onSetContentView();

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The game is created on the first resume here; AndEngine starts creating it once its
		// render surface has been created.
		if (!this.mGameCreationStarted) {
			this.mGameCreationStarted = true;
			try {
				this.onCreateResources(new GameCreation());
			} catch (final IOException e) {
				Debug.e(e);
			}
		}
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.onPauseGame();
	}

	@Override
	public void onResumeGame() {
		this.mEngine.start();
	}

	@Override
	public void onPauseGame() {
		this.mEngine.stop();
	}

	public boolean isGameLoaded() {
		return this.mGameLoaded;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		this.mAccelerationSensorListener = new SensorEventListener() {
			private float[] mValues = new float[3];

			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				this.mValues = pEvent.values.clone();
				pAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.accuracy, this.mValues));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
				pAccelerationListener.onAccelerationAccuracyChanged(new AccelerationData(pAccuracy, this.mValues));
			}
		};
		return sensorManager.registerListener(this.mAccelerationSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor() {
		if (this.mAccelerationSensorListener == null) {
			return false;
		}
		((SensorManager) this.getSystemService(SENSOR_SERVICE)).unregisterListener(this.mAccelerationSensorListener);
		this.mAccelerationSensorListener = null;
		return true;
	}

	/**
	 * Hands each step of the game's creation on to the next.
	 */
	private class GameCreation implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseGameActivity.this.onCreateScene(this);
			} catch (final IOException e) {
				Debug.e(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseGameActivity.this.mEngine.setScene(pScene);
			try {
				BaseGameActivity.this.onPopulateScene(pScene, this);
			} catch (final IOException e) {
				Debug.e(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
			BaseGameActivity.this.mGameLoaded = true;
		}
	}
}
