/*
 * Maps a particle's life fraction onto a value moving in a straight line from a start value to an
 * end value, then hands that value to a subclass hook. onUpdate reads the particle's inverted
 * lifetime and turns it into a completion fraction within the configured life window.
 * onSetValueInternal converts that fraction into the value passed to the abstract onUpdate
 * overload.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.particles.IParticleModifier;
import com.dormeren.library.particles.Particle;

public abstract class LinearInterpolationModifier implements IParticleModifier {

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected final float m_fFromTime;
	protected final float m_fToTime;
	protected final float m_fFromValue;
	protected final float m_fToValue;
	/**
	 * When both percentages are equal this is zero; onUpdate only divides once life exceeds the
	 * start, so the quotient is positive infinity, clamped to 1, and the value jumps straight to
	 * the end value.
	 */
	protected final float m_fDuration;
	protected final float m_fSpanValue;

	// ===========================================================
	// Constructor
	// ===========================================================

	public LinearInterpolationModifier(float pFromValue, float pToValue,
			float pFromLifePercentage, float pToLifePercentage) {
		m_fFromTime = pFromLifePercentage;
		m_fToTime = pToLifePercentage;

		m_fFromValue = pFromValue;
		m_fToValue = pToValue;

		m_fDuration = m_fToTime - m_fFromTime;
		m_fSpanValue = m_fToValue - m_fFromValue;
	}

	// ===========================================================
	// IParticleModifier Methods
	// ===========================================================

	public void onInitialise(Particle pParticle) {

	}

	public void onUpdate(Particle pParticle, float pLifetimeElapsed) {
		final float lPercentageLife = pParticle.InvertedLifeTime();
		// Nothing is written until life passes FromTime, and past ToTime the fraction stays at 1,
		// so the value stays at To.
		if (lPercentageLife > m_fFromTime) {
			// Example: a window of 0.2 to 0.6 and a life of 0.4 give (0.4 - 0.2) / 0.4 = 0.5.
			final float lPercentageComplete = Math.min((lPercentageLife - m_fFromTime) / m_fDuration, 1.0f);
			onSetValueInternal(pParticle, pLifetimeElapsed,lPercentageComplete);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void onSetValueInternal(Particle pParticle, float pLifetimeElapsed, float pPercentageComplete) {
		final float lValue = calculateValue(pPercentageComplete);
		onUpdate(pParticle, pLifetimeElapsed, lValue);
	}

	protected final float calculateValue(float pPercentageComplete) {
		// With from 1 and to 0, half completion gives 1 + (-1)(0.5) = 0.5.
		return m_fFromValue + m_fSpanValue * pPercentageComplete;
	}
	
	protected abstract void onInitialise(Particle pParticle, float pValue);

	protected abstract void onUpdate(Particle pParticle,
			float pLifetimeElapsed, float pValue);

}
