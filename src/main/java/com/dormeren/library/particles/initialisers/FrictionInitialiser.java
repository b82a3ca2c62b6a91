/*
 * Initialiser that sets a new particle's friction, the velocity multiplier applied on each update,
 * to a fixed value or one drawn between the two bounds; without it, a reused particle keeps its
 * previous friction.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.Particle;

public class FrictionInitialiser extends LinearInterpolationInitialiser {
	// ===========================================================
	// Constructors
	// ===========================================================

	public FrictionInitialiser(final float pFriction) {
		super(pFriction, pFriction);
	}

	public FrictionInitialiser(final float pMinFriction, final float pMaxFriction) {
		super(pMinFriction, pMaxFriction);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	protected void onInitialise(final Particle pParticle, final float pFriction) {
		pParticle.Friction(pFriction);

	}
}
