package com.dormeren.library.camera;

import android.view.MotionEvent;

import com.dormeren.library.input.InputState;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScroller {

	// ============================================
	// Constants
	// ============================================

	private static final float SCROLL_TOLERANCE = 5f;

	// ============================================
	// Variables
	// ============================================

	private Camera m_Camera;

	// variables required to compute and store the position of each
	// finger that touches the touch sensor
	private float mTouchX = 0, mTouchY = 0;
	private float mTouchOffsetX = 0, mTouchOffsetY = 0;

	private float mScrollThisTimeX = 0, mScrollThisTimeY = 0;

	// ============================================
	// Methods and Functions
	// ============================================

	public void initialise(Camera pCamera) {
		m_Camera = pCamera;
	}

	public void onHandleInput(InputState pInputState) {

		// While scroll lock is set the touch point is still tracked, so the first move after the
		// lock ends pans only from the latest finger position.
		if (pInputState.isScrollLock()) {
			mTouchX = pInputState.Position().x;
			mTouchY = pInputState.Position().y;
		} else {

			// Only unhandled clicks pan the camera.
			if (pInputState.Click() && !pInputState.ClickHandled()) { // on click

				switch (pInputState.MotionEvent()) {
				case MotionEvent.ACTION_DOWN:
					mTouchX = pInputState.Position().x;
					mTouchY = pInputState.Position().y;
					mScrollThisTimeX = 0;
					mScrollThisTimeY = 0;
					break;
				case MotionEvent.ACTION_UP:
					// reset scrolling data
					mScrollThisTimeX = 0;
					mScrollThisTimeY = 0;
					mTouchX = pInputState.Position().x;
					mTouchY = pInputState.Position().y;

					break;

				case MotionEvent.ACTION_MOVE: {
					float x = pInputState.Position().x;
					float y = pInputState.Position().y;

					// difference between the event X/Y value and the current
					// if we find a difference does this survive the tolerance?

					// compute the distance to move the camera
					mTouchOffsetX = (x - mTouchX);
					mTouchOffsetY = (y - mTouchY);

					// Total drag since the last down or up, used only for the tolerance test
					// below.
					mScrollThisTimeX += mTouchOffsetX;
					mScrollThisTimeY += mTouchOffsetY;

					// The scroll flag is only set when the total drag distance is strictly above
					// 5, so a drag of 3 by 4 is still a tap.
					double beyondTolerance = Math.sqrt((mScrollThisTimeX * mScrollThisTimeX) + (mScrollThisTimeY * mScrollThisTimeY));
					if (beyondTolerance > SCROLL_TOLERANCE) {
						pInputState.IsScrolling(true);
					}

					// find the new camera centre position
					final float cameraX = m_Camera.getCenterX() - mTouchOffsetX;
					final float cameraY = m_Camera.getCenterY() - mTouchOffsetY;

					// store the previous touch location for next calculation
					mTouchX = x;
					mTouchY = y;

					// move the camera
					m_Camera.setCenter(cameraX, cameraY);

					break;
				}
				}
			}
		}

	}

	public void onUpdate(float pSecondsElapsed) {
	}

}
