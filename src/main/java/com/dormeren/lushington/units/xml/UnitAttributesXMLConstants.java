/*
 * Element names that the unit definition parser compares against each closing tag's local name, to
 * decide which field of the unit's attributes receives that element's text.
 */
package com.dormeren.lushington.units.xml;

public interface UnitAttributesXMLConstants {
	
	/**
	 * Root element. The parser recognises its end tag but sets nothing from it.
	 */
	public static final String UNIT_TAG = "UnitTypeDefinition";
	public static final String UNIT_NAME_TAG = "UnitName";
	
	public static final String UNIT_TECH_TAG = "TechLevel";
	
	public static final String UNIT_SPEED_TAG = "Speed";
	public static final String UNIT_VARIABLE_SPEED_TAG = "VariableSpeed";
	public static final String UNIT_COST_TAG = "Cost";
	public static final String UNIT_CREDIT_VALUE_TAG = "CreditValue";
	public static final String UNIT_SCORE_VALUE_TAG = "ScoreValue";
	public static final String UNIT_HEALTH_TAG = "Health";
	public static final String UNIT_HITAREA_MULTIPLIER_TAG = "HitAreaMultiplier";
	/**
	 * The text of this element is turned into a vector by the string conversion helper.
	 */
	public static final String UNIT_ROTATIONAL_CENTER_TAG = "RotationalCenter";
	
	public static final String UNIT_AIR_TAG = "AirUnit";
	public static final String UNIT_ORGANIC_TAG = "Organic";
	
	public static final String UNIT_SPECIAL_TAG = "SpecialAbility";
	
	public static final String UNIT_TEXTURE_FILENAME_TAG = "TextureFilename";
	/**
	 * Holds four space-separated numbers, which are used only when exactly four parts are present.
	 */
	public static final String UNIT_TEXTURE_REGION_TAG = "TextureRegion";

	/**
	 * This element holds an integer animation index, not a file name.
	 */
	public static final String UNIT_ANIMATION_TAG = "Animation";	
	/**
	 * The parser recognises this element, HitAreaMultiplier and ScoreValue, but discards their
	 * text.
	 */
	public static final String UNIT_ANIMATION_DIMENSIONS_TAG = "AnimationDimensions";

	public static final String UNIT_CREATES_GROUND_DUST_TAG = "EmitGroundDust";
	public static final String UNIT_CREATES_AIR_DUST_TAG = "EmitAirTrail";



}
