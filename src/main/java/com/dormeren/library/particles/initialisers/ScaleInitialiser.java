/*
 * Initialiser that sets a new particle's sprite scale to a fixed value or one drawn between the
 * bounds; without it, a reused particle keeps the scale from its previous life.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.Particle;

public class ScaleInitialiser extends LinearInterpolationInitialiser {
	// ===========================================================
	// Constructors
	// ===========================================================

	public ScaleInitialiser(final float pScale) {
		super(pScale, pScale);
	}

	public ScaleInitialiser(final float pMinScale, final float pMaxScale) {
		super(pMinScale, pMaxScale);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	protected void onInitialise(final Particle pParticle, final float pScale) {
		pParticle.Scale(pScale);

	}
}
