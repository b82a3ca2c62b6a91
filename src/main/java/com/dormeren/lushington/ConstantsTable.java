/*
 * Holds the game's shared constants: difficulty multipliers, preference file names and keys,
 * save-slot file names, intent extra keys and a camera size. Other classes look these up by name,
 * so changing a string changes which stored value, file or intent extra they read.
 */
package com.dormeren.lushington;

public class ConstantsTable {
	// Special Difficulty Types
	public static final float NORMAL_MODE_HEALTH_MULTIPLIER = 0.55f;
	/**
	 * The three multipliers rise from easy 0.30 through normal 0.55 to survival 1.0, and a
	 * multiplier of 1.0 leaves the value it scales unchanged.
	 */
	public static final float EASY_MODE_HEALTH_MULTIPLIER = 0.30f;
	public static final float SURVIVAL_MODE_HEALTH_MULTIPLIER = 1.0f;

	public static final String PROFILE_FILENAME = "lushingtonPlayerProf";
	// autosave
	public static final String AUTOSAVE_META_FILENAME = "lush_AutoSaveMeta.xml";
	/**
	 * The autosave uses its own meta file and slot file, like each numbered save slot below.
	 */
	public static final String AUTOSAVE_SLOT_FILENAME = "lush_AutoSave.xml";
	public static final String AUTOSAVE_ITEM_NAME = "AutoSave";
	// tags
	public static final String PROFILE_SAVED_TAG = "ProfileSaved";
	public static final String HIGHSCORE_LUSHINGTON_TAG = "ForestHighscore";
	public static final String HIGHSCORE_FOREST_TAG = "ForestHighscore";
	public static final String HIGHSCORE_SWAMP_TAG = "ForestHighscore";
	public static final String HIGHSCORE_CANYONS_TAG = "ForestHighscore";
	public static final String HIGHSCORE_POLAR_TAG = "ForestHighscore";
	/**
	 * These strings act as storage keys, so renaming one makes values saved under the old name
	 * unreadable.
	 */
	public static final String LEVEL_UNLOCK_INDEX_TAG = "LevelUnlockedIndex";
	public static final String CAMPAIGN_KILLS_TAG = "CampaignKills";
	public static final String SESSION_KILLS_TAG = "SessionKills";
	public static final String AWARD_NAME_TAG = "AwardName";
	public static final String AWARD_COMPLETE_TAG = "AwardComplete";
	public static final String AWARD_COUNT_TAG = "NumAwards";
	public static final String AWARD_CURRENT_AWARD_POINTS_TAG = "CurrentPoints";
	public static final String AWARD_TOTAL_AWARD_POINTS_TAG = "TotalPoints";

	public static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID"; // ADMOB
	public static final String TAP4TAP_ID = "YOUR_TAP4TAP_APP_ID"; // TAP4TAP

	public static final boolean QUIT_AFTER_SAVE = true;

	/**
	 * GameSettingsLoader opens this SharedPreferences file in private mode and reads the
	 * OPTIONS_GRAPHICS blood, decals and weather keys from it.
	 */
	public static final String GAME_PREFS_FILENAME = "GamePrefs";
	public static final String SOUND_PROFILE_FILENAME = "SoundPrefs";

	public static final String BLOOD_ENABLED_TAG = "IsBloodEnabled";
	public static final String SOUND_ENABLED_TAG = "IsSoundEnabled";
	public static final String MUSIC_ENABLED_TAG = "IsMusicEnabled";

	public static final String CREDITS_MODIFIER_TAG = "CreditsModifierValue";
	public static final String LIVES_MODIFIER_TAG = "LivesModifierValue";

	public static final String TOWER_RANGE_MODIFIER_TAG = "TowerRangeModifierValue";
	public static final String TOWER_DAMAGE_MODIFIER_TAG = "TowerDamageModifierValue";
	public static final String TOWER_RELOAD_MODIFIER_TAG = "TowerReloadModifierValue";

	public static final String SOUND_VOLUME_LEVEL_TAG = "SoundVolumeLevel";
	/**
	 * The key string is used exactly as spelled, so editing it would lose any volume already
	 * stored under it.
	 */
	public static final String MUSIC_VOLUME_LEVEL_TAG = "MusicVolmeLevel";

	public static final String DECAL_AMOUNT_LOW_TAG = "DecalAmount";
	public static final String WEATHER_AMOUNT_LOW_TAG = "WeatherAmount";
	public static final String PARTICLE_AMOUNT_LOW_TAG = "ParticleAmount";

	// save slots
	public static final String SAVE_META01_FILENAME = "lush_Save01Meta.xml";
	/**
	 * There are three manual save slots, each made of one meta file and one slot file that share
	 * its number.
	 */
	public static final String SAVE_META02_FILENAME = "lush_Save02Meta.xml";
	public static final String SAVE_META03_FILENAME = "lush_Save03Meta.xml";

	public static final String SAVE_SLOT01_FILENAME = "lush_Save01.xml";
	public static final String SAVE_SLOT02_FILENAME = "lush_Save02.xml";
	public static final String SAVE_SLOT03_FILENAME = "lush_Save03.xml";

	// Graphics options
	public static final String OPTIONS_GRAPHICS_BLOOD_TAG = "OptionsGraphicsBlood";
	/**
	 * GameSettingsLoader stores its cloud flag under the weather key; it reads no particles key.
	 */
	public static final String OPTIONS_GRAPHICS_DECALS_TAG = "OptionsGraphicsDecals";
	public static final String OPTIONS_GRAPHICS_WEATHER_TAG = "OptionsGraphicsWeather";
	public static final String OPTIONS_GRAPHICS_PARTICLES_TAG = "OptionsGraphicsParticles";

	// Audio Options
	public static final String OPTIONS_AUDIO_MUSIC_VOLUME_TAG = "OptionsAudioMusicVolume";
	public static final String OPTIONS_AUDIO_SOUND_VOLUME_TAG = "OptionsAudioSoundVolume";
	public static final String OPTIONS_AUDIO_SOUND_ON_TAG = "OptionsAudioSoundOn";
	public static final String OPTIONS_AUDIO_MUSIC_ON_TAG = "OptionsAudioMusicOn";

	// Camera Options
	public static final int CAMERA_WIDTH = 480;
	/**
	 * This is a portrait size of 480 by 800, whereas LushingtonLoadingScreen sets up its camera
	 * from its own 800 by 480 fields.
	 */
	public static final int CAMERA_HEIGHT = 800;

	// INTENT DATA
	public static final String INTENT_EXTRA_DIFF_MULTIPLIER = "extraLevelDifficultyMultiplier";
	/**
	 * The sending and the receiving screen must use the same constant, or the extra is not found
	 * and the receiver's default applies.
	 */
	public static final String INTENT_EXTRA_LEVEL_FILENAME = "extraLevelFilename";
	public static final String INTENT_EXTRA_IS_SURVIVAL = "extraIsSurvival";
	public static final String INTENT_EXTRA_SAVE_FILENAME = "extraSaveFilename";
	public static final String INTENT_EXTRA_NUMBER_WAVES = "extraLevelNumWaves";
	public static final String INTENT_EXTRA_LEVEL_INDEX = "extraLevelIndex";
	public static final String INTENT_EXTRA_LOADSAVE = "extraAttemptLoadSave";
}
