/*
 * An initialiser that is also called on every active particle during each ParticleSystem.onUpdate,
 * before the particle moves.
 */
package com.dormeren.library.particles;

public interface IParticleModifier extends IParticleInitialiser {

	// ===========================================================
	// Methods
	// ===========================================================

	public void onUpdate(final Particle pParticle, final float pElapsedTime);

}
