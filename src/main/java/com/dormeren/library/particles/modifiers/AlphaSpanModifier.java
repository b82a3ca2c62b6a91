/*
 * Fades a particle's alpha linearly between two values over a chosen slice of its life, with
 * timing and interpolation done by LinearInterpolationModifier.
 */
package com.dormeren.library.particles.modifiers;

import com.dormeren.library.particles.Particle;

public class AlphaSpanModifier extends LinearInterpolationModifier {

	public AlphaSpanModifier(float pFromAlpha, float pToAlpha,
			float pFromLifePercentage, float pToLifePercentage) {
		super(pFromAlpha, pToAlpha, pFromLifePercentage, pToLifePercentage);
	}

	@Override
	protected void onInitialise(Particle pParticle, float pValue) {
		
	}

	@Override
	protected void onUpdate(Particle pParticle, float pLifetimeElapsed,
			float pValue) {
		// Receives the value already interpolated for the particle's current life.
		pParticle.Alpha(pValue);
	}

}
