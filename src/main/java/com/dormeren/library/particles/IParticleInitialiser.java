/*
 * Callback run once on each particle when ParticleSystem.addParticle reuses it.
 */
package com.dormeren.library.particles;

public interface IParticleInitialiser {

	// ===========================================================
	// Methods
	// ===========================================================

	void onInitialise(final Particle pParticle);

}
