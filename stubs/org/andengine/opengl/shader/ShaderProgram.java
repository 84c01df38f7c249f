package org.andengine.opengl.shader;

import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Stand-in for AndEngine's shader program: keeps its vertex and fragment sources. Nothing is
 * compiled or linked, since nothing is drawn, so no uniform has a location.
 */
public class ShaderProgram {
	protected final String mVertexShaderSource;
	protected final String mFragmentShaderSource;
	protected int mProgramID = -1;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
	}

	/**
	 * Always LOCATION_INVALID here, unlike AndEngine once linked.
	 */
	public int getUniformLocation(final String pUniformName) {
		return ShaderProgramConstants.LOCATION_INVALID;
	}
}
