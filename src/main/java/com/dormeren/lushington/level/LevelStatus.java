package com.dormeren.lushington.level;

import com.dormeren.library.ui.UIManager;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.profile.PlayerProfile;

import org.simpleframework.xml.Element;

public class LevelStatus {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	/**
	 * Number of lives player has left.
	 */
	@Element
	private int m_iLives;

	/**
	 * Credits the user currently has. Used to pay for new Towers and upgrades
	 * at the current level.
	 */
	@Element
	private int m_iCredits = 0;

	/**
	 * Current wave number. Counts up when each wave is complete.
	 */
	@Element
	private int m_iWaveCounter;
	
	/**
	 * Key used to identify the level currently loaded. 
	 */
	@Element
	private int m_iLevelIndex = 0;
	
	/** 
	 * Flag used to determine if the current level is a survival level
	 */
	@Element
	private boolean m_bIsSurvival;
	
	/**
	 * Contains the maximum technological level of towers for the
	 * current level.
	 */
	@Element
	private int m_iMaxTechLevel;
	
	
	/**
	 * Taken from the level in Initialise; WavesRemaining counts down from it.
	 */
	@Element
	private int m_iLevelTotalWaves;
	/**
	 * The name of the map we load when this level gets activated.
	 */
	@Element
	private String m_sLevelMapName;

	@Element
	private float m_fDifficultyMultiplier;
	
	/**
	 * Contains the maximum allowable unit level for the specified
	 * level
	 */
	@Element
	private int m_iMaxUnitTechLevel;
	
	@Element
	private int m_iScore;
	@Element
	private int m_iSessionKills;
	@Element
	private int m_iSessionTowersBuilt;
	@Element
	private int m_iSessionTowersUpgraded;
	@Element
	private int m_iSessionTierTwoTowersBuilt;
	@Element
	private int m_iSessionTierThreeTowersBuilt;
	@Element
	private int m_iSessionAwardsWon;
	@Element
	private int m_iSessionAwardPointsWon;
	@Element
	private boolean m_bAirUnitPassed;
	@Element
	private boolean m_bGroundUnitPassed;
	
	/**
	 * Copied from the player profile in Initialise.
	 */
	@Element
	private int m_iTowerDamagePercentageBonus;
	@Element
	private int m_iTowerReloadPercentageBonus;
	@Element
	private int m_iTowerRangePercentageBonus;
	
	/**
	 * Not saved; set only by Initialise.
	 */
	private PlayerProfile m_PlayerProfile;

	/**
	 * Not saved; createUIWindow replaces it with a new window.
	 */
	private LevelStatusUIWindow m_LevelStatusWindow;

	/**
	 * Set when the credits or lives change, so that the status window gets
	 * refreshed on the next update.
	 */
	@Element
	private boolean m_bStatsDirty;
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public void TowerDamagePercentBonus(int value) {
		m_iTowerDamagePercentageBonus = value;
	}	

	public void TowerReloadPercentBonus(int value) {
		m_iTowerReloadPercentageBonus = value;
	}	

	public void TowerRangePercentBonus(int value) {
		m_iTowerRangePercentageBonus = value;
	}	

	public int TowerDamagePercentBonus() {
		return m_iTowerDamagePercentageBonus;
	}	

	public int TowerReloadPercentBonus() {
		return m_iTowerReloadPercentageBonus;
	}	

	public int TowerRangePercentBonus() {
		return m_iTowerRangePercentageBonus;
	}	
	
	public int MaxUnitTechLevel() {
		return m_iMaxUnitTechLevel;
	}
	
	public void MaxUnitTechLevel(int value) {
		m_iMaxUnitTechLevel = value;
	}
	
	public int MaxTechLevel() {
		return m_iMaxTechLevel;
	}
	
	public void MaxTechLevel(int value) {
		m_iMaxTechLevel = value;
	}
	
	public LevelStatusUIWindow StatusWindow() {
		return m_LevelStatusWindow;
	}
	
	public void StatusWindow(LevelStatusUIWindow value) {
		m_LevelStatusWindow = value;
	}
		
	public int getCredits() {
		return m_iCredits;
	}

	public int getWaveCounter() {
		return m_iWaveCounter;
	}

	public int getLives() {
		return m_iLives;
	}

	public int getScore() {
		return m_iScore;
	}
	
	public String LevelMapFilename() {
		return m_sLevelMapName;
	}
	
	public void LevelMapFilename(String value) {
		m_sLevelMapName = value;
	}
	
	public int LevelIndex() {
		return m_iLevelIndex;
	}
	
	public void LevelIndex(int value) {
		m_iLevelIndex = value;
	}
	
	public float DifficultyMultiplier() {
		return m_fDifficultyMultiplier;
	}
	
	public void DifficultyMultiplier(float value) {
		m_fDifficultyMultiplier = value;
	}
	
	public int LevelTotalWaves() {
		return m_iLevelTotalWaves;
	}
	
	public void LevelTotalWaves(int value) {
		m_iLevelTotalWaves = value;
	}
	
	public boolean isSurvival() {
		return m_bIsSurvival;
	}
	
	public void isSurvival(boolean value) {
		m_bIsSurvival = value;
	}

	public int getSessionKills() {
		return m_iSessionKills;
	}

	public int getSessionTowersBuilt() {
		return m_iSessionTowersBuilt;
	}

	public void setSessionTowersBuilt(int value) {
		m_iSessionTowersBuilt = value;
	}
	
	public int getSessionTowersUpgraded() {
		return m_iSessionTowersUpgraded;
	}

	public void setSessionTowersUpgraded(int value) {
		m_iSessionTowersUpgraded = value;
	}
	
	public int getSessionTierTwoTowersBuilt() {
		return m_iSessionTierTwoTowersBuilt;
	}

	public void setSessionTierTwoTowersBuilt(int value) {
		m_iSessionTierTwoTowersBuilt = value;
	}

	public int getSessionTierThreeTowersBuilt() {
		return m_iSessionTierThreeTowersBuilt;
	}

	public void setSessionTierThreeTowersBuilt(int value) {
		m_iSessionTierThreeTowersBuilt = value;
	}

	public int getSessionAwardsWon() {
		return m_iSessionAwardsWon;
	}

	public void setSessionAwardsWon(int value) {
		m_iSessionAwardsWon = value;
	}
	
	public int getSessionAwardPointsWon() {
		return m_iSessionAwardPointsWon;
	}

	public void setSessionAwardPointsWon(int value) {
		m_iSessionAwardPointsWon = value;
	}

	public boolean isAirUnitPassed() {
		return m_bAirUnitPassed;
	}

	public void setAirUnitPassed(boolean value) {
		m_bAirUnitPassed = value;
	}

	public boolean isGroundUnitPassed() {
		return m_bGroundUnitPassed;
	}

	public void setGroundUnitPassed(boolean value) {
		m_bGroundUnitPassed = value;
	}	
	
	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public LevelStatus() {

		m_iLevelIndex = 0;
		m_iWaveCounter = 0;
		m_iLives = 0;
		m_iScore = 0;
		m_bIsSurvival = false;
		m_iMaxTechLevel = 0;
		// Unit tech level starts at 1, while tower tech level starts at 0.
		m_iMaxUnitTechLevel = 1;
		
		m_iSessionKills = 0;
		m_iSessionTowersBuilt = 0;
		m_iSessionTowersUpgraded = 0;
		m_iSessionTierTwoTowersBuilt = 0;
		m_iSessionTierThreeTowersBuilt = 0;
		
		// Starts dirty so the first onUpdate with a window pushes credits and lives.
		m_bStatsDirty = true;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void onUpdate(float dt) {
		// The flag is only cleared once a window exists, so changes made before then still show
		// when it is attached.
		if(m_bStatsDirty && m_LevelStatusWindow != null) {
			m_LevelStatusWindow.CreditsSetText(m_iCredits);
			m_LevelStatusWindow.LivesSetText(m_iLives);		

			m_bStatsDirty = false;
		}
	}

	public void addSessionAwardWon() {
		m_iSessionAwardsWon++;
	}
	
	public void addSessionAwardPointsWon(int value) {
		m_iSessionAwardPointsWon += value;
	}
	
	/**
	 * Must run before play: takes the level limits and the profile's modified lives and credits,
	 * zeroes the session counters and builds a new status window.
	 */
	public void Initialise(LushingtonGame game) {
		m_PlayerProfile = game.PlayerProfile();
		m_iLevelIndex = game.LushingtonLevel().getLevelIndex();
		m_iMaxTechLevel = game.LushingtonLevel().getMaxTechLevel();
		m_iMaxUnitTechLevel = game.LushingtonLevel().MaxUnitTechLevel();
		m_iLives = m_PlayerProfile.livesWithModifier();
		m_iCredits = m_PlayerProfile.creditsWithModifier();
		m_bAirUnitPassed = false;
		m_bGroundUnitPassed = false;

		m_iWaveCounter = 0;
		m_iLevelTotalWaves = game.LushingtonLevel().NumberOfWaves();
		m_iTowerDamagePercentageBonus = m_PlayerProfile.towerDamagePercentage();
		m_iTowerReloadPercentageBonus = m_PlayerProfile.towerReloadPercentage();
		m_iTowerRangePercentageBonus = m_PlayerProfile.towerRangePercentage();
		m_iScore = 0;
		m_iSessionKills = 0;
		m_iSessionTowersBuilt = 0;
		m_iSessionTowersUpgraded = 0;
		m_iSessionTierTwoTowersBuilt = 0;
		m_iSessionTierThreeTowersBuilt = 0;
		// Also clears the profile's session data, so a second call wipes what was gathered so far.
		m_PlayerProfile.resetSessionData();
		
		// Built last so the window's initialise sees a fully set status.
		createUIWindow(game.UIManager());		
	}

	
	/**
	 * Returns the count before the increment: the first call returns 0 and leaves the counter at
	 * 1.
	 */
	public int AddWaveCount() {
		m_bStatsDirty = true;
		return m_iWaveCounter++;
	}

	/**
	 * Adds the kill's credits and score and counts the kill.
	 */
	public void addKill(int creditGain, int scoreGain) {
		m_iCredits += creditGain;
		m_iScore += scoreGain;
		m_iSessionKills++;

		m_bStatsDirty = true;
	}

	/**
	 * Increase the amount of credits available to the player.
	 * 
	 * @param amt
	 *            - float specifying the amount to add.
	 */
	public void increaseCredit(float amt) {
		// The cast truncates toward zero: 2.9 adds 2, -2.9 removes 2.
		m_iCredits += (int) amt;
		m_bStatsDirty = true;
	}

	public void reduceLives() {
		// No lower bound; lives can go below zero.
		m_iLives--;
		m_bStatsDirty = true;
	}

	/**
	 * Records which kind of unit got through, then takes a life as reduceLives() does.
	 */
	public void reduceLives(boolean isGroundUnit) { 
		if (isGroundUnit) {
			m_bGroundUnitPassed = true;
		} else {
			m_bAirUnitPassed = true;			
		}
		m_iLives--;
		m_bStatsDirty = true;
	}

	/**
	 * Reduce the amount of credits the player currently owns.
	 * 
	 * @param amt
	 *            - int specifying the amount to take.
	 * @return true if the player had enough credits, otherwise false and the
	 *         credits stay unchanged.
	 */
	public boolean reduceCredit(int amt) {
		boolean success = true;

		// An equal amount passes: 50 credits pay a cost of 50 and leave 0. A negative amount
		// always passes and raises the credits.
		if (m_iCredits >= amt) {
			m_iCredits -= amt;
			m_bStatsDirty = true;
		} else {
			success = false;
		}

		return success;
	}

	/**
	 * Returns true if the player has sufficient credits in their current game
	 * session to purchase the specified amount.
	 * 
	 * @param amt
	 *            - int specifying the amount needed.
	 */
	public boolean checkCredit(int amt) {
		// Same test as reduceCredit, so a passing check means the following reduce succeeds.
		return m_iCredits >= amt;
	}

	public void createUIWindow(UIManager uiManager) {
		m_LevelStatusWindow = new LevelStatusUIWindow(uiManager);
		m_LevelStatusWindow.initialise(this);
	}
	
	/**
	 * These counters do not set the dirty flag, since the window shows only credits and lives.
	 */
	public void increaseSessionTowersBuilt() {
		m_iSessionTowersBuilt++;
	}
	
	public void increaseSessionTier2TowersBuilt() {
		m_iSessionTierTwoTowersBuilt++;
	}
	
	public void increaseSessionTier3TowersBuilt() {
		m_iSessionTierThreeTowersBuilt++;
	}
	/**
	 * No check on the sign; a negative value can take credits below zero.
	 */
	public void addCredits(int newCredits) {
		m_iCredits += newCredits;
		m_bStatsDirty = true;		
	}

	public int WavesRemaining() {
		// Survival always reports 1 so a wave always remains; otherwise 10 total with counter 7
		// gives 3.
		return m_bIsSurvival ? 1 : m_iLevelTotalWaves - m_iWaveCounter;
	}

}
