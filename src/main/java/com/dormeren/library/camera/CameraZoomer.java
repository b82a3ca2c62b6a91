/*
 * Pinch-zooms a ZoomCamera: on each two-pointer touch event the zoom factor is multiplied by the
 * ratio of the current finger spacing to the previous one. Lifting a finger clears the stored
 * spacing, so the next pinch starts from a fresh baseline.
 */
package com.dormeren.library.camera;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.dormeren.library.input.InputState;

public class CameraZoomer {

	private ZoomCamera m_Camera;

	/**
	 * Zero means no baseline yet; it is reset on any pointer-up.
	 */
	private float lastSpacing;

	public void initialise(ZoomCamera pCamera) {
		m_Camera = pCamera;
	}

	public void onHandleInput(InputState pInputState) {
		final int action = pInputState.TouchEvent().getAction();

		switch (action) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			lastSpacing = 0f;
			break;
		}

		// Zoom runs only with exactly two pointers.
		int pointerCount = pInputState.TouchEvent().getMotionEvent().getPointerCount();
		if (pointerCount == 2) {
			handleMultitouchGesture(pInputState.TouchEvent().getMotionEvent(), pInputState);
		}

	}

	private void handleMultitouchGesture(MotionEvent ev, InputState pInputState) {
		float space = spacing(ev);

		// The first two-pointer event only records the spacing. Spacing 200 after 100 doubles
		// zoom, for example 1.0 becomes 2.0.
		if (lastSpacing > 0) {
			final float currentZoom = m_Camera.getZoomFactor();
			final float newZoom = currentZoom * (space / lastSpacing);
			m_Camera.setZoomFactor(newZoom);
			// Each zoom step also applies a scroll lock through the input state.
			pInputState.applyScrollLock(0.10f);
		}

		lastSpacing = space;
	}

	private float spacing(final MotionEvent pEvent) {
		final float x = pEvent.getX(0) - pEvent.getX(1);
		final float y = pEvent.getY(0) - pEvent.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

}
