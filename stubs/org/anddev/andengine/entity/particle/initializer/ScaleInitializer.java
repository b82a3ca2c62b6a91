// Stand-in for the GLES1 AndEngine's ScaleInitializer, written from this project's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Scales a new particle by a fixed factor.
 */
public class ScaleInitializer implements IParticleInitializer {
	private final float mScale;

	public ScaleInitializer(final float pScale) {
		this.mScale = pScale;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setScale(this.mScale);
	}
}
