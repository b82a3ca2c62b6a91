// Stand-in for the GLES1 AndEngine's IParticleModifier, written from this project's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Sets a new particle up, then changes it after each of its updates.
 */
public interface IParticleModifier extends IParticleInitializer {
	public void onUpdateParticle(final Particle pParticle);
}
