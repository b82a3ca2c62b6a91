/*
 * Leaves fading marks where hits land: small marks, medium blasts, large craters and, when the
 * game setting allows, blood, each in its own capped particle system, plus short-lived dirt kicked
 * up by small and medium hits. Calls must follow the order initialise, onLoadResources,
 * onLoadScene. initialise builds the systems from the game settings and registers them with the
 * game's particle system manager. onLoadResources creates the layer entity and loads textures and
 * the crater sound, and onLoadScene attaches every system to that layer, which DecalRenderLayer
 * exposes. The add methods then spawn particles at world positions.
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

public class DecalManager {

	// Particle Settings
	private float PARTICLE_LIFETIME = 45f;
	/**
	 * PARTICLE_LIFETIME applies to small, medium and large decals and BLOOD_LIFETIME to blood;
	 * initialise halves both when decals are set low.
	 */
	private float BLOOD_LIFETIME = 180f;

	/**
	 * Particle caps per decal system; the constructors may override them and initialise halves
	 * them on the low setting. Blood reuses MAX_LARGE_DECALS as its cap.
	 */
	private int MAX_SMALL_DECALS = 200;
	private int MAX_MEDIUM_DECALS = 60;
	private int MAX_LARGE_DECALS = 20;

	// Particle Dirt Settings
	private static final int DIRT_FLICKUP_LOW = 6;
	/**
	 * Number of dirt particles thrown by a small decal (LOW) and by a medium decal (HIGH).
	 */
	private static final int DIRT_FLICKUP_HIGH = 10;
	/**
	 * Static, so one generator is shared by every DecalManager instance.
	 */
	private static Random m_Random = new Random();

	private Entity m_DecalLayer;
	private ParticleSystem m_SmallDecals;
	private ParticleSystem m_MediumDecals;
	private ParticleSystem m_LargeDecals;
	private ParticleSystem m_BloodDecals;
	private ParticleSystem m_DirtDecals;
	private ParticleSystemManager m_ParticleSystemManager;
	private ParticleTextureResource m_ParticleTextureResource;

	private boolean m_bBloodEnabled;

	private Sound m_LargeExplosionSound;

	// Constructors
	public DecalManager() {
		m_bBloodEnabled = false;
	}

	/**
	 * Gives small, medium and large decals the same cap, e.g. 40 each, before any halving in
	 * initialise.
	 */
	public DecalManager(int size) {
		MAX_SMALL_DECALS = size;
		MAX_MEDIUM_DECALS = size;
		MAX_LARGE_DECALS = size;

		m_bBloodEnabled = false;
	}

	public DecalManager(int small, int medium, int large) {
		MAX_SMALL_DECALS = small;
		MAX_MEDIUM_DECALS = medium;
		MAX_LARGE_DECALS = large;

		m_bBloodEnabled = false;
	}

	// Helper methods
	public Entity DecalRenderLayer() {
		return m_DecalLayer;
	}

	// Core methods
	public void initialise(LushingtonGame pGame) {
		// The blood setting is read only here, so m_BloodDecals is built only when blood is
		// enabled at this point and stays null otherwise.
		m_bBloodEnabled = pGame.GameSettings().IsBloodEnabled();

		boolean isDecalHigh = pGame.GameSettings().DecalsHigh();

		if (isDecalHigh == false) {
			// Reduce the number of decals if the settings are set to low
			MAX_SMALL_DECALS *= 0.5f;
			MAX_MEDIUM_DECALS *= 0.5f;
			MAX_LARGE_DECALS *= 0.5f;

			PARTICLE_LIFETIME *= 0.5f;
			BLOOD_LIFETIME *= 0.5f;
		}

		m_SmallDecals = new ParticleSystem("decalSmallMark", MAX_SMALL_DECALS);
		m_SmallDecals.addParticleInitialiser(new LifeTimeInitialiser(PARTICLE_LIFETIME));
		m_SmallDecals.addParticleInitialiser(new AlphaInitialiser(1f));
		// The alpha span runs from 0.8 of the lifetime to its end, so at full settings it covers
		// 36 to 45.
		m_SmallDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, PARTICLE_LIFETIME * 0.8f, PARTICLE_LIFETIME));

		m_MediumDecals = new ParticleSystem("decalMediumBlast", MAX_MEDIUM_DECALS);
		m_MediumDecals.addParticleInitialiser(new LifeTimeInitialiser(PARTICLE_LIFETIME));
		m_MediumDecals.addParticleInitialiser(new AlphaInitialiser(1f));
		m_MediumDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, PARTICLE_LIFETIME * 0.8f, PARTICLE_LIFETIME));

		// Dirt has a fixed cap of 35 whatever the settings and shares the medium blast's texture
		// name; each particle lives 0.3 while its scale span runs from 0.25 to 0.45.
		m_DirtDecals = new ParticleSystem("decalMediumBlast", 35);
		m_DirtDecals.addParticleInitialiser(new ScaleInitialiser(0.25f));
		m_DirtDecals.addParticleInitialiser(new LifeTimeInitialiser(0.3f));
		m_DirtDecals.addParticleInitialiser(new AlphaInitialiser(0.7f));
		m_DirtDecals.addParticleModifier(new ScaleSpanModifier(0.25f, 0.45f, 0f, 0.3f));
		m_DirtDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, 0.3f * 0.8f, 0.3f));

		m_LargeDecals = new ParticleSystem("decalLargeCrater", MAX_LARGE_DECALS);
		m_LargeDecals.addParticleInitialiser(new LifeTimeInitialiser(PARTICLE_LIFETIME));
		m_LargeDecals.addParticleInitialiser(new AlphaInitialiser(1f));
		m_LargeDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, PARTICLE_LIFETIME * 0.8f, PARTICLE_LIFETIME));

		if (m_bBloodEnabled) {
			// Blood uses the large decal cap, so it is halved along with the other caps, and its
			// own longer BLOOD_LIFETIME.
			m_BloodDecals = new ParticleSystem("decalBlood", MAX_LARGE_DECALS);
			m_BloodDecals.addParticleInitialiser(new LifeTimeInitialiser(BLOOD_LIFETIME));
			m_BloodDecals.addParticleInitialiser(new AlphaInitialiser(1f));
			m_BloodDecals.addParticleInitialiser(new ScaleInitialiser(2f, 3f));
			m_BloodDecals.addParticleModifier(new AlphaSpanModifier(1f, 0f, BLOOD_LIFETIME * 0.8f, BLOOD_LIFETIME));
		}

		m_ParticleTextureResource = pGame.ParticleTextureResource();
		m_ParticleSystemManager = pGame.ParticleSystemManager();

		// Every system gets the game's particle texture resource before being registered with the
		// manager; blood is null-checked because it exists only when enabled.
		m_SmallDecals.initialise(m_ParticleTextureResource);
		m_MediumDecals.initialise(m_ParticleTextureResource);
		m_DirtDecals.initialise(m_ParticleTextureResource);
		m_LargeDecals.initialise(m_ParticleTextureResource);

		if (m_BloodDecals != null)
			m_BloodDecals.initialise(m_ParticleTextureResource);

		m_ParticleSystemManager.addParticleSystem(m_SmallDecals);
		m_ParticleSystemManager.addParticleSystem(m_MediumDecals);
		m_ParticleSystemManager.addParticleSystem(m_DirtDecals);
		m_ParticleSystemManager.addParticleSystem(m_LargeDecals);

		if (m_BloodDecals != null)
			m_ParticleSystemManager.addParticleSystem(m_BloodDecals);
	}

	public void onLoadResources(final Context pContext, final Engine pEngine) {
		// The layer is created here, so onLoadScene must follow this call; initialise must come
		// before it, since the systems built there are used below.
		m_DecalLayer = new Entity();

		m_SmallDecals.onLoadResources(pContext, pEngine);
		m_MediumDecals.onLoadResources(pContext, pEngine);
		m_LargeDecals.onLoadResources(pContext, pEngine);
		m_DirtDecals.onLoadResources(pContext, pEngine);
		if (m_BloodDecals != null)
			m_BloodDecals.onLoadResources(pContext, pEngine);

		try {
			// The crater sound is loaded only when the engine has a sound manager; on a load
			// failure it stays null and addLargeDecal plays nothing.
			if (pEngine.getSoundManager() != null) {
				m_LargeExplosionSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, "sounds/soundLargeExplosion.ogg");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onLoadScene(final Scene pScene) {
		// Systems attach to the decal layer, which the caller places in the scene through
		// DecalRenderLayer.
		m_SmallDecals.onLoadScene(m_DecalLayer);
		m_MediumDecals.onLoadScene(m_DecalLayer);
		m_DirtDecals.onLoadScene(m_DecalLayer);
		m_LargeDecals.onLoadScene(m_DecalLayer);
		if (m_BloodDecals != null)
			m_BloodDecals.onLoadScene(m_DecalLayer);
	}

	public void addSmallDecal(float posX, float posY, float forwardX, float forwardY) {
		// The mark itself does not move; each dirt particle gets a random velocity per axis within
		// plus or minus a fifth of the forward vector, e.g. forward (100, -50) gives vx within ±20
		// and vy within ±10, so dirt scatters backwards as well as forwards.
		m_SmallDecals.addParticle(posX, posY, 0, 0);

		float velx = forwardX * 0.2f;
		float vely = forwardY * 0.2f;
		float vx, vy;
		for (int i = 0; i < DIRT_FLICKUP_LOW; i++) {
			vx = (m_Random.nextFloat() * 2f - 1f) * velx;
			vy = (m_Random.nextFloat() * 2f - 1f) * vely;
			m_DirtDecals.addParticle(posX, posY, vx, vy);
		}
	}

	public void addMediumDecal(float posX, float posY, float forwardX, float forwardY) {
		// Same as addSmallDecal but throws DIRT_FLICKUP_HIGH (10) dirt particles instead of 6.
		m_MediumDecals.addParticle(posX, posY, 0, 0);

		float velx = forwardX * 0.2f;
		float vely = forwardY * 0.2f;
		float vx, vy;
		for (int i = 0; i < DIRT_FLICKUP_HIGH; i++) {
			vx = (m_Random.nextFloat() * 2f - 1f) * velx;
			vy = (m_Random.nextFloat() * 2f - 1f) * vely;
			m_DirtDecals.addParticle(posX, posY, vx, vy);
		}
	}

	public void addLargeDecal(float posX, float posY) {
		// Craters throw no dirt but play the large explosion sound when it loaded.
		m_LargeDecals.addParticle(posX, posY, 0, 0);

		if (m_LargeExplosionSound != null)
			m_LargeExplosionSound.play();
	}

	public void addBloodDecal(float posX, float posY) {
		// Does nothing when blood was disabled at initialise.
		if (m_bBloodEnabled && m_BloodDecals != null)
			m_BloodDecals.addParticle(posX, posY, 0, 0);
	}
}
