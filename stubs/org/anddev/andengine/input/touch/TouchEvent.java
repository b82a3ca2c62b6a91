// Stand-in for the GLES1 AndEngine's TouchEvent, written from this project's calls.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/**
 * A touch on the render view, carrying the original MotionEvent; the action is MotionEvent's raw action.
 */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	private final MotionEvent mMotionEvent;

	public TouchEvent(final MotionEvent pMotionEvent) {
		this.mMotionEvent = pMotionEvent;
	}

	public int getAction() {
		return this.mMotionEvent.getAction();
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
