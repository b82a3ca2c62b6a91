/*
 * Holds the settings shared by every unit type as plain property pairs, where each name has a
 * no-argument getter and a one-argument setter overload. The constructor gives the rotational
 * centre a zero vector and clears the variable-speed flag. onLoadAssets then fills the texture
 * region by looking up the unit's name in a texture-pack library, so Name must be set before
 * assets load. onDestroy drops that region reference, and onLoadAssets can fill it again. Every
 * other field keeps whatever the setters last stored.
 */
package com.dormeren.lushington.units;

import android.content.Context;

import com.dormeren.library.geometry.Vector2;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Holds all the attributes that are common to every unit type.
 */
public class UnitAttributes {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private String m_sName;
	private int m_iTechLevel;
	private float m_fSpeed;
	private Vector2 m_RotationalCenter;
	private int m_iCost;
	private int m_iCreditValue;
	private int m_iMaxHealth;
	private boolean m_bIsAirUnit;
	private boolean m_bIsOrganicUnit;
	/**
	 * Starts at -1 and stays there until AnimationIndex(int) is called.
	 */
	private int m_iAnimationIndex = -1;
	private int m_iSpecialAbility;
	private float m_fHitAreaMultiplier;
	private Rectangle m_TextureRegionArea;
	private TextureRegion m_TextureRegion;
	private String m_sTextureFilename;
	/**
	 * Starts false here and is set false again in the constructor.
	 */
	private boolean m_bUsesVariableSpeeds = false;
	private boolean m_bEmitsGroundDust;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public boolean EmitsGroundDust() {
		return m_bEmitsGroundDust;
	}

	/**
	 * Each property uses this pattern: a getter with no arguments and a setter with the same name
	 * that takes one argument.
	 */
	public void EmitsGroundDust(boolean value) {
		m_bEmitsGroundDust = value;
	}

	public void AnimationIndex(final int iIndex) {
		m_iAnimationIndex = iIndex;
	}

	public int AnimationIndex() {
		return m_iAnimationIndex;
	}

	/**
	 * Backs onto m_TextureRegionArea, so the property name differs from the field name.
	 */
	public Rectangle TextureRegionRectangle() {
		return m_TextureRegionArea;
	}

	public void TextureRegionRectangle(final Rectangle value) {
		m_TextureRegionArea = value;
	}

	public String Name() {
		return m_sName;
	}

	public void Name(String value) {
		m_sName = value;
	}

	public int TechLevel() {
		return m_iTechLevel;
	}

	public void TechLevel(int value) {
		m_iTechLevel = value;
	}

	public float Speed() {
		return m_fSpeed;
	}

	public void Speed(float value) {
		m_fSpeed = value;
	}

	public Vector2 RotationalCenter() {
		return m_RotationalCenter;
	}

	public void RotationalCenter(Vector2 value) {
		m_RotationalCenter = value;
	}

	public int Cost() {
		return m_iCost;
	}

	public void Cost(int value) {
		m_iCost = value;
	}

	public int CreditValue() {
		return m_iCreditValue;
	}

	public void CreditValue(int value) {
		m_iCreditValue = value;
	}

	public int MaxHealth() {
		return m_iMaxHealth;
	}

	public void MaxHealth(int value) {
		m_iMaxHealth = value;
	}

	public boolean IsAirUnit() {
		return m_bIsAirUnit;
	}

	public void IsAirUnit(boolean value) {
		m_bIsAirUnit = value;
	}

	public boolean IsOrganicUnit() {
		return m_bIsOrganicUnit;
	}

	public void IsOrganicUnit(boolean value) {
		m_bIsOrganicUnit = value;
	}

	public int SpecialAbility() {
		return m_iSpecialAbility;
	}

	public void SpecialAbility(int value) {
		m_iSpecialAbility = value;
	}

	public float HitAreaMultiplier() {
		return m_fHitAreaMultiplier;
	}

	public void HitAreaMultiplier(float value) {
		m_fHitAreaMultiplier = value;
	}

	public TextureRegion TextureRegion() {
		return m_TextureRegion;
	}

	public void TextureRegion(TextureRegion value) {
		m_TextureRegion = value;
	}

	public String TextureFilename() {
		return m_sTextureFilename;
	}

	public void TextureFilename(String value) {
		m_sTextureFilename = value;
	}

	/**
	 * Backs onto m_bUsesVariableSpeeds, whose name is plural while the property name is singular.
	 */
	public boolean UsesVariableSpeed() {
		return m_bUsesVariableSpeeds;
	}

	public void UsesVariableSpeed(boolean value) {
		m_bUsesVariableSpeeds = value;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public UnitAttributes() {
		// Gives RotationalCenter() a non-null zero vector from the start, unless a caller later
		// passes null to the setter.
		m_RotationalCenter = Vector2.Zero();
		m_bUsesVariableSpeeds = false;
	}

	// ---------------------------------------------
	// Game Loop Methods
	// ---------------------------------------------

	public void initialise() {

	}

	public void onLoadAssets(Context pContext, TexturePackTextureRegionLibrary pTextureRegionLibrary) {
		// Uses Name(), not TextureFilename(), as the lookup key, and replaces any region set
		// earlier through TextureRegion(value).
		m_TextureRegion = pTextureRegionLibrary.get(Name());
	}

	/**
	 * Clears only this object's reference to the region, so TextureRegion() returns null until
	 * onLoadAssets runs again.
	 */
	public void onDestroy() {

		if (m_TextureRegion != null) {
			m_TextureRegion = null;
		}
	}

}
