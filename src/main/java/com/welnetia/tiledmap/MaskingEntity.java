/*
 * Draws a background sprite through a set of mask sprites: each frame the masks are rendered into
 * one render texture and the background into another, and a sprite over the background texture is
 * then drawn with a shader that takes its colour from the background and its alpha from the mask.
 * Both render textures and that sprite are created on the first draw, when a GL state is
 * available. shake makes onManagedUpdate jitter the entity around its constructed position for a
 * set time and then put it back.
 */
package com.welnetia.tiledmap;

import android.opengl.GLES20;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.adt.color.Color;

public class MaskingEntity extends Entity {
	public Sprite RenderTextureBackgroundSprite;
	MShaderProgram maskShader;
	public ArrayList<Sprite> mMasks;
	public RenderTexture backgroundTexture;
	public RenderTexture maskTexture;
	private Engine engine;
	boolean mShaking;
	/**
	 * Rest position captured in the constructor; each shake is centred on it and ends by returning
	 * to it.
	 */
	float mX;
	float mY;
	float mDuration;
	float mIntensity;
	float mCurrentDuration;
	public Sprite back;
	/**
	 * True until the first draw has set up the render textures and the composite sprite.
	 */
	boolean first = true;

	public MaskingEntity(float pX, float pY, final Sprite pBackground,
			final ArrayList<Sprite> masks, final Engine pEngine) {
		super(pX, pY);
		engine = pEngine;

		// Both textures take the background sprite's size, truncated to whole pixels.
		backgroundTexture = new RenderTexture(engine.getTextureManager(),
				(int) pBackground.getWidth(), (int) pBackground.getHeight(),
				PixelFormat.RGBA_8888);
		maskTexture = new RenderTexture(engine.getTextureManager(),
				(int) pBackground.getWidth(), (int) pBackground.getHeight(),
				PixelFormat.RGBA_8888);
		back = pBackground;
		mMasks = masks;
		maskShader = new MShaderProgram();
		mShaking = false;

		 mX = this.getX();
	     mY = this.getY();
	}

	/**
	 * Starts or restarts a shake; duration is in seconds, matching pSecondsElapsed.
	 */
	public void shake(float duration, float intensity) {
		mShaking = true;
		mDuration = duration;
		mIntensity = intensity;
		mCurrentDuration = 0;
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		 super.onManagedUpdate(pSecondsElapsed);
        if (this.mShaking) {
            this.mCurrentDuration += pSecondsElapsed;
            // Once the elapsed time passes the duration, the entity goes back to the rest position
            // and shaking stops.
            if (this.mCurrentDuration > this.mDuration) {
            	super.setPosition(this.mX, this.mY);
                this.mShaking = false;
                this.setPosition(this.mX, this.mY);
            } else {
    			// Each frame picks a fresh offset in [0, intensity) on each axis with a random
    			// sign; intensity 5 moves it up to ±5 units from rest.
    			int signX =1;
    			int signY =1;
    			if (Math.random() < 0.5f) {signX *=-1;};
    			if (Math.random() < 0.5f) {signY *=-1;};
            	super.setPosition(
            			(float)(this.mX+Math.random()*mIntensity*signX), 
            			(float)(this.mY+Math.random()*mIntensity*signY));
            }
        }
	}

	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
	}

	@Override
	protected void draw(GLState pGLState, Camera pCamera) {
		// Render textures need a GL state to initialise, so setup is deferred to here; the
		// composite sprite switches to the mask shader each time before it draws.
		if (first) {
			first = false;
			backgroundTexture.init(pGLState);
			maskTexture.init(pGLState);
			ITextureRegion renderTextureATextureRegion = TextureRegionFactory
					.extractFromTexture(backgroundTexture);
			RenderTextureBackgroundSprite = new Sprite(0, 0,
					renderTextureATextureRegion,
					engine.getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					setShaderProgram(maskShader);
					super.preDraw(pGLState, pCamera);
				}
			};
		}

		// Clearing to transparent each frame gives alpha 0 wherever no mask is drawn, so the
		// background is hidden there.
		maskTexture.begin(pGLState, false, true, Color.TRANSPARENT);
		for (int i = 0; i < mMasks.size(); i++) {
			mMasks.get(i).onDraw(pGLState, pCamera);
		}
		maskTexture.end(pGLState);

		backgroundTexture.begin(pGLState, false, true, Color.TRANSPARENT);
		back.onDraw(pGLState, pCamera);
		backgroundTexture.end(pGLState);

		pGLState.pushProjectionGLMatrix();

		// The mask goes on unit 1, then unit 0 is made active again so the composite sprite's own
		// texture, the background, binds to unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		maskTexture.bind(pGLState, GLES20.GL_TEXTURE1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		RenderTextureBackgroundSprite.onDraw(pGLState, pCamera);

		pGLState.popProjectionGLMatrix();
	}

	/**
	 * Fragment shader output is the background's RGB with the mask's alpha.
	 */
	public static class MShaderProgram extends ShaderProgram {
		public static final String FRAGMENTSHADER = ""
				+ "precision lowp float;\n"
				+ "uniform lowp sampler2D u_texture_1;\n"
				+ "uniform lowp sampler2D u_texture_0;\n"
				+ "varying mediump vec2 v_textureCoordinates;\n"
				+ "void main() \n"
				+ "{ \n"
				+ "float maskAlpha = texture2D(u_texture_1, vec2(v_textureCoordinates.x,v_textureCoordinates.y)).a; \n"
				+ "vec4 backgroundColor = texture2D(u_texture_0, vec2(v_textureCoordinates.x,v_textureCoordinates.y)); \n"
				+ "gl_FragColor = vec4(backgroundColor.x, backgroundColor.y, backgroundColor.z, maskAlpha); \n"
				+ "} \n";

		/**
		 * Static, so all instances share the locations found during the last link.
		 */
		public static int sUniformModelViewPositionMatrixLocation = ShaderProgramConstants.LOCATION_INVALID;
		public static int sUniformTexture0Location = ShaderProgramConstants.LOCATION_INVALID;
		public static int sUniformTexture1Location = ShaderProgramConstants.LOCATION_INVALID;

		public MShaderProgram() {
			super("uniform mat4 u_modelViewProjectionMatrix;\n"
					+ "attribute vec4 a_position;\n"
					+ "attribute vec2 a_textureCoordinates;\n"
					+ "varying vec2 v_textureCoordinates;\n"
					+ "void main() {\n"
					+ "\tv_textureCoordinates = a_textureCoordinates;\n"
					+ "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"
					+ "}", FRAGMENTSHADER);
		}

		@Override
		protected void link(GLState pGLState)
				throws ShaderProgramLinkException {
			// Attribute locations only take effect at link time, so they are bound before
			// super.link.
			GLES20.glBindAttribLocation(this.mProgramID,
					ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION,
					ShaderProgramConstants.ATTRIBUTE_POSITION);

			GLES20.glBindAttribLocation(
					this.mProgramID,
					ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION,
					ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

			super.link(pGLState);

			MaskingEntity.MShaderProgram.sUniformModelViewPositionMatrixLocation = this
					.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
			// bind sets the mask sampler to unit 1 and the background sampler to unit 0, matching
			// the texture units used in draw.
			MaskingEntity.MShaderProgram.sUniformTexture1Location = this
					.getUniformLocation("u_texture_1");
			MaskingEntity.MShaderProgram.sUniformTexture0Location = this
					.getUniformLocation("u_texture_0");
		}

		@Override
		public void bind(final GLState pGLState,
				final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			// The vertex shader has no colour attribute, so the colour array is off while this
			// shader is bound and is turned back on in unbind.
			GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

			super.bind(pGLState, pVertexBufferObjectAttributes);

			// The projection matrix and both sampler units are uploaded on each bind; units 1 and
			// 0 match the textures bound in draw.
			GLES20.glUniformMatrix4fv(
					MaskingEntity.MShaderProgram.sUniformModelViewPositionMatrixLocation,
					1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
			GLES20.glUniform1i(
					MaskingEntity.MShaderProgram.sUniformTexture1Location,
					1);
			GLES20.glUniform1i(
					MaskingEntity.MShaderProgram.sUniformTexture0Location,
					0);
		}

		@Override
		public void unbind(GLState pGLState) throws ShaderProgramException {

			GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

			super.unbind(pGLState);
		}

	}
}
