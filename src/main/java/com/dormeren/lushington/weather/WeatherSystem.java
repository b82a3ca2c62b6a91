/*
 * Owns up to three weather layers named by the current level and forwards each lifecycle call to
 * them in list order. initialise builds the layers and keeps the game's particle texture resource.
 * onLoadResources creates the entity the layers attach to, then loads each layer with that
 * texture. onLoadScene and onUpdate fan out to the layers, and onDestroy releases the texture
 * resource.
 */
package com.dormeren.lushington.weather;

import android.content.Context;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.resources.ParticleTextureResource;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class WeatherSystem {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	public static final Random RANDOM = new Random();

	// ===========================================================
	// Fields
	// ===========================================================
	
	private Entity m_WeatherLayer;
	/**
	 * Filled only by initialise; if that was not called, every other method iterates an empty
	 * list.
	 */
	private ArrayList<WeatherLayer> m_WeatherLayers;
	
	private ParticleTextureResource m_ParticleTextureResource;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public WeatherSystem() {
		m_WeatherLayers = new ArrayList<WeatherLayer>();
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Entity WeatherLayer() {
		// Null until onLoadResources runs. Layers read it in their onLoadScene, so resource
		// loading must come before scene setup.
		return m_WeatherLayer;
	}
	
	public ParticleTextureResource ParticleTextureResource() {
		return m_ParticleTextureResource;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public void initialise(LushingtonGame pGame) {
		// Kept so onLoadResources can pass the same resource to every layer.
		m_ParticleTextureResource = pGame.ParticleTextureResource();
		
		// Only a null filename is skipped here. An empty name still adds a layer, and that layer
		// loads no definition and emits nothing.
		if (pGame.LushingtonLevel().getWeather0Filename() != null) {
			WeatherLayer lWeatherLayer0 = new WeatherLayer(this, pGame.LushingtonLevel().getWeather0Filename());
			lWeatherLayer0.initialise(pGame);
			m_WeatherLayers.add(lWeatherLayer0);
		}
		if (pGame.LushingtonLevel().getWeather1Filename() != null) {
			WeatherLayer lWeatherLayer1 = new WeatherLayer(this, pGame.LushingtonLevel().getWeather1Filename());
			lWeatherLayer1.initialise(pGame);
			m_WeatherLayers.add(lWeatherLayer1);
		}
		if (pGame.LushingtonLevel().getWeather2Filename() != null) {
			WeatherLayer lWeatherLayer2 = new WeatherLayer(this, pGame.LushingtonLevel().getWeather2Filename());
			lWeatherLayer2.initialise(pGame);
			m_WeatherLayers.add(lWeatherLayer2);
		}
	}
	
	
	public void onLoadResources (Context pContext, Engine pEngine) {
		// The entity is created before the loop so it exists when each layer's onLoadScene
		// attaches to it. Calling this again replaces it with a fresh entity.
		m_WeatherLayer = new Entity();
		
		final int lNumLayers = m_WeatherLayers.size();
		for (int i = 0; i < lNumLayers; i++)
			m_WeatherLayers.get(i).onLoadResources(pContext, pEngine, m_ParticleTextureResource);
	}
	
	
	
	public void onLoadScene(Scene pScene) {		
		final int lNumLayers = m_WeatherLayers.size();
		for (int i = 0; i < lNumLayers; i++) {
			m_WeatherLayers.get(i).onLoadScene(pScene);
		}
	}
	
	

	public void onUpdate(float pDelta) {		
		final int lNumLayers = m_WeatherLayers.size();
		for (int i = 0; i < lNumLayers; i++)
			m_WeatherLayers.get(i).onUpdate(pDelta);
	}
	
	

	public void onDestroy() {
		// The null check and reset make a second onDestroy call do nothing.
		if (m_ParticleTextureResource != null) {
			m_ParticleTextureResource.onDestroy();
			m_ParticleTextureResource = null;
		}
	}
}
