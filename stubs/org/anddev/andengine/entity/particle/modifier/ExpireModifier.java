// Stand-in for the GLES1 AndEngine's ExpireModifier, written from this project's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Marks a particle dead once it is a given number of seconds old.
 */
public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		if (pParticle.getLifeTime() >= this.mLifeTime) {
			pParticle.setDead(true);
		}
	}
}
