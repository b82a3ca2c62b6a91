/*
 * Initialiser that replaces the lifetime of 1 set by reinit with a fixed value or one drawn
 * between the bounds; the setter also resets the total, so InvertedLifeTime counts from zero.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.Particle;

public class LifeTimeInitialiser extends LinearInterpolationInitialiser {
	// ===========================================================
	// Constructors
	// ===========================================================

	public LifeTimeInitialiser(final float pLifeTime) {
		super(pLifeTime, pLifeTime);
	}

	public LifeTimeInitialiser(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	protected void onInitialise(final Particle pParticle, final float pLifeTime) {
		pParticle.LifeTime(pLifeTime);

	}
}
