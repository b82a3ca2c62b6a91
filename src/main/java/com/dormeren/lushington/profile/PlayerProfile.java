/*
 * Holds a player's campaign progress, perk levels, award points and audio and graphics options,
 * and persists them in one private SharedPreferences file. loadPlayerPreferences either reads
 * every stored value back or, when no profile flag is stored, resets through createFreshProfile
 * and writes the result at once. savePlayerPreferences writes all persisted fields in a single
 * commit. Perk levels from 0 to MAX_PERK_LEVEL are turned into starting lives, starting credits
 * and tower percentage bonuses by the ...WithModifier and ...Percentage methods. Award points are
 * kept as a spendable balance beside a lifetime total, and each add...Bonus method raises one perk
 * level and saves immediately.
 */
package com.dormeren.lushington.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormeren.lushington.profile.awards.AwardResult;

import java.util.ArrayList;

public class PlayerProfile {

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public PlayerProfile() {

	}

	/**
	 * Upper bound for every perk level raised by the add...Bonus methods; 5 is also the highest
	 * case the bonus tables below map to a value.
	 */
	private static final int MAX_PERK_LEVEL = 5;

	/**
	 * Base values used by createFreshProfile and as the level-0 result of livesWithModifier and
	 * creditsWithModifier.
	 */
	public static final int START_LIVES = 20;
	public static final int START_CREDITS = 20;

	// ---------------------------------------------
	// Player Campaign data
	// ---------------------------------------------

	private int m_iStartLives;
	/**
	 * Neither this nor m_iStartLives is written by savePlayerPreferences or read by
	 * loadPlayerPreferences, so after a restart they keep whatever createFreshProfile or the
	 * setters last put in them.
	 */
	private int m_iStartCredits;
	/**
	 * Perk levels; the add...Bonus methods keep them within 0..MAX_PERK_LEVEL, but the setters and
	 * loadPlayerPreferences accept any int.
	 */
	private int m_iStartLivesLevelModifier = 0;
	private int m_iStartCreditsLevelModifier = 0;
	
	private int m_iTowerDamageLevelModifier = 0;
	private int m_iTowerReloadLevelModifier = 0;
	private int m_iTowerRangeLevelModifier = 0;

	/**
	 * A fresh profile starts at 0, while loadPlayerPreferences falls back to 1 when the key is
	 * absent from an existing profile.
	 */
	private int m_iLevelUnlockedIndex;
	private int m_iCampaignKills;
	/**
	 * addSessionKill raises this and the campaign count together, so campaign kills always include
	 * session kills counted that way.
	 */
	private int m_iSessionKills;

	/**
	 * Has a profile already been loaded / created
	 */
	private boolean m_bProfileCreated = false;

	/**
	 * Spendable balance; reduceAwardPoints lowers it, while TotalAwardPoints only ever grows
	 * through addAwardPoints.
	 */
	public int CurrentAwardPoints() {
		return m_iCurrentAwardPoints;
	}

	public void CurrentAwardPoints(int currentAwardPoints) {
		m_iCurrentAwardPoints = currentAwardPoints;
	}

	public int TotalAwardPoints() {
		return m_iTotalAwardPoints;
	}

	public void TotalAwardPoints(int totalAwardPoints) {
		m_iTotalAwardPoints = totalAwardPoints;
	}

	/**
	 * Returns the live list itself, so changes a caller makes to it are what the next save writes;
	 * createFreshProfile swaps in a new list, leaving earlier references with an emptied old one.
	 */
	public ArrayList<AwardResult> AwardsEarned() {
		return m_AwardsEarned;
	}

	public int LevelUnlockedIndex() {
		return m_iLevelUnlockedIndex;
	}

	public void LevelUnlockedIndex(int levelUnlockedIndex) {
		m_iLevelUnlockedIndex = levelUnlockedIndex;
	}

	public int CampaignKills() {
		return m_iCampaignKills;
	}

	public void CampaignKills(int campaignKills) {
		m_iCampaignKills = campaignKills;
	}

	public int SessionKills() {
		return m_iSessionKills;
	}

	public void SessionKills(int sessionKills) {
		m_iSessionKills = sessionKills;
	}

	public int StartLives() {
		return m_iStartLives;
	}

	public void StartLives(int startLives) {
		m_iStartLives = startLives;
	}

	public int StartCredits() {
		return m_iStartCredits;
	}

	public void StartCredits(int startCredits) {
		m_iStartCredits = startCredits;
	}

	public int TowerDamageBonusLevel() {
		return m_iTowerDamageLevelModifier;
	}

	public void TowerDamageBonusLevel(int towerDamageLevelModifier) {
		m_iTowerDamageLevelModifier = towerDamageLevelModifier;
	}

	public int TowerReloadBonusLevel() {
		return m_iTowerReloadLevelModifier;
	}

	public void TowerReloadBonusLevel(int towerReloadModifier) {
		m_iTowerReloadLevelModifier = towerReloadModifier;
	}

	public int TowerRangeBonusLevel() {
		return m_iTowerRangeLevelModifier;
	}

	public void TowerRangeBonusLevel(int towerRangeModifier) {
		m_iTowerRangeLevelModifier = towerRangeModifier;
	}

	public int StartLivesBonusLevel() {
		return m_iStartLivesLevelModifier;
	}

	public void StartLivesBonusLevel(int startLivesLevelModifier) {
		m_iStartLivesLevelModifier = startLivesLevelModifier;
	}

	public int StartCreditsBonusLevel() {
		return m_iStartCreditsLevelModifier;
	}

	public void StartCreditsBonusLevel(int startCreditsLevelModifier) {
		m_iStartCreditsLevelModifier = startCreditsLevelModifier;
	}

	// ---------------------------------------------
	// Player Settings data
	// ---------------------------------------------

	private boolean m_bMusicOn = true;
	private boolean m_bSoundOn = true;

	private int m_iMusicVolume = 50;
	private int m_iSoundVolume = 50;

	private boolean m_bParticlesOn = true;
	private boolean m_bWeatherOn = true;
	private boolean m_bDecalson = true;
	private boolean m_bBloodOn = true;

	/**
	 * Volumes default to 50 and are stored as given, with no range check.
	 */
	public void MusicVolume(int musicVolume) {
		m_iMusicVolume = musicVolume;
	}

	public int MusicVolume() {
		return m_iMusicVolume;
	}

	public void SoundVolume(int soundVolume) {
		m_iSoundVolume = soundVolume;
	}

	public int SoundVolume() {
		return m_iSoundVolume;
	}

	public void SoundOn(boolean soundOn) {
		m_bSoundOn = soundOn;
	}

	public boolean SoundOn() {
		return m_bSoundOn;
	}

	public void MusicOn(boolean musicOn) {
		m_bMusicOn = musicOn;
	}

	public boolean MusicOn() {
		return m_bMusicOn;
	}

	public void ParticlesOn(boolean particlesOn) {
		m_bParticlesOn = particlesOn;
	}

	public boolean ParticlesOn() {
		return m_bParticlesOn;
	}

	public void DecalsOn(boolean decalsOn) {
		m_bDecalson = decalsOn;
	}

	public boolean DecalsOn() {
		return m_bDecalson;
	}

	public void BloodOn(boolean bloodOn) {
		m_bBloodOn = bloodOn;
	}

	public boolean BloodOn() {
		return m_bBloodOn;
	}

	public void WeatherOn(boolean weatherOn) {
		m_bWeatherOn = weatherOn;
	}

	public boolean WeatherOn() {
		return m_bWeatherOn;
	}

	/**
	 * Not among the keys saved or loaded, so it returns to true on each new instance.
	 */
	private boolean m_bTowerRanksEnabled = true;

	public void TowerRanks(boolean towerRanks) {
		m_bTowerRanksEnabled = towerRanks;
	}

	public boolean TowerRanks() {
		return m_bTowerRanksEnabled;
	}

	// ---------------------------------------------
	// Player Awards data
	// ---------------------------------------------

	private int m_iCurrentAwardPoints = 0;
	private int m_iTotalAwardPoints = 0;
	private ArrayList<AwardResult> m_AwardsEarned = new ArrayList<AwardResult>();

	/**
	 * Add one to the number of Lives a player has over the entire campaign
	 */
	public void addLive() {
		// Only the in-memory start lives count changes; it is not persisted.
		m_iStartLives++;
	}

	/**
	 * Add to the number of kills the player has over an entire campaign.
	 */
	public void addCampaignKill() {
		m_iCampaignKills++;
	}

	/**
	 * Add to the number of kills the player has scored over their current play
	 * session (also counts towards the campaign kills).
	 */
	public void addSessionKill() {
		m_iSessionKills++;
		m_iCampaignKills++;
	}

	/**
	 * Get the number of awards the player has completed.
	 */
	public int numAwardsEarned() {
		// Only entries whose Complete() is true are counted, since loading restores incomplete
		// awards into the same list.
		if (m_AwardsEarned == null)
			return 0;
		if (m_AwardsEarned.size() == 0)
			return 0;

		int iNumAwardAchieved = 0;
		for (int i = 0; i < m_AwardsEarned.size(); i++) {
			if (m_AwardsEarned.get(i).Complete())
				iNumAwardAchieved++;
		}

		return iNumAwardAchieved;
	}

	// ---------------------------------------------
	// public methods
	// ---------------------------------------------

	public void resetSessionData() {

	}

	/**
	 * This sets back data and options back to their default values. The player
	 * profile save block will be unchanged.
	 */
	public void resetPlayerProfile() {
		// Resets only campaign, perk and award fields; music, sound and graphics options keep
		// their values, and nothing is stored until savePlayerPreferences runs.
		createFreshProfile();
	}

	public void createFreshProfile() {
		m_iStartLives = START_LIVES;
		m_iStartCredits = START_CREDITS;
		m_iStartLivesLevelModifier = 0;
		m_iStartCreditsLevelModifier = 0;
		m_iTowerDamageLevelModifier = 0;
		m_iTowerReloadLevelModifier = 0;
		m_iTowerRangeLevelModifier = 0;

		m_iLevelUnlockedIndex = 0;
		m_iCampaignKills = 0;
		m_iSessionKills = 0;
		m_iCurrentAwardPoints = 0;
		m_iTotalAwardPoints = 0;

		// Clearing first empties the old list for any holder of a reference from AwardsEarned
		// before the field is replaced.
		if (m_AwardsEarned != null) {
			m_AwardsEarned.clear();
		}
		m_AwardsEarned = new ArrayList<AwardResult>();

		// Marks the profile as created so the next save writes ProfileSaved as true, which sends
		// later loads down the read path.
		m_bProfileCreated = true;
	}

	public int livesWithModifier() {
		// Adds one life per level: level 3 gives 20 + 3 = 23; level 0, negatives and values above
		// 5 fall through to 20.
		int returnLives = START_LIVES;

		switch (m_iStartLivesLevelModifier) {
		case 1:
			returnLives = START_LIVES + 1;
			break;
		case 2:
			returnLives = START_LIVES + 2;
			break;
		case 3:
			returnLives = START_LIVES + 3;
			break;
		case 4:
			returnLives = START_LIVES + 4;
			break;
		case 5:
			returnLives = START_LIVES + 5;
			break;
		}

		return returnLives;
	}

	public int creditsWithModifier() {
		// Adds 8 credits per level: level 2 gives 20 + 16 = 36, level 5 gives 60; levels outside
		// 1..5 give 20.
		int returnCredits = START_CREDITS;
		switch (m_iStartCreditsLevelModifier) {
		case 1:
			returnCredits = START_CREDITS + 8;
			break;
		case 2:
			returnCredits = START_CREDITS + 16;
			break;
		case 3:
			returnCredits = START_CREDITS + 24;
			break;
		case 4:
			returnCredits = START_CREDITS + 32;
			break;
		case 5:
			returnCredits = START_CREDITS + 40;
			break;
		}

		return returnCredits;

	}

	public int towerDamagePercentage() {
		// Four percent per level: level 3 gives 12, level 5 gives 20; any other level gives 0. The
		// reload and range methods use the same table.
		int iBonus = 0;
		switch (m_iTowerDamageLevelModifier) {
		case 1:
			iBonus = 4;
			break;
		case 2:
			iBonus = 8;
			break;
		case 3:
			iBonus = 12;
			break;
		case 4:
			iBonus = 16;
			break;
		case 5:
			iBonus = 20;
			break;
		}

		return iBonus;
	}

	public int towerReloadPercentage() {
		int iBonus = 0;
		switch (m_iTowerReloadLevelModifier) {
		case 1:
			iBonus = 4;
			break;
		case 2:
			iBonus = 8;
			break;
		case 3:
			iBonus = 12;
			break;
		case 4:
			iBonus = 16;
			break;
		case 5:
			iBonus = 20;
			break;
		}

		return iBonus;
	}

	public int towerRangePercentage() {
		int iBonus = 0;
		switch (m_iTowerRangeLevelModifier) {
		case 1:
			iBonus = 4;
			break;
		case 2:
			iBonus = 8;
			break;
		case 3:
			iBonus = 12;
			break;
		case 4:
			iBonus = 16;
			break;
		case 5:
			iBonus = 20;
			break;
		}

		return iBonus;
	}

	/**
	 * Loads the player profile, including all user settings. If no player
	 * profile has been saved yet then a fresh one will be created and saved.
	 * 
	 * @param cntxt
	 */
	public void loadPlayerPreferences(Context cntxt) {
		// Same file name as savePlayerPreferences; the two must match or loads will never see
		// saved data.
		SharedPreferences sharedPrefs = cntxt.getSharedPreferences("lushingtonPlayerProf", Context.MODE_PRIVATE);

		// A missing flag means nothing has been stored yet, which is the first-run case.
		m_bProfileCreated = sharedPrefs.getBoolean("ProfileSaved", false);
		if (m_bProfileCreated == false) { // if profile hasn't yet been saved
			// (as it would on first run), then create
			// a new one and save it.

			createFreshProfile();
			// Saving straight away writes ProfileSaved as true, so the next load reads values
			// instead of resetting again.
			savePlayerPreferences(cntxt);

			return;
		}

		// These defaults of 1 apply only when the flag exists but a key does not; a fresh profile
		// uses 0 instead.
		m_iStartLivesLevelModifier = sharedPrefs.getInt("LivesModifierValue", 1);
		m_iStartCreditsLevelModifier = sharedPrefs.getInt("CreditsModifierValue", 1);
		m_iTowerDamageLevelModifier = sharedPrefs.getInt("TowerDamageModifierValue", 1);
		m_iTowerReloadLevelModifier = sharedPrefs.getInt("TowerReloadModifierValue", 1);
		m_iTowerRangeLevelModifier = sharedPrefs.getInt("TowerRangeModifierValue", 1);

		m_iLevelUnlockedIndex = sharedPrefs.getInt("LevelUnlockedIndex", 1);
		m_iCampaignKills = sharedPrefs.getInt("CampaignKills", 0);
		m_iSessionKills = sharedPrefs.getInt("SessionKills", 0);

		m_bMusicOn = sharedPrefs.getBoolean("OptionsAudioMusicOn", true);
		m_bSoundOn = sharedPrefs.getBoolean("OptionsAudioSoundOn", true);

		m_bParticlesOn = sharedPrefs.getBoolean("OptionsGraphicsParticles", true);
		m_bWeatherOn = sharedPrefs.getBoolean("OptionsGraphicsWeather", true);
		m_bDecalson = sharedPrefs.getBoolean("OptionsGraphicsDecals", true);
		m_bBloodOn = sharedPrefs.getBoolean("OptionsGraphicsBlood", true);

		m_iTotalAwardPoints = sharedPrefs.getInt("TotalPoints", 0);
		m_iCurrentAwardPoints = sharedPrefs.getInt("CurrentPoints", 0);

		m_iMusicVolume = sharedPrefs.getInt("OptionsAudioMusicVolume", 50);
		m_iSoundVolume = sharedPrefs.getInt("OptionsAudioSoundVolume", 50);

		// Awards are rebuilt in index order from the key pairs AwardName{i}_Name and
		// AwardComplete{i}_Value written by savePlayerPreferences; a missing name becomes
		// "noname".
		int iNumAwards = sharedPrefs.getInt("NumAwards", 0);
		String strAwdName = "";
		boolean bComplete = false;
		// Cleared in place rather than replaced, so list references taken earlier see the reloaded
		// awards.
		m_AwardsEarned.clear();
		if (iNumAwards != 0) {
			for (int i = 0; i < iNumAwards; i++) {
				strAwdName = sharedPrefs.getString("AwardName" + i + "_Name", "noname");
				bComplete = sharedPrefs.getBoolean("AwardComplete" + i + "_Value", false);
				AwardResult res = new AwardResult(strAwdName, bComplete);
				m_AwardsEarned.add(res);
			}
		}

		return;
	}

	/**
	 * Save the user options, data and settings regarding this player profile
	 * using the SharedPreferences storage.
	 * 
	 * @param cntx
	 * @return always true.
	 */
	public boolean savePlayerPreferences(Context cntx) {
		SharedPreferences sharedPrefs = cntx.getSharedPreferences("lushingtonPlayerProf", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPrefs.edit();

		edit.putInt("LivesModifierValue", m_iStartLivesLevelModifier);
		edit.putInt("CreditsModifierValue", m_iStartCreditsLevelModifier);
		edit.putInt("TowerDamageModifierValue", m_iTowerDamageLevelModifier);
		edit.putInt("TowerReloadModifierValue", m_iTowerReloadLevelModifier);
		edit.putInt("TowerRangeModifierValue", m_iTowerRangeLevelModifier);

		edit.putInt("LevelUnlockedIndex", m_iLevelUnlockedIndex);
		edit.putInt("CampaignKills", m_iCampaignKills);
		edit.putInt("SessionKills", m_iSessionKills);

		edit.putBoolean("OptionsAudioMusicOn", m_bMusicOn);
		edit.putBoolean("OptionsAudioSoundOn", m_bSoundOn);

		edit.putBoolean("OptionsGraphicsParticles", m_bParticlesOn);
		edit.putBoolean("OptionsGraphicsWeather", m_bWeatherOn);
		edit.putBoolean("OptionsGraphicsDecals", m_bDecalson);
		edit.putBoolean("OptionsGraphicsBlood", m_bBloodOn);

		edit.putInt("OptionsAudioMusicVolume", m_iMusicVolume);
		edit.putInt("OptionsAudioSoundVolume", m_iSoundVolume);

		// Written from the in-memory flag, so a save made before createFreshProfile or a load has
		// set it stores false and the next load resets the profile.
		edit.putBoolean("ProfileSaved", m_bProfileCreated);

		int iNumAwards = m_AwardsEarned.size();
		String strAwaName = "";
		boolean bComplete = false;

		// NumAwards bounds the load loop; if the list shrinks, keys for higher indexes stay in the
		// file but are never read.
		edit.putInt("NumAwards", iNumAwards);
		edit.putInt("TotalPoints", m_iTotalAwardPoints);
		edit.putInt("CurrentPoints", m_iCurrentAwardPoints);

		for (int i = 0; i < iNumAwards; i++) {
			strAwaName = m_AwardsEarned.get(i).Name();
			bComplete = m_AwardsEarned.get(i).Complete();

			edit.putString("AwardName" + i + "_Name", strAwaName);
			edit.putBoolean("AwardComplete" + i + "_Value", bComplete);
		}

		// commit writes synchronously; its boolean result is ignored and the method returns true
		// either way.
		edit.commit();

		return true;
	}

	// ---------------------------------------------
	// Award points methods
	// ---------------------------------------------

	public void addAwardPoints(int points) {
		// Both the balance and the lifetime total move by the same amount, so a negative argument
		// lowers both.
		m_iCurrentAwardPoints += points;
		m_iTotalAwardPoints += points;
	}

	public boolean checkAwardsPoints(int amount) {
		// Uses >=, so a balance of exactly the amount passes: 10 against 10 is true.
		if (m_iCurrentAwardPoints >= amount) {
			return true;
		}

		return false;
	}

	public boolean reduceAwardPoints(int amount) {
		// Deducts only from the balance and only when it covers the amount: 12 minus 10 leaves 2,
		// while asking for 15 returns false and changes nothing.
		if (checkAwardsPoints(amount) == true) {
			m_iCurrentAwardPoints -= amount;
			return true;
		}

		return false;
	}

	// ---------------------------------------------
	// Controller add awards / bonuses
	// ---------------------------------------------

	public boolean addTowerDamageBonus(Context cntxt) {
		// At level 4 this raises to 5, saves and returns true; at 5 it returns false without
		// saving. It spends no award points itself.
		if (m_iTowerDamageLevelModifier < MAX_PERK_LEVEL) {
			m_iTowerDamageLevelModifier++;
			savePlayerPreferences(cntxt);
			return true;
		}
		return false;
	}

	public boolean addTowerReloadBonus(Context cntxt) {
		// Same cap and save-on-success rule as the damage perk.
		if (m_iTowerReloadLevelModifier < MAX_PERK_LEVEL) {
			m_iTowerReloadLevelModifier++;
			savePlayerPreferences(cntxt);
			return true;
		}
		return false;
	}

	public boolean addTowerRangeBonus(Context cntxt) {
		// Same cap and save-on-success rule as the damage perk.
		if (m_iTowerRangeLevelModifier < MAX_PERK_LEVEL) {
			m_iTowerRangeLevelModifier++;
			savePlayerPreferences(cntxt);
			return true;
		}
		return false;
	}

	public boolean addStartLiveBonus(Context cntxt) {
		// Each level raised here adds one life in livesWithModifier.
		if (m_iStartLivesLevelModifier < MAX_PERK_LEVEL) {
			m_iStartLivesLevelModifier++;
			savePlayerPreferences(cntxt);
			return true;
		}
		return false;
	}

	public boolean addStartCreditBonus(Context cntxt) {
		// Each level raised here adds 8 credits in creditsWithModifier.
		if (m_iStartCreditsLevelModifier < MAX_PERK_LEVEL) {
			m_iStartCreditsLevelModifier++;
			savePlayerPreferences(cntxt);
			return true;
		}
		return false;
	}
}
