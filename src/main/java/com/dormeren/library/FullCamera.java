package com.dormeren.library;

import com.dormeren.library.geometry.Vector2;

import java.util.Random;

import org.anddev.andengine.engine.camera.BoundCamera;

public class FullCamera extends BoundCamera {

	// ---------------------------------------------
	// Constructors
	// ---------------------------------------------

	public FullCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
		
	}
	
	// ---------------------------------------------
	// Shake Variables
	// ---------------------------------------------
	
	private Random m_Random = new Random();
	private Vector2 m_ShakeOffset = Vector2.Zero();
	private float m_ShakeDuration;
	private float m_ShakeMagnitude;
	private float m_ShakeTimer;
	private boolean m_Shaking;
	
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		
		if (m_Shaking)  {
			m_ShakeTimer += pSecondsElapsed;
			
			// Clamping the timer to the duration makes progress exactly 1 on the last frame, so
			// that frame's offset is zero.
			if (m_ShakeTimer >= m_ShakeDuration) {
				m_Shaking = false;	// stop the shaking 
				m_ShakeTimer = m_ShakeDuration;
			}
			// Progress runs 0 to 1; e.g. magnitude 10 at progress 0.5 gives 10 * (1 - 0.25) = 7.5.
			float progress = m_ShakeTimer / m_ShakeDuration;

			// quadratic decay function to reduce the magnitude gradually as timer nears duration.
	        float intermediateMagnitude = m_ShakeMagnitude * (1 - (progress * progress));

	        // The previous frame's offset is taken off the centre before the next one is added, so
	        // the camera shakes about where it was and comes back there when the shake ends.
	        float centerX = getCenterX() - m_ShakeOffset.x;
	        float centerY = getCenterY() - m_ShakeOffset.y;

	        // Calculate the next offset with randomness scaled by our magnitude.
	        this.setCenter(centerX + NextFloat() * intermediateMagnitude,  centerY + NextFloat() * intermediateMagnitude);
	        // What the bounds let through is kept, so the next frame takes off just that.
	        m_ShakeOffset.x = getCenterX() - centerX;
	        m_ShakeOffset.y = getCenterY() - centerY;
		}
	}
	
	/**
	 * Restarts any shake already running; duration is in the same seconds that onUpdate receives.
	 */
	public void Shake(float pMagnitude, float pDuration) {
		m_Shaking = true;
		m_ShakeMagnitude = pMagnitude;
		m_ShakeDuration = pDuration;
		m_ShakeTimer = 0.0f;
	}
	
	private float NextFloat() {
        // returns a value between -1.0f and 1.0f.
        return m_Random.nextFloat() * 2.0f - 1.0f;
    }
}
