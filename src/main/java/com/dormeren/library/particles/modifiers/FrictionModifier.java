/*
 * Drives a particle's friction linearly from one value to another across a span of its life, with
 * timing and interpolation done by LinearInterpolationModifier.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.particles.Particle;

public class FrictionModifier extends LinearInterpolationModifier {

	// ===========================================================
	// Constructor
	// ===========================================================

	public FrictionModifier(float pFromFriction, float pToFriction,
			float pFromLifePercentage, float pToLifePercentage) {
		super(pFromFriction, pToFriction, pFromLifePercentage, pToLifePercentage);
	}

	// ===========================================================
	// Inherited Methods
	// ===========================================================

	@Override
	protected void onInitialise(Particle pParticle, float pValue) {
		pParticle.Friction(pValue);
	}

	@Override
	protected void onUpdate(Particle pParticle, float pLifetimeElapsed,
			float pValue) {
		// Runs on each update once life passes the start percentage, overwriting friction with the
		// interpolated value.
		pParticle.Friction(pValue);
	}

}
