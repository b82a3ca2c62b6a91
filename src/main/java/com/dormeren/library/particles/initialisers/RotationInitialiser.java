/*
 * Initialiser that sets a new particle's rotation to a fixed value or one drawn between the
 * bounds; each update copies it to the sprite, which turns about the region's centre.
 */
package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.Particle;

public class RotationInitialiser extends LinearInterpolationInitialiser {
	// ===========================================================
	// Constructors
	// ===========================================================

	public RotationInitialiser(final float pRotation) {
		super(pRotation, pRotation);
	}

	public RotationInitialiser(final float pMinRotation, final float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	protected void onInitialise(final Particle pParticle, final float pRotation) {
		pParticle.Rotation(pRotation);

	}
}
