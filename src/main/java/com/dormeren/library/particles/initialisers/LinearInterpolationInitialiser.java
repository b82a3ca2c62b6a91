package com.dormeren.library.particles.initialisers;

import com.dormeren.library.mathhelper.RandomNumbers;
import com.dormeren.library.particles.IParticleInitialiser;
import com.dormeren.library.particles.Particle;

/**
 * Initialises the given property either to the given {@link #m_fMinValue}, if they are equal, or to a random value
 *         between the given {@link #m_fMinValue} and {@link #m_fMaxValue}
 */
public abstract class LinearInterpolationInitialiser implements IParticleInitialiser {
	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * Initialising property to given min value, if min and max values are equal.
	 */
	protected float m_fMinValue;

	/**
	 * Maximum value for random interpolation between minValue and maxValue
	 */
	protected float m_fMaxValue;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LinearInterpolationInitialiser(final float pMinValue, final float pMaxValue) {
		m_fMinValue = pMinValue;
		m_fMaxValue = pMaxValue;
	}

	// ===========================================================
	// Overridden Methods
	// ===========================================================

	@Override
	public void onInitialise(final Particle pParticle) {
		// Not final, unlike BaseSingleValueInitialiser, so a subclass may replace the random draw.
		onInitialise(pParticle, getRandomValue());
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract void onInitialise(final Particle pParticle, float value);

	/**
	 * Equal bounds return the bound exactly. Otherwise the value is min + r*(max-min) with r in
	 * [0,1), e.g. bounds 1 and 3 with r 0.5 give 2.
	 */
	private final float getRandomValue() {
		return (m_fMinValue == m_fMaxValue) ? m_fMaxValue : m_fMinValue
				+ RandomNumbers.Random.nextFloat() * (m_fMaxValue - m_fMinValue);
	}
}
