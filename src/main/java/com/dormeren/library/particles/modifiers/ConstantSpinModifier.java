/*
 * Rotates particles at a steady rate picked once at random between a minimum and a maximum. The
 * rate is drawn in the constructor, so every particle updated through one instance spins at the
 * same rate, scaled each update by the elapsed time.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.mathhelper.RandomNumbers;
import com.dormeren.library.particles.IParticleModifier;
import com.dormeren.library.particles.Particle;

public class ConstantSpinModifier implements IParticleModifier {

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected float m_fMinValue;
	protected float m_fMaxValue;
	protected float m_fSpinAmountPerFrame;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ConstantSpinModifier(float pMinValue, float pMaxValue) {
		m_fMinValue = pMinValue;
		m_fMaxValue = pMaxValue;
		// Must come after both bounds are stored, since getRandomValue reads them.
		m_fSpinAmountPerFrame = getRandomValue();
	}

	// ===========================================================
	// IParticleModifier Methods
	// ===========================================================

	@Override
	public void onInitialise(Particle pParticle) {
	}

	@Override
	public void onUpdate(Particle pParticle, float pLifetimeElapsed) {
		pParticle.Rotation(pParticle.Rotation() + m_fSpinAmountPerFrame * pLifetimeElapsed);
	}

	private final float getRandomValue() {
		// Equal bounds return that bound without a random draw; otherwise, for example, min 1, max
		// 3 and nextFloat 0.5 give 0.5 * 2 + 1 = 2.
		if (m_fMinValue == m_fMaxValue) {
			return m_fMaxValue;
		} else {
			return RandomNumbers.Random.nextFloat() * (m_fMaxValue - m_fMinValue) + m_fMinValue;
		}
	}
}
