package com.dormeren.library.camera;

import com.dormeren.library.geometry.Vector2;

import java.util.Random;

/**
 * This class extends the base ZoomCamera and provides the ability to 'shake' the camera. A Shake is initiated by calling the Shake function with the required
 * duration and intensity
 */
public class ShakeyCamera extends ZoomCamera {

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean m_Shaking;
	private float m_ShakeMagnitude;
	private float m_ShakeDuration;
	private float m_ShakeTimer;

	private Vector2 m_ShakeOffset = Vector2.Zero();

	private Random m_Random = new Random();

	// ===========================================================
	// Constructor
	// ===========================================================

	public ShakeyCamera(float pX, float pY, float pWidth, float pHeight) {		
		super(pX, pY, pWidth, pHeight);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(float pSecondElapsed) {
		super.onUpdate(pSecondElapsed);	
		
		if (m_Shaking) {

			m_ShakeTimer += pSecondElapsed;
			// The timer is clamped so the last frame has a percent of exactly 1 and no offset.
			if (m_ShakeTimer >= m_ShakeDuration) {
				m_Shaking = false;
				m_ShakeTimer = m_ShakeDuration;
			}

			// Expects a positive duration, since it is the divisor here.
			float percent = m_ShakeTimer / m_ShakeDuration;
			// Falloff is quadratic, so at half the duration the magnitude is 0.75 of the full
			// value.
			float currentMagnitude = (1 - (percent * percent)) * m_ShakeMagnitude;

			// The previous frame's offset is taken off the centre before the next one is added, so
			// the camera shakes about where it was and comes back there when the shake ends.
			float centerX = getCenterX() - m_ShakeOffset.x;
			float centerY = getCenterY() - m_ShakeOffset.y;
			setCenter(centerX + NextFloat() * currentMagnitude, centerY + NextFloat() * currentMagnitude);
			// What the bounds let through is kept, so the next frame takes off just that.
			m_ShakeOffset.x = getCenterX() - centerX;
			m_ShakeOffset.y = getCenterY() - centerY;
		}
	}

	// ==========================================================
	// Methods
	// ===========================================================

	public void Shake(float pShakeMagnitude, float pShakeDuration) {
		// Calling again restarts the shake and replaces its magnitude and duration.
		m_Shaking = true;
		m_ShakeMagnitude = pShakeMagnitude;
		m_ShakeDuration = pShakeDuration;
		m_ShakeTimer = 0;
	}

	// ===========================================================
	// Private / Helper Methods
	// ===========================================================

	// random value in the range [-1, 1)
	private float NextFloat() {
		return (m_Random.nextFloat() * 2 - 1);
	}

}
