/*
 * Pushes particles with a jittered wind on every update. The configured wind direction gets a
 * random offset on each axis and is normalised to unit length. It is then scaled by a random speed
 * and added to the particle's acceleration vector. Fresh random values are drawn for each particle
 * on each update, so the push varies from update to update.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.RandomNumbers;
import com.dormeren.library.particles.IParticleModifier;
import com.dormeren.library.particles.Particle;

public class WindModifier implements IParticleModifier {

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected float m_fWindDirX;
	protected float m_fWindDirY;
	protected float m_fRangeMin;
	protected float m_fRangeMax;
	/**
	 * Width of the jitter range, halved in onUpdate to shift the random offsets.
	 */
	protected float m_fSpan;
	protected float m_fMinSpeed;
	protected float m_fMaxSpeed;

	// ===========================================================
	// Constructor
	// ===========================================================

	public WindModifier(float pWindDirX, float pWindDirY, float pRangeMin, float pRangeMax, float pMinSpeed, float pMaxSpeed) {
		m_fWindDirX = pWindDirX;
		m_fWindDirY = pWindDirY;
		m_fRangeMin = pRangeMin;
		m_fRangeMax = pRangeMax;
		m_fSpan = m_fRangeMax - m_fRangeMin;
		m_fMinSpeed = pMinSpeed;
		m_fMaxSpeed = pMaxSpeed;
	}

	// ===========================================================
	// IParticleModifier Methods
	// ===========================================================

	@Override
	public void onInitialise(Particle pParticle) {

	}

	@Override
	public void onUpdate(Particle pParticle, float pLifetimeElapsed) {
		float lNormalX = m_fWindDirX;
		float lNormalY = m_fWindDirY;

		// The random value falls in [RangeMin, RangeMax) before half the span is subtracted; for
		// example, a range of 0 to 2 gives a span of 2 and an offset in [-1, 1).
		lNormalX += getRandomValue() - m_fSpan * 0.5f;
		lNormalY += getRandomValue() - m_fSpan * 0.5f;

		final float lMagnitude = (float)Math.sqrt(lNormalX * lNormalX + lNormalY * lNormalY);
		// A zero-length vector stays zero, so no wind is added that update instead of dividing by
		// zero.
		if (lMagnitude != 0) {
			lNormalX /= lMagnitude;
			lNormalY /= lMagnitude;
		}

		final Vector2 lAcceleration = pParticle.Acceleration();
		// Acceleration is added to, not replaced, at a speed from MinSpeed to MaxSpeed per update
		// and without scaling by elapsed time.
		final float lSpeed = m_fMinSpeed + RandomNumbers.Random.nextFloat() * (m_fMaxSpeed - m_fMinSpeed);
		lAcceleration.x += lNormalX * lSpeed;
		lAcceleration.y += lNormalY * lSpeed;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private final float getRandomValue() {
		// Equal bounds give that bound directly, skipping the random draw.
		if (m_fRangeMin == m_fRangeMax) {
			return m_fRangeMax;
		} else {
			return RandomNumbers.Random.nextFloat() * (m_fRangeMax - m_fRangeMin) + m_fRangeMin;
		}
	}

}
