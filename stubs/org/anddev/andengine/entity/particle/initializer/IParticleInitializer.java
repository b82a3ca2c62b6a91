// Stand-in for the GLES1 AndEngine's IParticleInitializer, written from this project's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Sets a new particle up when it is spawned.
 */
public interface IParticleInitializer {
	public void onInitializeParticle(final Particle pParticle);
}
