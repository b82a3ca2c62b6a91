/*
 * Element names of the weather definition XML. The parser matches each closing tag's local name
 * against these to decide which definition property the text sets.
 */
package com.dormeren.lushington.weather.xml;

public interface WeatherXMLConstants {

	// ===========================================================
	// Constants
	// ===========================================================
	
	public static final String WEATHER_TAG = "WeatherDefinition";
	public static final String WEATHER_NAME_TAG = "Name";
	public static final String WEATHER_TEXURE_SPRITE_NAME_TAG = "SpriteName";
	public static final String WEATHER_EMTTER_TAG = "AreaEmitter";
	public static final String WEATHER_TIMEBETWEEN_TAG = "TimeBetweenParticles";
	public static final String WEATHER_MINRATE_TAG = "MinRate";
	public static final String WEATHER_MAXRATE_TAG = "MaxRate";
	public static final String WEATHER_MAX_PARTICLES_TAG = "MaxParticles";

	/**
	 * The I-prefixed entries set the definition's initialiser values. Velocity and acceleration
	 * are parsed as rectangles, the rest as two-value pairs.
	 */
	public static final String WEATHER_INI_ACCELERATION_TAG = "IAcceleration";
	public static final String WEATHER_INI_VELOCITY_TAG = "IVelocity";
	public static final String WEATHER_INI_LIFE_TAG = "ILife";
	public static final String WEATHER_INI_ROTATION_TAG = "IRotation";
	public static final String WEATHER_INI_ALPHA_TAG = "IAlpha";
	public static final String WEATHER_INI_SCALE_TAG = "IScale";

	/**
	 * The M-prefixed entries set the modifier values, with the same split between rectangles and
	 * pairs.
	 */
	public static final String WEATHER_MOD_ACCELERATION_TAG = "MAcceleration";
	public static final String WEATHER_MOD_VELOCITY_TAG = "MVelocity";
	public static final String WEATHER_MOD_ROTATION_TAG = "MRotation";
	public static final String WEATHER_MOD_ALPHA_TAG = "MAlpha";
	public static final String WEATHER_MOD_SCALE_TAG = "MScale";
	
	/**
	 * Parsed with Boolean.valueOf, so only the text true, in any case, enables fading.
	 */
	public static final String WEATHER_FADE_TAG = "FadeInOutEnabled";

}
