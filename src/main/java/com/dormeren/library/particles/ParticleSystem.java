/*
 * Fixed-size pool of Particle objects sharing one texture region, plus lists of initialisers and
 * modifiers applied to them. Calls must go in this order: the constructor, initialise to create
 * the budget of particles, onLoadResources to look up the region by name and build each sprite,
 * onLoadScene to attach the sprites and mark every particle free, and only then addParticle and
 * onUpdate. addParticle reuses the first inactive particle, centres it on the given point and runs
 * every initialiser and modifier on it. onUpdate runs the modifiers and then the physics on each
 * active particle. When every particle is active, further emissions are dropped.
 */
package com.dormeren.library.particles;

import android.content.Context;

import com.dormeren.lushington.resources.ParticleTextureResource;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem {

	// ===========================================================
	// Fields
	// ===========================================================

	private ParticleTextureResource m_ParticleTextureResource;
	private TextureRegion m_ParticleTextureRegion;
	private String m_sParticleTextureName;

	/**
	 * Number of particles created by initialise; the pool does not grow after that.
	 */
	private int m_iParticleBudget;
	private ArrayList<Particle> m_Particles;
	private final ArrayList<IParticleInitialiser> m_PInitialisers;
	private final ArrayList<IParticleModifier> m_PModifiers;
	/**
	 * When false, ParticleSystemManager skips this system's updates; addParticle does not check
	 * it.
	 */
	private boolean m_bActive;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isActive() {
		return m_bActive;
	}

	public void isActive(boolean pActive) {
		m_bActive = pActive;
	}

	public ParticleSystem(String pTextureRegionName, int pParticleBudget) {
		m_sParticleTextureName = pTextureRegionName;

		m_iParticleBudget = pParticleBudget;
		// Only reserves capacity; the list stays empty until initialise fills it.
		m_Particles = new ArrayList<Particle>(m_iParticleBudget);

		m_PInitialisers = new ArrayList<IParticleInitialiser>();
		m_PModifiers = new ArrayList<IParticleModifier>();

		m_bActive = true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void initialise(ParticleTextureResource pParticleTextureResource) {
		m_ParticleTextureResource = pParticleTextureResource;

		// Each call appends another full budget of particles.
		for (int i = 0; i < m_iParticleBudget; i++)
			m_Particles.add(new Particle());
	}

	public void onLoadResources(Context pContext, Engine pEngine) {
		// Uses the resource passed to initialise, so initialise must come first; every particle
		// shares this one region.
		m_ParticleTextureRegion = m_ParticleTextureResource.GetTextureRegionLibrary().get(m_sParticleTextureName);

		for (int i = 0; i < m_Particles.size(); i++)
			m_Particles.get(i).onLoadResources(pEngine, pContext, m_ParticleTextureRegion);
	}

	public void onLoadScene(Entity pEntity) {
		for (int i = 0; i < m_Particles.size(); i++)
			m_Particles.get(i).onLoadScene(pEntity);
	}

	public void onUpdate(float pElapsedTime) {
		final int lParticleCount = m_Particles.size();

		Particle lParticle;
		for (int i = 0; i < lParticleCount; i++) {
			lParticle = m_Particles.get(i);
			if (lParticle.Active()) {

				// Modifiers run before the particle's own update, so their changes to alpha,
				// velocity or acceleration reach the sprite in the same frame.
				final int lModifierCount = m_PModifiers.size();
				for (int j = 0; j < lModifierCount; j++)
					m_PModifiers.get(j).onUpdate(lParticle, pElapsedTime);

				lParticle.onUpdate(pElapsedTime);
			}
		}
	}

	public void addParticle(float pX, float pY, float pVelX, float pVelY) {
		final int lFreeIndex = getNextFreeParticle();

		// none free, just ignore
		if (lFreeIndex == -1)
			return;

		// Offsets by half the region size so the region's centre lands on the point: with width 32
		// and pX 100, the particle sits at x 84.
		final float lWidth = this.m_ParticleTextureRegion.getWidth();
		final float lHeight = this.m_ParticleTextureRegion.getHeight();

		Particle lParticle = m_Particles.get(lFreeIndex).reinit(pX - (lWidth * 0.5f), pY - (lHeight * 0.5f), pVelX, pVelY);

		// Initialisers run before the modifiers' onInitialise, so a modifier sees, and may
		// overwrite, values an initialiser set.
		final int lInitialiserCount = this.m_PInitialisers.size();
		for (int i = 0; i < lInitialiserCount; i++)
			this.m_PInitialisers.get(i).onInitialise(lParticle);

		final int lModifierCount = this.m_PModifiers.size();
		for (int i = 0; i < lModifierCount; i++)
			this.m_PModifiers.get(i).onInitialise(lParticle);
	}

	/**
	 * Linear scan that returns the lowest inactive index, or -1 when every particle is active.
	 */
	private int getNextFreeParticle() {
		final int lCount = m_Particles.size();
		for (int i = 0; i < lCount; i++) {
			if (m_Particles.get(i).Active() == false)
				return i;
		}

		return -1;
	}

	public void addParticleModifier(IParticleModifier pModifier) {
		// No duplicate check: a modifier added twice runs twice per update and needs two removals.
		m_PModifiers.add(pModifier);
	}

	public void removeParticleModifier(IParticleModifier pModifier) {
		if (m_PModifiers.contains(pModifier))
			m_PModifiers.remove(pModifier);
	}

	public void addParticleInitialiser(IParticleInitialiser pInitialiser) {
		// Duplicates are allowed here as well, and each one runs on every new particle.
		m_PInitialisers.add(pInitialiser);
	}

	public void removeParticleInitialiser(IParticleInitialiser pInitialiser) {
		if (m_PInitialisers.contains(pInitialiser))
			m_PInitialisers.remove(pInitialiser);
	}

}
