/*
 * Particle initialiser that gives each new particle a random velocity. onInitialise draws x and y
 * independently, each from its own bounds, and passes both to the particle's SetVelocity. The four
 * bounds are fixed at construction and are the same for every particle this instance initialises.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.mathhelper.RandomNumbers;
import com.dormeren.library.particles.IParticleInitialiser;
import com.dormeren.library.particles.Particle;

/**
 * Sets the starting velocity, each component drawn between its minimum and maximum, as
 * LinearInterpolationInitialiser draws a single value.
 */
public class VelocityInitialiser implements IParticleInitialiser {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float m_fMinVelocityX;
	protected float m_fMaxVelocityX;
	protected float m_fMinVelocityY;
	protected float m_fMaxVelocityY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public VelocityInitialiser(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		m_fMinVelocityX = pMinVelocityX;
		m_fMaxVelocityX = pMaxVelocityX;
		m_fMinVelocityY = pMinVelocityY;
		m_fMaxVelocityY = pMaxVelocityY;
	}

	// ===========================================================
	// Overridden Methods
	// ===========================================================

	@Override
	public void onInitialise(final Particle pParticle) {
		// Two separate draws, so x and y do not depend on each other; the velocities fill a
		// rectangle of values, not a circle.
		pParticle.SetVelocity(getRandomValue(m_fMinVelocityX, m_fMaxVelocityX), getRandomValue(m_fMinVelocityY, m_fMaxVelocityY));
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Equal bounds return the bound exactly, as in LinearInterpolationInitialiser.
	 */
	private static float getRandomValue(final float pMinValue, final float pMaxValue) {
		// Example: min 10, max 30 and a draw of 0.25 give 10 + 0.25 * 20 = 15. Swapped bounds also
		// work because the span is then negative: min 30, max 10 and 0.25 give 25.
		return (pMinValue == pMaxValue) ? pMaxValue : pMinValue + RandomNumbers.Random.nextFloat() * (pMaxValue - pMinValue);
	}
}
