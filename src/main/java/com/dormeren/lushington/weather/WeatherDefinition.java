/*
 * Holds the settings for one weather particle effect, identified by a file name. It covers an
 * emitter area, rate bounds, a particle cap and a spawn interval. It also has a pair of
 * initialiser and modifier ranges for velocity, acceleration, rotation, life, scale and alpha. The
 * constructor records the file name and applies defaults through reset. All twelve range fields
 * have no default and stay null until their setters are called. Getters return the stored
 * Rectangle and Vector2 objects themselves, so changing a returned object changes this definition.
 */
package com.dormeren.lushington.weather;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.Rectangle;

public class WeatherDefinition {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------
	
	private String m_sName;
	private String m_sFileName;
	private String m_sSpriteName;
	
	private Rectangle m_EmitterArea;
	/**
	 * After construction, the min rate is 1, the max rate is 2 and at most 20 particles are
	 * allowed. The setters do not check that the min rate stays at or below the max rate.
	 */
	private int m_iMinRate, m_iMaxRate, m_iMaxParticles;
	private float m_fTimeBetweenParticles;

	/**
	 * Velocity and acceleration ranges use Rectangle, and the other initialisers use Vector2.
	 */
	private Rectangle m_VelocityInitialiser;
	private Rectangle m_AccelerationInitialiser;
	private Vector2 m_RotationInitialiser;
	private Vector2 m_LifeInitialiser;
	private Vector2 m_ScaleInitialiser;
	private Vector2 m_AlphaInitialiser;
	
	/**
	 * The modifier counterparts of the initialisers above, with the same types.
	 */
	private Rectangle m_VelocityModifier;
	private Rectangle m_AccelerationModifier;
	private Vector2 m_RotationModifier;
	private Vector2 m_LifeModifier;
	private Vector2 m_ScaleModifier;
	private Vector2 m_AlphaModifier;
	
	/**
	 * Set to true by reset, so fading is on unless a setter turns it off.
	 */
	private boolean m_bFadeInOutEnabled;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------
	
	public String SpriteName() { return m_sSpriteName; }
	public void SpriteName(String value) { m_sSpriteName = value; }
	
	public String Name() { return m_sName; }
	public void Name(String value) { m_sName = value; }
	
	public String FileName() { return m_sFileName; }
	public void FileName(String value) { m_sFileName = value; }
	
	public Rectangle EmitterArea() { return m_EmitterArea; }
	public void EmitterArea(Rectangle value) { m_EmitterArea = value; }
	
	public int MaxParticles() { return m_iMaxParticles; }
	public void MaxParticles(int value) { m_iMaxParticles = value; }
	
	public int MaxRate() { return m_iMaxRate; }
	public void MaxRate(int value) { m_iMaxRate = value; }
	
	public int MinRate() { return m_iMinRate; }
	public void MinRate(int value) { m_iMinRate = value; }
	
	public float TimeBetweenParticles() { return m_fTimeBetweenParticles; }
	public void TimeBetweenParticles(float value) { m_fTimeBetweenParticles = value; }
	
	public Rectangle VelocityInitialiser() { return m_VelocityInitialiser; }
	public void VelocityInitialiser(Rectangle value) { m_VelocityInitialiser = value; }
	
	public Rectangle AccelerationInitialiser() { return m_AccelerationInitialiser; }
	public void AccelerationInitialiser(Rectangle value) { m_AccelerationInitialiser = value; }
	
	public Vector2 RotationInitialiser() { return m_RotationInitialiser; }
	public void RotationInitialiser(Vector2 value) { m_RotationInitialiser = value; }
	
	public Vector2 LifeInitialiser() { return m_LifeInitialiser; }
	public void LifeInitialiser(Vector2 value) { m_LifeInitialiser = value; }
	
	public Vector2 ScaleInitialiser() { return m_ScaleInitialiser; }
	public void ScaleInitialiser(Vector2 value) { m_ScaleInitialiser = value; }
	
	public Vector2 AlphaInitialiser() { return m_AlphaInitialiser; }
	public void AlphaInitialiser(Vector2 value) { m_AlphaInitialiser = value; }


	public Rectangle VelocityModifier() { return m_VelocityModifier; }
	public void VelocityModifier(Rectangle value) { m_VelocityModifier = value; }
	
	public Rectangle AccelerationModifier() { return m_AccelerationModifier; }
	public void AccelerationModifier(Rectangle value) { m_AccelerationModifier = value; }
	
	public Vector2 RotationModifier() { return m_RotationModifier; }
	public void RotationModifier(Vector2 value) { m_RotationModifier = value; }
	
	public Vector2 LifeModifier() { return m_LifeModifier; }
	public void LifeModifier(Vector2 value) { m_LifeModifier = value; }
	
	public Vector2 ScaleModifier() { return m_ScaleModifier; }
	public void ScaleModifier(Vector2 value) { m_ScaleModifier = value; }
	
	public Vector2 AlphaModifier() { return m_AlphaModifier; }
	public void AlphaModifier(Vector2 value) { m_AlphaModifier = value; }
	public void FadeInOutEnabled(boolean value) { m_bFadeInOutEnabled = value; }
	public boolean FadeInOutEnabled() { return m_bFadeInOutEnabled; }

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------
	
	public WeatherDefinition(final String fileName) {
		m_sFileName = fileName;
		
		reset();
	}
	
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------
	
	private void reset() {
		
		// A new rectangle is allocated on each call, so separate definitions never share their
		// default emitter area.
		m_EmitterArea = new Rectangle(0, 0, 1024, 1024);
		m_iMinRate = 1;
		m_iMaxRate = 2;
		m_fTimeBetweenParticles = 1;
		m_iMaxParticles = 20;
		
		m_bFadeInOutEnabled = true;
		
	}
	
}
