/*
 * Builds one particle emitter from a weather definition file and drives it through the game's load
 * and update phases. initialise reads the definition and configures a particle system.
 * onLoadResources hands that system the shared particle texture and registers it with the game's
 * particle manager. onLoadScene places it on the weather entity owned by the WeatherSystem, and
 * onUpdate spawns bursts at random points. Without a filename no particle system exists, and every
 * later step returns early.
 */
package com.dormeren.lushington.weather;

import android.content.Context;

import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.library.particles.ParticleSystemManager;
import com.dormeren.library.particles.initialisers.AlphaInitialiser;
import com.dormeren.library.particles.initialisers.LifeTimeInitialiser;
import com.dormeren.library.particles.initialisers.ScaleInitialiser;
import com.dormeren.library.particles.initialisers.VelocityInitialiser;
import com.dormeren.library.particles.modifiers.AlphaSpanModifier;
import com.dormeren.library.particles.modifiers.RotationSpanModifier;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.resources.ParticleTextureResource;
import com.dormeren.lushington.weather.xml.WeatherXMLLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class WeatherLayer {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private WeatherSystem m_WeatherSystem;
	
	/**
	 * A null or empty name leaves the definition and particle system null, so the layer stays
	 * inert.
	 */
	private String m_sDefinitionFilename;
	private WeatherDefinition m_WeatherDefinition;
	private float m_fTimeBetweenParticles;
	/**
	 * Time gathered since the last burst, in the units of the delta passed to onUpdate.
	 */
	private float m_fWeatherTimer;

	private ParticleSystemManager m_ParticleSystemManager;
	private ParticleSystem m_WeatherParticles;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public WeatherLayer(WeatherSystem pWeatherSytem, String weatherDefinitionFilename) {
		m_WeatherSystem = pWeatherSytem;				
		m_sDefinitionFilename = weatherDefinitionFilename;		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public void initialise(LushingtonGame pGame) {		
		m_ParticleSystemManager  = pGame.ParticleSystemManager();
		if (m_sDefinitionFilename == null || m_sDefinitionFilename.length() == 0)
			return;
		
		m_WeatherDefinition = new WeatherXMLLoader().loadWeatherDefinitionFromAsset(pGame, m_sDefinitionFilename);
		m_fTimeBetweenParticles = m_WeatherDefinition.TimeBetweenParticles();

		m_WeatherParticles = new ParticleSystem(m_WeatherDefinition.SpriteName(), m_WeatherDefinition.MaxParticles());
		
		// The life range is read without a null check, unlike the optional entries below, so a
		// definition needs an ILife entry.
		m_WeatherParticles.addParticleInitialiser(new LifeTimeInitialiser(m_WeatherDefinition.LifeInitialiser().x, m_WeatherDefinition.LifeInitialiser().y));
		if (m_WeatherDefinition.VelocityInitialiser() != null)
			m_WeatherParticles.addParticleInitialiser(new VelocityInitialiser(m_WeatherDefinition.VelocityInitialiser().X, m_WeatherDefinition.VelocityInitialiser().Y, m_WeatherDefinition.VelocityInitialiser().Width, m_WeatherDefinition.VelocityInitialiser().Height));
		if (m_WeatherDefinition.ScaleInitialiser() != null)
			m_WeatherParticles.addParticleInitialiser(new ScaleInitialiser(m_WeatherDefinition.ScaleInitialiser().x, m_WeatherDefinition.ScaleInitialiser().y));
		// The rotation value is drawn once here, not per particle. With x=90 and y=180,
		// nextInt(180) yields 0..179, giving one value in 90..269 for the whole layer. The y part
		// must truncate to at least 1, or nextInt throws.
		if (m_WeatherDefinition.RotationModifier() != null)
			m_WeatherParticles.addParticleModifier(new RotationSpanModifier(WeatherSystem.RANDOM.nextInt((int)m_WeatherDefinition.RotationModifier().y) + m_WeatherDefinition.RotationModifier().x));

		// Particles start invisible, fade in over the first quarter of the maximum life and fade
		// out over the last quarter. With a maximum life of 8, alpha rises during 0..2 and falls
		// during 6..8.
		if (m_WeatherDefinition.FadeInOutEnabled()){
			final float lMaxLife = m_WeatherDefinition.LifeInitialiser().y;
			m_WeatherParticles.addParticleInitialiser(new AlphaInitialiser(0.0f));
			m_WeatherParticles.addParticleModifier(new AlphaSpanModifier(0.f, 1.0f, 0, lMaxLife / 4.0f));
			m_WeatherParticles.addParticleModifier(new AlphaSpanModifier(1.0f, 0.f, lMaxLife - (lMaxLife / 4.0f), lMaxLife));
		}
	}

	
	
	public void onLoadResources(Context pContext, Engine pEngine, ParticleTextureResource pParticleTextureResource) {
		// A layer without a definition file has no particles to load, place or emit.
		if (m_WeatherParticles == null)
			return;
		// The texture resource is set before the system loads its resources, and registration with
		// the manager comes only after loading.
		m_WeatherParticles.initialise(pParticleTextureResource);
		
		m_WeatherParticles.onLoadResources(pContext, pEngine);
		
		m_ParticleSystemManager.addParticleSystem(m_WeatherParticles);
	}
	
	
	
	public void onLoadScene(Scene pScene) {
		if (m_WeatherParticles == null)
			return;
		// Attaches to the entity from WeatherSystem.WeatherLayer(), which is created in
		// WeatherSystem.onLoadResources, so that call must come first.
		m_WeatherParticles.onLoadScene(m_WeatherSystem.WeatherLayer());
	}
	
	

	public void onUpdate(float pDelta) {		
		if (m_WeatherParticles == null)
			return;
		m_fWeatherTimer += pDelta;
		
		if (m_fWeatherTimer > m_fTimeBetweenParticles) {
			// The burst size is MinRate plus a draw in 0..MaxRate-1, so MinRate 2 and MaxRate 5
			// give 2..6 particles. MaxRate must be at least 1, or nextInt throws.
			int lRand = WeatherSystem.RANDOM.nextInt(m_WeatherDefinition.MaxRate());
			lRand = m_WeatherDefinition.MinRate() + lRand;
			for (int i = 0; i < lRand; i++) {
				// Spawn points are whole-number offsets inside the emitter rectangle: X=100 and
				// Width=50 give x in 100..149. Width and Height must truncate to at least 1.
				float lRndX = WeatherSystem.RANDOM.nextInt((int)m_WeatherDefinition.EmitterArea().Width) + m_WeatherDefinition.EmitterArea().X;
				float lRndY = WeatherSystem.RANDOM.nextInt((int)m_WeatherDefinition.EmitterArea().Height) + m_WeatherDefinition.EmitterArea().Y;
				
				m_WeatherParticles.addParticle(lRndX, lRndY, 0.0f, 0.0f);
			}
			
			// Resetting to zero rather than subtracting the interval drops any overshoot, so there
			// is at most one burst per update.
			m_fWeatherTimer = 0;
		}
		
	}
}
