/*
 * Spawns explosion bursts of smoke, fire and flying dirt particles and plays the matching
 * explosion sound. The constructor builds the smoke and fire systems; initialise builds the dirt
 * system, gives all three the game's particle texture resource and registers them with the game's
 * particle system manager. onLoadResources then creates the layer and loads textures and sounds,
 * and onLoadScene attaches the systems to that layer, which ExplosionRenderLayer exposes; these
 * must run in that order. addSmallExplosion and addExplosion differ in particle counts, dirt speed
 * and sound, and onDestroy releases the texture resource.
 */
package com.dormeren.lushington.decals;

import android.content.Context;

import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.library.particles.ParticleSystemManager;
import com.dormeren.library.particles.initialisers.AlphaInitialiser;
import com.dormeren.library.particles.initialisers.LifeTimeInitialiser;
import com.dormeren.library.particles.initialisers.ScaleInitialiser;
import com.dormeren.library.particles.modifiers.AlphaSpanModifier;
import com.dormeren.library.particles.modifiers.ScaleSpanModifier;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.resources.ParticleTextureResource;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class ExplosionManager {

	private static final int NUM_SMOKE_PARTS = 6;
	private static final float SMOKE_PART_LIFE = 2.0f;
	private static final int NUM_FIRE_PARTS = 4;
	private static final float FIRE_PART_LIFE = 1.0f;
	/**
	 * Largest per-axis speed of smoke and fire; each axis gets a random value in [-30, 30).
	 */
	private static final float PART_MAX_VEL = 30.f;

	// Particle Dirt Settings
	private static final int DIRT_FLICKUP_LOW = 6;
	/**
	 * Dirt counts for a small explosion (LOW, 6) and a full one (HIGH, 10).
	 */
	private static final int DIRT_FLICKUP_HIGH = 10;

	private Random m_Random = new Random();

	private Entity m_ExplosionLayer;

	private ParticleSystem m_Smoke;
	private ParticleSystem m_Fire;
	private ParticleSystem m_DirtDecals;

	private ParticleSystemManager m_ParticleSystemManager;
	private ParticleTextureResource m_ParticleTextureResource;

	private Sound m_ExplosionSound;
	private Sound m_SmallExplosionSound;

	// Accessors
	public Entity ExplosionRenderLayer() {
		return m_ExplosionLayer;
	}

	// Constructors
	public ExplosionManager() {
		// Smoke lives 2; its alpha and scale spans both run from 1 to 2, scale going from 1.5 to
		// 2, so nothing changes during its first second.
		m_Smoke = new ParticleSystem("particleDamaged", 70);
		m_Smoke.addParticleInitialiser(new LifeTimeInitialiser(SMOKE_PART_LIFE));
		m_Smoke.addParticleInitialiser(new AlphaInitialiser(1.0f));
		m_Smoke.addParticleInitialiser(new ScaleInitialiser(1.5f));
		m_Smoke.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, 1.0f, 2.0f));
		m_Smoke.addParticleModifier(new ScaleSpanModifier(1.5f, 2.0f, 1.0f, 2.0f));

		m_Fire = new ParticleSystem("projectileFire", 50);
		// Fire lives 1, and its alpha and scale spans (scale 2 to 2.5) cover its second half, from
		// 0.5 to 1.
		m_Fire.addParticleInitialiser(new LifeTimeInitialiser(FIRE_PART_LIFE));
		m_Fire.addParticleInitialiser(new AlphaInitialiser(1.0f));
		m_Fire.addParticleInitialiser(new ScaleInitialiser(2.0f));
		m_Fire.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, 0.5f, 1.0f));
		m_Fire.addParticleModifier(new ScaleSpanModifier(2.0f, 2.5f, 0.5f, 1.0f));

	}

	// Initializer

	public void initialise(LushingtonGame pGame) {
		m_ParticleTextureResource = pGame.ParticleTextureResource();
		m_ParticleSystemManager = pGame.ParticleSystemManager();

		// Dirt is built here, so initialise must precede onLoadResources, which uses it; it lives
		// 0.8 and its alpha span runs from 0.32 (0.8 × 0.4) to 0.8.
		m_DirtDecals = new ParticleSystem("decalMediumBlast", 35);
		m_DirtDecals.addParticleInitialiser(new ScaleInitialiser(0.30f));
		m_DirtDecals.addParticleInitialiser(new LifeTimeInitialiser(0.80f));
		m_DirtDecals.addParticleInitialiser(new AlphaInitialiser(0.7f));
		m_DirtDecals.addParticleModifier(new ScaleSpanModifier(0.35f, 0.45f, 0f, 0.80f));
		m_DirtDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, 0.80f * 0.4f, 0.80f));

		m_Smoke.initialise(m_ParticleTextureResource);
		m_Fire.initialise(m_ParticleTextureResource);
		m_DirtDecals.initialise(m_ParticleTextureResource);

		m_ParticleSystemManager.addParticleSystem(m_Fire);
		m_ParticleSystemManager.addParticleSystem(m_Smoke);
		m_ParticleSystemManager.addParticleSystem(m_DirtDecals);
	}

	// Load resources
	public void onLoadResources(final Context pContext, final Engine pEngine) {
		m_ExplosionLayer = new Entity();
		m_Smoke.onLoadResources(pContext, pEngine);
		m_Fire.onLoadResources(pContext, pEngine);

		// Both sounds load in one try block, so if the first throws the second is not attempted;
		// either may stay null, and the add methods check before playing.
		try {
			if (pEngine.getSoundManager() != null) {
				m_ExplosionSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, "sounds/soundExplosion.ogg");
				m_SmallExplosionSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, "sounds/soundSmallExplosion.ogg");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Dirt textures load after the sound block, and since both exceptions are caught there, a
		// sound failure does not stop them.
		m_DirtDecals.onLoadResources(pContext, pEngine);
	}

	public void onLoadScene(final Scene pScene) {
		m_Smoke.onLoadScene(m_ExplosionLayer);
		m_Fire.onLoadScene(m_ExplosionLayer);

		m_DirtDecals.onLoadScene(m_ExplosionLayer);
	}

	public void addSmallExplosion(float posX, float posY) {
		// Integer division gives 6 / 3 = 2 smoke particles, a third of a full explosion, while the
		// fire count stays at 4.
		for (int iSmoke = 0; iSmoke < NUM_SMOKE_PARTS / 3; iSmoke++) {
			m_Smoke.addParticle(posX, posY, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL);
		}
		for (int iFire = 0; iFire < NUM_FIRE_PARTS; iFire++) {
			m_Fire.addParticle(posX, posY, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL);
		}

		if (m_SmallExplosionSound != null)
			m_SmallExplosionSound.play();

		float vx, vy;
		// A small explosion throws 6 dirt particles at up to 170 per axis; addExplosion throws 10
		// at up to 250.
		for (int i = 0; i < DIRT_FLICKUP_LOW; i++) {
			vx = (m_Random.nextFloat() * 2f - 1f) * 170f;
			vy = (m_Random.nextFloat() * 2f - 1f) * 170f;
			m_DirtDecals.addParticle(posX, posY, vx, vy);
		}
	}

	public void addExplosion(float posX, float posY) {
		// Full burst: 6 smoke and 4 fire particles, the regular explosion sound, then 10 dirt
		// particles.
		for (int i = 0; i < NUM_SMOKE_PARTS; i++) {
			m_Smoke.addParticle(posX, posY, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL);
		}
		for (int iFire = 0; iFire < NUM_FIRE_PARTS; iFire++) {
			m_Fire.addParticle(posX, posY, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL, (m_Random.nextFloat() * 2.0f - 1.0f) * PART_MAX_VEL);
		}

		if (m_ExplosionSound != null)
			m_ExplosionSound.play();

		float vx, vy;
		for (int i = 0; i < DIRT_FLICKUP_HIGH; i++) {
			vx = (m_Random.nextFloat() * 2f - 1f) * 250f;
			vy = (m_Random.nextFloat() * 2f - 1f) * 250f;
			m_DirtDecals.addParticle(posX, posY, vx, vy);
		}
	}

	public void onDestroy() {
		// The null check and reset make a second call, or a call before initialise, do nothing;
		// the resource is the one taken from the game in initialise.
		if (m_ParticleTextureResource != null) {
			m_ParticleTextureResource.onDestroy();
			m_ParticleTextureResource = null;
		}
	}
}
