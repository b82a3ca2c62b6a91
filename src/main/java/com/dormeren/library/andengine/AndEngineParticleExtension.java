/*
 * Particle system that switches spawning off after each update, so once the first frame has
 * emitted its particles, later frames spawn none unless spawning is turned back on.
 */
package com.dormeren.library.andengine;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AndEngineParticleExtension extends ParticleSystem {

	public AndEngineParticleExtension(final IParticleEmitter pParticleEmitter,
			final float pEmissionRateMin, final float pEmissionRateMax,
			final int pEmissionRateMaximum,
			final TextureRegion pTextureRegion) {
		super(pParticleEmitter, pEmissionRateMin, pEmissionRateMax,
				pEmissionRateMaximum, pTextureRegion);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Placed after the super call so the current frame's emission still happens; called first,
		// it would stop that emission as well.
		this.setParticlesSpawnEnabled(false);
	}

}
