package org.andengine.extension.tmx.util.exception;

/**
 * Stand-in for AndEngine's TMX extension: the error that TMXLoader raises when a map file is
 * missing or broken, keeping the cause.
 */
public class TMXLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(final Throwable pThrowable) {
		super(pThrowable);
	}
}
