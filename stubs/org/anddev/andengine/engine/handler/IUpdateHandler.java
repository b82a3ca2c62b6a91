// Stand-in for the GLES1 AndEngine's IUpdateHandler, written from this project's calls.
package org.anddev.andengine.engine.handler;

/**
 * Called once a frame with the seconds elapsed since the previous frame.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
