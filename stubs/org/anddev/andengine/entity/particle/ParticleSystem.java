// Stand-in for the GLES1 AndEngine's ParticleSystem, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * Spawns particles at its emitter, centred on the emitted point, at a rate drawn each update between the
 * minimum and maximum per second, while fewer than the maximum live. Initializers and modifiers set each
 * new particle up; modifiers then change it as it ages, and dead particles are dropped.
 */
public class ParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;

	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final float[] mPosition = new float[2];
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	/**
	 * Blending only matters for drawing; nothing is drawn here.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isDead()) {
				this.mParticles.remove(i);
			}
		}

		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mRateMinimum + MathUtils.RANDOM.nextFloat() * (this.mRateMaximum - this.mRateMinimum);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			final int due = (int) this.mParticlesDueToSpawn;
			this.mParticlesDueToSpawn -= due;
			for (int i = 0; i < due && this.mParticles.size() < this.mParticlesMaximum; i++) {
				this.spawnParticle();
			}
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mPosition);
		final Particle particle = new Particle(this.mPosition[0] - this.mTextureRegion.getWidth() * 0.5f,
				this.mPosition[1] - this.mTextureRegion.getHeight() * 0.5f, this.mTextureRegion);
		for (final IParticleInitializer initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
