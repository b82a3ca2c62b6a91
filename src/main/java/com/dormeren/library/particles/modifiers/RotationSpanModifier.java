/*
 * Spins particles at a fixed rate given to the constructor, adding the rate times the elapsed time
 * to the rotation on each update; unlike ConstantSpinModifier, no random value is drawn.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.particles.IParticleModifier;
import com.dormeren.library.particles.Particle;

public class RotationSpanModifier implements IParticleModifier {

	// ===========================================================
	// Member Variables
	// ===========================================================

	private float m_fRotationAmount;

	// ===========================================================
	// Constructor
	// ===========================================================

	public RotationSpanModifier(float pRotationAmount) {
		m_fRotationAmount = pRotationAmount;
	}

	// ===========================================================
	// IParticleModifier Methods
	// ===========================================================

	@Override
	public void onInitialise(Particle pParticle) {

	}

	@Override
	public void onUpdate(Particle pParticle, float pLifetimeElapsed) {
		// Adds to the current rotation, so the angle keeps growing while the modifier runs; a rate
		// of 90 over 0.5 elapsed adds 45.
		pParticle.Rotation(pParticle.Rotation() + m_fRotationAmount * pLifetimeElapsed);
	}

}
