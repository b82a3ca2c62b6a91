/*
 * Names the XML elements that make up a tower definition file: the root TowerTypeDefinition
 * element, general stats, turret settings and per-turret list entries, projectile round settings,
 * power and radar enhancements, and asset filenames. TowerAttributesXMLParser compares each
 * closing element's local name with these values to choose which TowerAttributes setter receives
 * the element's text. As interface fields they are implicitly public, static and final. The match
 * is exact and case-sensitive, so changing a value changes the element name that data files must
 * use.
 */
package com.dormeren.lushington.towers.xml;

public interface TowerAttributesXMLConstants {

	String TOWER_TAG = "TowerTypeDefinition";

	String TOWER_GENERAL_NAME = "Name";
	String TOWER_GENERAL_TECHLEVEL = "TechLevel";
	String TOWER_GENERAL_LEVEL = "Level";
	String TOWER_GENERAL_COST = "Cost";
	String TOWER_GENERAL_RELOAD_TIMER = "TowerReloadTimer";
	String TOWER_GENERAL_SELLPRICE = "SellPrice";
	String TOWER_GENERAL_DAMAGE = "Damage";
	String TOWER_GENERAL_RANGE = "Range";
	String TOWER_GENERAL_MINRANGE = "MinRange";
	/**
	 * TOWER_GENERAL_RELOAD_TIMER and TOWER_RELOAD_TIMER hold the same element name, while this
	 * constant is ReloadTimer. The parser sends both ReloadTimer and TowerReloadTimer to the same
	 * tower reload setter.
	 */
	String TOWER_GENERAL_FIRE_TIMER = "ReloadTimer";
	String TOWER_GENERAL_SIZEMULTIPLIER = "SizeMultiplier";
	
	String TOWER_GENERAL_DEFAULT_TARGET = "DefaultTarget";
	String TOWER_GENERAL_GROUNDSHOOTER = "GroundShooter";
	String TOWER_GENERAL_AIRSHOOTER = "AirShooter";
	
	String TOWER_GENERAL_EMIT_SMOKE = "RoundEmitsSmoke";
	String TOWER_GENERAL_SPLASH_AREA = "SplashArea";
	String TOWER_GENERAL_TYPE_PENALTY = "TypePenalty";
	String TOWER_GENERAL_INFANTRY_BASED= "InfantryBased";
	
	String TOWER_RELOAD_TIMER = "TowerReloadTimer";
	
	String TOWER_TURRET_ROTATES = "TurretRotates";
	String TOWER_TURRET_ROTATE_SPEED = "TurretRotateSpeed";
	String TOWER_TURRET_ROTATE_FIRE_ERROR = "TurretRotateFireError";
	String TOWER_TURRET_POSITION = "TurretPosition";
	String TOWER_TURRET_INDEPENDENT_TURRETS = "IndependentTurrets";
	String TOWER_TURRET_ROTATION_ORIGIN = "TurretRotationOrigin";
	/**
	 * Turrets is the list container and TItem each entry in it. TurretReloadTimer and
	 * RelativePosition are read inside a TItem and applied to that turret when the TItem closes.
	 */
	String TOWER_TURRET_LIST_TAG = "Turrets";
	String TOWER_TURRET_LIST_ITEM_TAG = "TItem";
	String TOWER_TURRET_LIST_RELOAD_TIMER = "TurretReloadTimer";
	String TOWER_TURRET_LIST_RELATIVE_POSITION = "RelativePosition";
	String TOWER_TURRET_INACCURACY = "TurretInaccuracy";
	
	String TOWER_ROUND_VELOCITY = "RoundVelocity";
	String TOWER_ROUND_DECAL_SIZE = "RoundDecalSize";
	String TOWER_ROUND_LIFESPAN = "RoundLifeSpan";
	String TOWER_ROUND_ARC = "RoundArc";
	String TOWER_ROUND_KILL_ON_HIT = "RoundKillOnHit";
	String TOWER_ROUND_EXPLOSION_ON_HIT = "RoundHitExplosion";
	String TOWER_ROUND_DAMAGE_TYPE = "RoundDamageType";
	String TOWER_ROUND_HOMING = "RoundHoming";
	String TOWER_ROUND_TURN_SPEED = "RoundTurnSpeed";
	
	/**
	 * Each enhancement comes as a boolean flag element plus a separate float amount element.
	 */
	String TOWER_SPECIAL_ENCHANCE_POWER = "EnhancePower";
	String TOWER_SPECIAL_ENCHANCE_POWER_AMOUNT = "EnhancePowerAmount";
	String TOWER_SPECIAL_ENCHANCE_RADAR = "EnhanceRadar";
	String TOWER_SPECIAL_ENCHANCE_RADAR_AMOUNT = "EnhanceRadarAmount";

	/**
	 * Asset elements hold file names as plain text, which the parser stores without trimming.
	 */
	String TOWER_ASSET_UPGRADE_FILENAME = "UpgradeXMLFilename";
	String TOWER_ASSET_ICON_FILENAME = "IconFilename";
	String TOWER_ASSET_BASE_TEXTURE_FILENAME = "BaseTextureFilename";
	String TOWER_ASSET_TURRET_TEXTURE_FILENAME = "TurretTextureFilename";
	String TOWER_ASSET_PROJECTILE_FILENAME = "ProjectileFilename";
	String TOWER_ASSET_FIRE_SOUND_FILENAME = "FireSoundFilename";

}
