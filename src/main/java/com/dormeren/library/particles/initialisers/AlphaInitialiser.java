/*
 * Initialiser that sets a new particle's alpha to a fixed value, or, with two arguments, to a
 * value drawn between the minimum and maximum by the base class; the alpha reaches the sprite on
 * the next update.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.Particle;

public class AlphaInitialiser extends LinearInterpolationInitialiser {
	// ===========================================================
	// Constructors
	// ===========================================================

	public AlphaInitialiser(final float pAlpha) {
		super(pAlpha, pAlpha);
	}

	public AlphaInitialiser(final float pMinAlpha, final float pMaxAlpha) {
		super(pMinAlpha, pMaxAlpha);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	protected void onInitialise(final Particle pParticle, final float pAlpha) {
		pParticle.Alpha(pAlpha);

	}
}
