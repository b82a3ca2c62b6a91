/*
 * Holds the menu's shared state: player profile, tower awards, level list, perks, save status and
 * game settings. The constructor only creates these objects. onLoadData performs the first load;
 * onResume re-reads the profile and settings and re-applies level locks in place; onPause writes
 * the profile and settings back. A level is unlocked when its index is at or below the profile's
 * unlocked index. loadLevels does this at build time, and refreshStoryProgress repeats it later on
 * the existing list.
 */
package com.dormeren.lushington.menu;

import android.content.Context;

import com.dormeren.lushington.GameSettingsLoader;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelMeta;
import com.dormeren.lushington.profile.PlayerProfile;
import com.dormeren.lushington.profile.awards.TowerAwardsManager;
import com.dormeren.lushington.profile.perks.Perk;
import com.dormeren.lushington.saves.SaveManager;

import java.util.ArrayList;

public class LushingtonMenuData {

	/**
	 * Used for string resources and handed to the preference, settings and award loaders.
	 */
	private Context m_Context;

	private GameSettingsLoader m_GameSettings;
	private PlayerProfile m_PlayerProfile;
	private TowerAwardsManager m_TowerAwardsManager;
	private ArrayList<LevelMeta> m_LevelData;
	private ArrayList<Perk> m_Perks;
	
	private SaveManager m_SaveManager;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public TowerAwardsManager TowerAwardsManager() {
		return m_TowerAwardsManager;
	}

	public PlayerProfile PlayerProfile() {
		return m_PlayerProfile;
	}

	/**
	 * Returns the class's own list, which loadLevels clears and refills and refreshStoryProgress
	 * edits in place, so holders see those changes.
	 */
	public ArrayList<LevelMeta> LevelData() {
		return m_LevelData;
	}

	public ArrayList<Perk> Perks() {
		return m_Perks;
	}
	
	public SaveManager SaveManager() { return m_SaveManager; }

	public GameSettingsLoader GameSettings() {
		return m_GameSettings;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------
	
	public LushingtonMenuData(Context pContext) {
		// Nothing is read from storage here; lists stay empty until onLoadData runs.
		m_Context = pContext;

		m_PlayerProfile = new PlayerProfile();
		
		m_TowerAwardsManager = new TowerAwardsManager();		
		m_LevelData = new ArrayList<LevelMeta>();
		m_Perks = new ArrayList<Perk>();

		m_GameSettings = new GameSettingsLoader(pContext);
		m_SaveManager = new SaveManager(pContext);
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void onLoadData() {
		m_GameSettings.loadSettings();
		m_SaveManager.refreshSaveGameStatus();
		
		// The profile must be loaded before awards are initialised with it and before the level
		// and perk lists read its unlocked index and bonus levels.
		m_PlayerProfile.loadPlayerPreferences(m_Context);

		m_TowerAwardsManager.initialise(m_PlayerProfile);
		// The engine argument is passed as null; only the context is supplied.
		m_TowerAwardsManager.onLoadResources(null, m_Context);
		
		loadLevels();
		loadPerks();
	}

	public void onResume() {
		if (m_PlayerProfile == null) {
			m_PlayerProfile = new PlayerProfile();
			m_PlayerProfile.loadPlayerPreferences(m_Context);

			m_TowerAwardsManager.initialise(m_PlayerProfile);
			m_TowerAwardsManager.onLoadResources(null, m_Context);
			m_TowerAwardsManager.refreshLocalAwardStatus();
		} else {
			// Existing profile path re-reads preferences and re-initialises awards without loading
			// award resources again.
			m_PlayerProfile.loadPlayerPreferences(m_Context);

			m_TowerAwardsManager.initialise(m_PlayerProfile);
			m_TowerAwardsManager.refreshLocalAwardStatus();
		}
		
		// Updates lock flags on the already built list rather than rebuilding it, so level order
		// and data stay as onLoadData made them.
		refreshStoryProgress();
		m_SaveManager.refreshSaveGameStatus();
		
		m_GameSettings.loadSettings();		
	}

	public void onPause() {
		// Only the profile and settings are written back; the award and level state is not saved
		// here.
		if (m_PlayerProfile != null) {
			m_PlayerProfile.savePlayerPreferences(m_Context);
		}

		m_GameSettings.saveSettings();
	}

	private void loadLevels() {
		int storyIndex = getPlayerStoryProgress();
		
		// Clearing first keeps repeated calls at six entries instead of appending a fresh six each
		// time.
		if (m_LevelData.size() > 0) m_LevelData.clear(); // else it keeps growing :~( !
		
		LevelMeta tempLevel = new LevelMeta();
		tempLevel.LevelName(m_Context.getString(R.string.forest_level_title));
		tempLevel.LevelFilename("maps/mapforest.xml");
		tempLevel.LevelDescription(m_Context.getString(R.string.forest_level_description));
		tempLevel.LevelIndex(0);
		tempLevel.Waves(60);
		tempLevel.LevelThumbResource(R.drawable.thumb_forest);
		tempLevel.CurrentLevelThumbResource(R.drawable.thumb_forest);
		// Each level unlocks when storyIndex is at least its index; for example, storyIndex 2
		// unlocks forest, polar and canyons and locks swamp, farm and city, while a negative index
		// locks all six.
		if (storyIndex >= 0) {
			tempLevel.IsLocked(false);
		} else {
			tempLevel.IsLocked(true);
		}
		
		LevelMeta tempLevel2 = new LevelMeta();
		tempLevel2.LevelName(m_Context.getString(R.string.polar_level_title));
		tempLevel2.LevelFilename("maps/mappolar.xml");
		tempLevel2.LevelDescription(m_Context.getString(R.string.polar_level_description));
		tempLevel2.Waves(60);
		tempLevel2.LevelIndex(1);
		tempLevel2.LevelThumbResource(R.drawable.thumb_snowlevel);
		tempLevel2.CurrentLevelThumbResource(R.drawable.thumb_snowlevel);
		if (storyIndex >= 1) {
			tempLevel2.IsLocked(false);
		} else {
			tempLevel2.IsLocked(true);
		}
		
		LevelMeta tempLevel3 = new LevelMeta();
		tempLevel3.LevelName(m_Context.getString(R.string.canyons_level_title));
		tempLevel3.LevelFilename("maps/mapcanyons.xml");
		tempLevel3.LevelDescription(m_Context.getString(R.string.canyons_level_description));
		tempLevel3.Waves(70);
		tempLevel3.LevelIndex(2);
		tempLevel3.LevelThumbResource(R.drawable.thumb_canyons);
		tempLevel3.CurrentLevelThumbResource(R.drawable.thumb_canyons);
		if (storyIndex >= 2) {
			tempLevel3.IsLocked(false);
		} else {
			tempLevel3.IsLocked(true);
		}
		
		
		LevelMeta tempLevel4 = new LevelMeta();
		tempLevel4.LevelName(m_Context.getString(R.string.swamp_level_title));
		tempLevel4.LevelFilename("maps/mapswamp.xml");
		tempLevel4.LevelDescription(m_Context.getString(R.string.swamp_level_description));
		tempLevel4.Waves(70);
		tempLevel4.LevelIndex(3);
		tempLevel4.LevelThumbResource(R.drawable.thumb_swamp);
		tempLevel4.CurrentLevelThumbResource(R.drawable.thumb_swamp);
		if (storyIndex >= 3) {
			tempLevel4.IsLocked(false);
		} else {
			tempLevel4.IsLocked(true);
		}
				
		
		LevelMeta tempLevel5 = new LevelMeta();
		tempLevel5.LevelName(m_Context.getString(R.string.farm_level_title));
		tempLevel5.LevelFilename("maps/mapfarms.xml");
		tempLevel5.LevelDescription(m_Context.getString(R.string.farm_level_description));
		tempLevel5.Waves(70);
		tempLevel5.LevelIndex(4);
		tempLevel5.LevelThumbResource(R.drawable.thumb_farms);
		tempLevel5.CurrentLevelThumbResource(R.drawable.thumb_farms);
		if (storyIndex >= 4) {
			tempLevel5.IsLocked(false);
		} else {
			tempLevel5.IsLocked(true);
		}
		
		final LevelMeta tempLevel6 = new LevelMeta();
		tempLevel6.LevelName(m_Context.getString(R.string.city_level_title));
		tempLevel6.LevelFilename("maps/maplushington.xml");
		tempLevel6.LevelDescription(m_Context.getString(R.string.city_level_description));
		tempLevel6.Waves(80);
		tempLevel6.LevelIndex(5);
		tempLevel6.LevelThumbResource(R.drawable.thumb_lushington);
		tempLevel6.CurrentLevelThumbResource(R.drawable.thumb_lushington);
		if (storyIndex >= 5) {
			tempLevel6.IsLocked(false);
		} else {
			tempLevel6.IsLocked(true);
		}
		
		// Added in LevelIndex order 0 to 5, so list position equals level index, which
		// refreshStoryProgress relies on.
		m_LevelData.add(tempLevel);		
		m_LevelData.add(tempLevel2);
		m_LevelData.add(tempLevel3);
		m_LevelData.add(tempLevel4);
		m_LevelData.add(tempLevel5);
		m_LevelData.add(tempLevel6);
	}

	private void loadPerks() {
		// Each perk takes its current level from the matching profile bonus level; costs are fixed
		// at 300 for damage and reload and 250 for the other three.
		if (m_PlayerProfile != null) {
			Perk perk1 = new Perk();
			perk1.setPerkName(m_Context.getString(R.string.perkTowerDamageTitle));
			perk1.setPerkCost(300);
			perk1.setLevel(m_PlayerProfile.TowerDamageBonusLevel());
			perk1.setPerkDescription(m_Context.getString(R.string.perkTowerDamageDescription));
			
			Perk perk2 = new Perk();
			perk2.setPerkName(m_Context.getString(R.string.perkTowerReloadTitle));
			perk2.setPerkCost(300);
			perk2.setLevel(m_PlayerProfile.TowerReloadBonusLevel());
			perk2.setPerkDescription(m_Context.getString(R.string.perkTowerReloadDescription));
			
			Perk perk3 = new Perk();
			perk3.setPerkName(m_Context.getString(R.string.perkTowerRangeTitle));
			perk3.setPerkCost(250);
			perk3.setLevel(m_PlayerProfile.TowerRangeBonusLevel());
			perk3.setPerkDescription(m_Context.getString(R.string.perkTowerRangeDescription));
			
			Perk perk4 = new Perk();
			perk4.setPerkName(m_Context.getString(R.string.perkExtraLivesTitle));
			perk4.setPerkCost(250);
			perk4.setLevel(m_PlayerProfile.StartLivesBonusLevel());
			perk4.setPerkDescription(m_Context.getString(R.string.perkExtraLivesDescription));			
			
			Perk perk5 = new Perk();
			perk5.setPerkName(m_Context.getString(R.string.perkExtraCreditsTitle));
			perk5.setPerkCost(250);
			perk5.setLevel(m_PlayerProfile.StartCreditsBonusLevel());
			perk5.setPerkDescription(m_Context.getString(R.string.perkExtraCreditsDescription));	
			
			// Perks are appended to whatever the list already holds.
			m_Perks.add(perk1);
			m_Perks.add(perk2);
			m_Perks.add(perk3);
			m_Perks.add(perk4);
			m_Perks.add(perk5);
		}
	}	
	
	// get level unlocked; i.e. unlockedIndex
	private int getPlayerStoryProgress() {
		return m_PlayerProfile.LevelUnlockedIndex();
	}
	
	public void refreshStoryProgress() {
		int storyIndex = getPlayerStoryProgress();
		
		int levelCount = m_LevelData.size();
		
		// Position i is unlocked when storyIndex >= i, so with storyIndex 3 positions 0 to 3 open
		// and 4 and 5 lock. An empty list, as before onLoadData, leaves nothing to change.
		for (int i = 0; i < levelCount; i++) {
			if (storyIndex >= i) {
				m_LevelData.get(i).IsLocked(false);
			} else {
				m_LevelData.get(i).IsLocked(true);
			}
		}
	}
}
