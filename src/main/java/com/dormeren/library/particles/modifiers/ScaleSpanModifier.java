/*
 * Scales particles linearly from a start scale to an end scale over a span of their lifetime, with
 * timing and interpolation done by LinearInterpolationModifier.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.particles.Particle;

public class ScaleSpanModifier extends LinearInterpolationModifier {

	// ===========================================================
	// Constructor
	// ===========================================================

	public ScaleSpanModifier(float pFromScale, float pToScale,
			float pFromLifetimePercentage, float pToLifetimePercentage) {
		super(pFromScale, pToScale, pFromLifetimePercentage,
				pToLifetimePercentage);
	}

	// ===========================================================
	// Inherited Methods
	// ===========================================================

	@Override
	protected void onInitialise(Particle pParticle, float pValue) {
	}

	@Override
	protected void onUpdate(Particle pParticle, float pLifetimeElapsed,
			float pValue) {
		// Overwrites the scale with the interpolated value rather than adding to it.
		pParticle.Scale(pValue);
	}

}
