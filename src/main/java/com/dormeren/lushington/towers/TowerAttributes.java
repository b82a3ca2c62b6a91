package com.dormeren.lushington.towers;

import android.content.Context;

import com.dormeren.library.geometry.Vector2;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Data for one tower type: stats, asset filenames, and the textures and sound loaded from them.
 * Most members are plain get/set pairs; only Range, the per-second figures and onLoadResources
 * derive anything.
 */
public class TowerAttributes {

	// ===========================================================
	// Enum
	// ===========================================================

	public enum TowerTarget {
		First,
		Weakest,
		Strongest,
		Fastest,
	}

	// ===========================================================
	// Fields
	// ===========================================================

	private int m_iAttributeIndex;
	private String m_sName;
	private int m_iLevel;
	private String m_sBaseTextureAssetFilename;
	private String m_sTurretTextureAssetFilename;

	private boolean m_bCanRotate;
	private int m_iTechLevel;
	private int m_iCost;
	private int m_iSellPrice;
	private int m_iDefaultTarget;
	private float m_fRange;
	private float m_fMinimumRange;
	private float m_fTypePenalty;
	private boolean m_bIsGroundShooter;
	private boolean m_bIsAirShooter;
	private boolean m_bIsInfantryBased;
	private boolean m_bIsHoming;

	private float m_fTowerReloadTimer;
	private int m_iDamage;
	private float m_fSizeMultiplier;

	private boolean m_bDoesEnhanceRadar;
	private boolean m_bDoesEnhancePower;
	private float m_fEnhanceRadarAmount;
	private float m_fEnhancePowerAmount;

	private float m_fRoundVelocity;
	private float m_fRoundLifeSpan;
	private boolean m_bDoesRoundKillOnHit;
	private boolean m_bDoesEmitSmoke;
	
	private boolean m_bExplosionOnHit;

	/** The amount of inaccuracy added to the tower's rounds. */
	private int m_iInaccuracyAmount;

	/** The tower this tower can be upgraded to */
	private int m_iUpgradeAttributeIndex;
	private String m_sUpgradeXMLPath;

	/** The amount of area damage done by a tower */
	private float m_fSplashArea;

	/** The asset path of this tower's icon */
	private String m_sIconTextureAssetFilename; 

	private String m_sFireSoundAssetFilename;
	private Sound m_ShootSound;

	private String m_sProjectileAssetFilename;
	
	/** The position of the turret on top of this tower */
	private Vector2 m_TurretPosition;
	/** The point the turret rotates around */
	private Vector2 m_TurretRotationOrigin; 

	/** If this tower uses a decal, the decal's size */
	private int m_iDecalSize;

	private TextureRegion m_BaseTextureRegion;
	private TextureRegion m_TurretTextureRegion;
	private TextureRegion m_RoundTextureRegion;

	private float m_fTowerWidth;
	private float m_fTowerHeight;
	
	private Text m_TowerName;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TowerAttributes() {
		// The turret list starts empty, not null, so both per-second getters return 0 until
		// turrets are added or the list is replaced.
		m_Turrets = new ArrayList<TowerTurret>();

		// Turret position and rotation origin default to (0, 0); the upgrade XML path stays null
		// until set.
		m_TurretPosition = new Vector2(0, 0);
		m_TurretRotationOrigin = new Vector2(0, 0);
		m_iDecalSize = 0;
		m_sUpgradeXMLPath = null;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean ExplosionOnHit(){
		return this.m_bExplosionOnHit;
	}
	
	public void ExplosionOnHit(boolean pExplosionOnHit){
		this.m_bExplosionOnHit = pExplosionOnHit;
	}
	
	public Text TowerNameText(){
		return this.m_TowerName;
	}
	
	public void TowerNameText(Text pText){
		this.m_TowerName = pText;
	}
	
	public int DecalSize() {
		return this.m_iDecalSize; 
	}

	public void DecalSize(int pSize) {
		this.m_iDecalSize = pSize;
	}

	public TextureRegion RoundTextureRegion() {
		return m_RoundTextureRegion;
	}

	public void RoundTextureRegion(TextureRegion pTextureRegion) {
		m_RoundTextureRegion = pTextureRegion;
	}

	/** Gets the Width of the entire tower (base, turret, etc) including the size multiplier */
	public float TowerWidth() {
		// Stays 0 until onLoadResources finds a base or turret texture.
		return m_fTowerWidth;
	}

	/** Gets the Height of the entire tower (base, turret, etc) including the size multiplier */
	public float TowerHeight() {
		return m_fTowerHeight;
	}

	public TextureRegion BaseTextureRegion() {
		return m_BaseTextureRegion;
	}

	public TextureRegion TurretTextureRegion() {
		return m_TurretTextureRegion;
	}

	/** The index of this tower's attributes */
	public int AttributeIndex() {
		return m_iAttributeIndex;
	}

	public void AttributeIndex(int pIndex) {
		m_iAttributeIndex = pIndex;
	}

	public int Level() {
		return m_iLevel;
	}

	public void Level(int pLevel) {
		this.m_iLevel = pLevel;
	}

	public String Name() {
		return m_sName;
	}

	public void Name(String pName) {
		this.m_sName = pName;
	}

	public int TechLevel() {
		return m_iTechLevel;
	}

	public void TechLevel(int pTechLevel) {
		this.m_iTechLevel = pTechLevel;
	}

	public int Cost() {
		return m_iCost;
	}

	public void Cost(int pCost) {
		m_iCost = pCost;
	}

	public void SellPrice(int pPrice) {
		this.m_iSellPrice = pPrice;
	}

	public int SellPrice() {
		return m_iSellPrice;
	}

	public int Damage() {
		return m_iDamage;
	}

	/** Sets the base damage for the bullet/fire/whatever */
	public void Damage(int pDamage) {
		m_iDamage = pDamage;
	}

	/** Get the range of this tower, including any radar modifiers. */
	public float Range() {
		// Radar bonus is a percentage of the base range: base 200 with EnhanceRadarAmount 25 gives
		// 200 + 200 / 100 * 25 = 250. An amount of 0 returns the base range unchanged.
		return this.m_fRange + (this.m_fRange / 100 * m_fEnhanceRadarAmount);
	}

	/** Set the base range of the tower. This does not include any radar modifiers */
	public void Range(float pRange) {
		m_fRange = pRange;
	}

	/** The minimum range the tower can fire at. */
	public float MinRange() {
		return this.m_fMinimumRange;
	}

	public void MinRange(float pRange) {
		this.m_fMinimumRange = pRange;
	}

	/** Sets the default target type for the tower */
	public void DefaultTargetType(int pTargetType) {
		m_iDefaultTarget = pTargetType;
	}

	public int DefaultTargetType() {
		return m_iDefaultTarget;
	}

	/** Can this tower shoot ground units? */
	public boolean IsGroundShooter() {
		return m_bIsGroundShooter;
	}

	public void IsGroundShooter(boolean pIsGroundShooter) {
		m_bIsGroundShooter = pIsGroundShooter;
	}

	/** Can this tower shoot air units? */
	public boolean IsAirShooter() {
		return this.m_bIsAirShooter;
	}

	public void IsAirShooter(boolean pIsAirShooter) {
		this.m_bIsAirShooter = pIsAirShooter;
	}

	/** Is this an infantry based tower */
	public boolean IsInfantryBased() {
		return m_bIsInfantryBased;
	}

	public void IsInfantryBased(boolean pInfantryBased) {
		m_bIsInfantryBased = pInfantryBased;
	}

	/** Sets the reduced damage outputed by this tower (0.0f = no reduced damage, 1.0f = 100% reduced damage) */
	public void TypePenalty(float pTypePenalty) {
		m_fTypePenalty = pTypePenalty;
	}

	public float TypePenalty() {
		return m_fTypePenalty;
	}

	/** Sets the size multiplier (1.0f = normal size) */
	public void SizeMultiplier(float pSizeMultiplier) {
		m_fSizeMultiplier = pSizeMultiplier;
	}

	public float SizeMultiplier() {
		return m_fSizeMultiplier;
	}

	/** Sets if this is a homing projectile. */
	public void Homing(boolean pIsHoming) {
		this.m_bIsHoming = pIsHoming;
	}

	public boolean Homing() {
		return this.m_bIsHoming;
	}

	/** Sets the area of the damage done by this tower */
	public void SplashArea(float pSplashArea) {
		m_fSplashArea = pSplashArea;
	}

	public float SplashArea() {
		return m_fSplashArea;
	}

	/** Set the position of the turret to be rendered on top of tower */
	public void TurretPosition(Vector2 pPosition) {
		// Stores the given vector itself, so changing it afterwards changes this tower's turret
		// position too.
		this.m_TurretPosition = pPosition;
	}

	public Vector2 TurretPosition() {
		return this.m_TurretPosition;
	}

	/** Sets the rotation origin of the turret. Use this if the turret does not rotate around it's center. */
	public void TurretRotationOrigin(Vector2 pPosition) {
		this.m_TurretRotationOrigin = pPosition;
	}

	public Vector2 TurretRotationOrigin() {
		return this.m_TurretRotationOrigin;
	}

	/** Sets if the turret of the tower rotates or not */
	public void TurretCanRotate(boolean pCanRotate) {
		this.m_bCanRotate = pCanRotate;
	}

	public boolean TurretCanRotate() {
		return this.m_bCanRotate;
	}

	public float TowerReloadTimer() {
		return m_fTowerReloadTimer;
	}

	/** Sets the reload time of this tower in seconds. */
	public void TowerReloadTimer(float pReloadTime) {
		m_fTowerReloadTimer = pReloadTime;
	}

	/** The inaccuracy of the tower. (0 = perfect) */
	public void Inaccuracy(int pInaccuracyAmount) {
		this.m_iInaccuracyAmount = pInaccuracyAmount;
	}

	public int Inaccuracy() {
		return this.m_iInaccuracyAmount;
	}

	/** The turrets this tower fires from */
	private ArrayList<TowerTurret> m_Turrets;

	/**
	 * Keeps the given list itself, not a copy, so later changes by the caller show here. Passing
	 * null makes both per-second getters return 0.
	 */
	public void Turrets(ArrayList<TowerTurret> pTurrets) {
		m_Turrets = pTurrets;
	}

	public ArrayList<TowerTurret> Turrets() {
		return m_Turrets;
	}

	/** The velocity of the round this tower shoots. */
	public void RoundVelocity(float pVelocity) {
		this.m_fRoundVelocity = pVelocity;
	}

	public float RoundVelocity() {
		return this.m_fRoundVelocity;
	}

	/** The life span of the round this tower shoots. */
	public void RoundLifeSpan(float pLifeSpan) {
		this.m_fRoundLifeSpan = pLifeSpan;
	}

	public float RoundLifeSpan() {
		return this.m_fRoundLifeSpan;
	}

	/** If this tower fires a projectile, does it die on impact. */
	public void RoundKillOnHit(boolean pRoundKillOnHit) {
		this.m_bDoesRoundKillOnHit = pRoundKillOnHit;
	}

	public boolean RoundKillOnHit() {
		return this.m_bDoesRoundKillOnHit;
	}

	/** Does this tower round emit smoke when it is shot! */
	public void RoundEmitsSmoke(boolean pEmitsSmoke) {
		this.m_bDoesEmitSmoke = pEmitsSmoke;
	}

	public boolean RoundEmitsSmoke() {
		return this.m_bDoesEmitSmoke;
	}

	/** Sets the amount of power modifier (if this is a power tower). */
	public void EnhancePowerAmount(float pAmount) {
		this.m_fEnhancePowerAmount = pAmount;
	}

	public float EnhancePowerAmount() {
		return this.m_fEnhancePowerAmount;
	}

	public void EnhanceRadarAmount(float pAmount) {
		this.m_fEnhanceRadarAmount = pAmount;
	}

	public float EnhanceRadarAmount() {
		return this.m_fEnhanceRadarAmount;
	}

	/** Does this tower 'boost' the range of other towers in the game? */
	public void DoesEnhanceRadar(boolean pDoesIt) {
		this.m_bDoesEnhanceRadar = pDoesIt;
	}

	public boolean DoesEnhanceRadar() {
		return this.m_bDoesEnhanceRadar;
	}

	/** Does this tower 'boost' the damage of other towers in the game? */
	public void DoesEnhancePower(boolean pDoesIt) {
		this.m_bDoesEnhancePower = pDoesIt;
	}

	public boolean DoesEnhancePower() {
		return this.m_bDoesEnhancePower;
	}

	/** Get/Set the asset filename of the texture for the base of this tower. */
	public String BaseTextureAssetFilename() {
		return m_sBaseTextureAssetFilename;
	}

	public void BaseTextureAssetFilename(String pFilename) {
		m_sBaseTextureAssetFilename = pFilename;
	}

	/** Get/Set the asset filename of the texture for the turret of this tower. */
	public String TurretTextureAssetFilename() {
		return m_sTurretTextureAssetFilename;
	}

	public void TurretTextureAssetFilename(String pFilename) {
		m_sTurretTextureAssetFilename = pFilename;
	}

	/** Get/Set the asset filename of the texture for the icon on tower upgrade page. */
	public String IconTextureAssetFilename() {
		return m_sIconTextureAssetFilename;
	}

	public void IconTextureAssetFilename(String pFilename) {
		m_sIconTextureAssetFilename = pFilename;
	}

	/** Get/Set the index of the tower in the library which this tower upgrades on to. */
	public int UpgradeAttributeIndex() {
		return m_iUpgradeAttributeIndex;
	}

	public void UpgradeAttributeIndex(int pIndex) {
		m_iUpgradeAttributeIndex = pIndex;
	}

	/** Get/Set the asset filename of the sound for when this tower fires */
	public void FireSoundAssetFilename(String pFilename) {
		m_sFireSoundAssetFilename = pFilename;
	}

	public String FireSoundAssetFilename() {
		return m_sFireSoundAssetFilename;
	}

	/** Get/Set the file path within the xml for the upgrade for this tower */
	public void UpgradeXMLPath(String pFilePath) {
		m_sUpgradeXMLPath = pFilePath;
	}

	public String UpgradeXMLPath() {
		return m_sUpgradeXMLPath;
	}
	
	public String ProjectileAssetFilename(){
		return this.m_sProjectileAssetFilename;
	}

	public void ProjectileAssetFilename(String pProjectileTextureName){
		this.m_sProjectileAssetFilename = pProjectileTextureName;
	}
	
	
	/**
	 * The base damage per second of the tower, not including any power modifiers.
	 */
	public float getBaseDamagePerSecond() {
		// A null or empty turret list yields 0 instead of reading turret 0.
		if (m_Turrets != null && m_Turrets.size() > 0) {
			// Only the first turret's reload timer is read, so every turret is taken to reload at
			// that rate. Example: reload 0.5 s, damage 10 and 3 turrets give 2 * 10 * 3 = 60. A
			// reload of 0 gives Infinity from float division.
			float lBaseReloadCount = 1f / m_Turrets.get(0).ReloadTimer();
			return lBaseReloadCount * m_iDamage * m_Turrets.size();
		} else {
			return 0;
		}
	}

	/** The number of shots per second that the tower can fire. */
	public float getBaseShotsPerSecond() {
		if (m_Turrets != null && m_Turrets.size() > 0) {
			// This uses the tower's own reload timer, not a turret's, so it can differ from the
			// rate behind getBaseDamagePerSecond. Example: reload 2 s with 2 turrets gives 0.5 * 2
			// = 1 shot per second. A timer of 0 gives Infinity.
			float lBaseReloadCount = 1f / m_fTowerReloadTimer;
			return lBaseReloadCount * m_Turrets.size();
		} else {
			return 0;
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void onLoadResources(Context pContext, Engine pEngine, TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		// Regions are looked up by the asset filenames, so those setters must run before this
		// call.
		m_BaseTextureRegion = pTexturePackTextureRegionLibrary.get(m_sBaseTextureAssetFilename);
		m_TurretTextureRegion = pTexturePackTextureRegionLibrary.get(m_sTurretTextureAssetFilename);

		// Size comes from the base texture, falling back to the turret texture; if both are null,
		// width and height keep their previous values (0 on a new instance). SizeMultiplier must
		// be set first: it defaults to 0, which would make the size 0. Example: a 64 by 48 base at
		// multiplier 1.5 gives 96 by 72.
		if (this.m_BaseTextureRegion != null) {
			m_fTowerWidth = m_BaseTextureRegion.getWidth() * m_fSizeMultiplier;
			m_fTowerHeight = m_BaseTextureRegion.getHeight() * m_fSizeMultiplier;
		} else if (this.m_TurretTextureRegion != null) {
			m_fTowerWidth = m_TurretTextureRegion.getWidth() * m_fSizeMultiplier;
			m_fTowerHeight = m_TurretTextureRegion.getHeight() * m_fSizeMultiplier;
		}

		
		// The sound is loaded only when a sound manager exists and a non-empty filename is set.
		if (pEngine.getSoundManager() != null) {
			if (m_sFireSoundAssetFilename != null) {
				if (m_sFireSoundAssetFilename.length() > 0) {

					// Load failures are only printed; m_ShootSound stays null and playFireSound
					// does nothing.
					try {
						m_ShootSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, m_sFireSoundAssetFilename);

					} catch (final IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
	
	/**
	 * Silent whenever the sound was not loaded: no sound manager, no or empty filename, or a
	 * failed load.
	 */
	public void playFireSound(){
		if (m_ShootSound != null)
			m_ShootSound.play();
	}

	/**
	 * Unloads the buffers of the regions this tower has: base and turret are set by
	 * onLoadResources, the round region only through RoundTextureRegion(TextureRegion). A tower
	 * without one, such as a power tower without turret and round, skips it.
	 */
	public void onDestroy() {
		if (m_BaseTextureRegion != null)
			m_BaseTextureRegion.getTextureBuffer().unloadFromActiveBufferObjectManager();
		if (m_TurretTextureRegion != null)
			m_TurretTextureRegion.getTextureBuffer().unloadFromActiveBufferObjectManager();
		if (m_RoundTextureRegion != null)
			m_RoundTextureRegion.getTextureBuffer().unloadFromActiveBufferObjectManager();
	}

}
