package com.dormeren.lushington.profile.awards;

import android.content.Context;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.profile.PlayerProfile;
import com.dormeren.lushington.profile.awards.ui.AwardPanel;
import com.dormeren.lushington.profile.awards.xml.AwardXMLLoader;
import com.dormeren.lushington.xml.helpers.StringArrayLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;

/**
 * The main Award Manager checks for awards on various times in the game. When a condition is met, it 
 * creates the visual aspects and contacts the profile to save the update of achievement.
 * 
 */
public class TowerAwardsManager extends AwardManager {

	private PlayerProfile m_PlayerProfile;
	protected LevelStatus m_LevelStatus;
	private LushingtonGame m_LushingtonGame;
	
	private AwardPanel m_AwardPanel;
	
	private Sound m_AwardWonSound;
	
	/**
	 * Created empty here so onLoadResources can append to it.
	 */
	public TowerAwardsManager() {
		m_Awards = new ArrayList<Award>();
	}
	
	/**
	 * Full setup for gameplay. The check methods need the profile, the level status and the award
	 * panel set here.
	 */
	public void initialise(LushingtonGame pLushingtonGame) {
		m_LushingtonGame = pLushingtonGame;
		m_PlayerProfile = m_LushingtonGame.PlayerProfile();
		m_LevelStatus = m_LushingtonGame.LevelStatus();
		
		m_AwardPanel = new AwardPanel(m_LushingtonGame.UIManager());
		m_AwardPanel.initialise(this);
	}
	/**
	 * Sets only the profile. The level status stays null, so the CheckPer* methods would throw.
	 * Only loading and refreshLocalAwardStatus work after this.
	 */
	public void initialise(PlayerProfile pPlayerProfile) {
		m_PlayerProfile = pPlayerProfile;
	}
	
	public void onLoadResources(Engine pEngine, Context pContext) {
		AwardXMLLoader awardLoader = new AwardXMLLoader();
		StringArrayLoader loader = new StringArrayLoader();
		// The metadata lists the award asset files. Their order here fixes each award's index.
		String[] lAwardFileList = loader.loadStringArrayFromAsset(pContext, "awards/awardmetadata.xml");
		
		for (int i = 0; i < lAwardFileList.length; i++) {
			Award lAward = awardLoader.loadAwardFromAsset(pContext, lAwardFileList[i]);
			// Appends, so calling this twice duplicates every award.
			m_Awards.add(lAward);
		}
		// Needs the profile to be set first. When the counts differ, stored results can't be
		// matched by index, so all progress resets. For example, 12 stored results against 13
		// loaded awards gives 13 fresh incomplete results named "0" to "12".
		if(m_PlayerProfile.AwardsEarned().size() != m_Awards.size()) {
			m_PlayerProfile.AwardsEarned().clear();
			final int awardCount = m_Awards.size();
			for(int i = 0; i < awardCount; i++){
				AwardResult lAR = new AwardResult(String.valueOf(i));
				m_PlayerProfile.AwardsEarned().add(lAR);
			}
		}
		
        // The sound is optional. Without an engine or sound manager, or if loading fails, it stays
        // null and wins play silently.
        try {
        	if(pEngine != null && pEngine.getSoundManager() != null)
        		m_AwardWonSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, "sounds/soundAward.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void onLoadScene() {
		
	}
	
	@Override
	public void CheckPerFrameAchievements() {
		// At the moment, this isn't needed
	}

	/**
	 * A repeatable award whose kill threshold is still met is awarded again on every call, with
	 * its prize added and the profile saved each time.
	 */
	@Override
	public void CheckPerKillAchievements() {
		if (!m_bActive)
			return;
		
		if (m_PlayerProfile == null)
			throw new RuntimeException("Award Manager Error - Profile is not valid");
		
		if (m_LevelStatus == null)
			throw new RuntimeException("Award Manager Error - LevelStats Object is not valid");
		
		// Reads AwardsEarned by the same index, so both lists must be the same size. The resize in
		// onLoadResources or refreshLocalAwardStatus ensures this.
		int count = m_Awards.size();
		for (int i  = 0; i < count; i++) {
			if (m_PlayerProfile.AwardsEarned().get(i).Complete() && m_Awards.get(i).OneTimeAward()) {
				continue;
			}
			
			  // Check per Kill achievements
			if (m_Awards.get(i).PerKillAward()) {
				// Wins on reaching the threshold. A KillAmountNeeded of 0 wins at the first check.
				if (m_PlayerProfile.CampaignKills() >= m_Awards.get(i).KillAmountNeeded()) {
					// Achievement complete
					m_PlayerProfile.AwardsEarned().get(i).Complete(true);
					// Add the points prize to the current user's score
					final int lPrize = m_Awards.get(i).PointsPrize();
					m_PlayerProfile.addAwardPoints(lPrize);
					m_LevelStatus.addSessionAwardPointsWon(lPrize);
					
					// Display in the UI the award just won
					if (m_AwardPanel != null)
						m_AwardPanel.awardWon(m_Awards.get(i).Title(), m_Awards.get(i).Description(), 2.5f);

					m_LevelStatus.addSessionAwardWon();
					
					// Play a special sound effect
					if (m_AwardWonSound != null) m_AwardWonSound.play();
					
					// Save this information immediately to the player profile
					m_PlayerProfile.savePlayerPreferences(m_LushingtonGame);
				}
			}
		}
	}
	
	
	@Override
	public void CheckPerLevelAchievements() {
		if (!m_bActive)
			return;
		
		if (m_PlayerProfile == null)
			throw new RuntimeException("Award Manager Error - Profile is not valid");
		
		if (m_LevelStatus == null)
			throw new RuntimeException("Award Manager Error - LevelStats Object is not valid");
		
		int lCount = m_Awards.size();
		for (int i  = 0; i < lCount; i++) {
			Award lAward = m_Awards.get(i);
			
			if (m_PlayerProfile.AwardsEarned().get(i).Complete() && lAward.OneTimeAward()) {
				continue;
			}
			
			if (lAward.PerLevelAward()) { 
				
				// Per-level awards need Value0 set. A null value throws here, and a non-numeric
				// Value1 throws from parseInt.
				if (lAward.Value0().equals("lives")) {
				// Check the remaining lives against the award's required amount
			    	if (m_LevelStatus.getLives() == Integer.parseInt(lAward.Value1())) {
						// Achievement award is won
						m_PlayerProfile.AwardsEarned().get(i).Complete(true);
						
						// Lives must match exactly. With Value1 "20", the award is won only with
						// exactly 20 lives left.
						final int lPrize = lAward.PointsPrize();
						m_PlayerProfile.addAwardPoints(lPrize);
						// Stat update to be returned to the next game summary screen
						m_LevelStatus.addSessionAwardWon();
						m_LevelStatus.addSessionAwardPointsWon(lPrize);
						
						// Display in the UI the award just won
						if (m_AwardPanel != null)
							m_AwardPanel.awardWon(lAward.Title(), lAward.Description(), 2.5f);
			    	}
			    } else if (lAward.Value0().equals("credits")) {
			    // Check the remaining credits against the award's required amount
			    	if(m_LevelStatus.getCredits() >= Integer.parseInt(lAward.Value1())) {
						// Achievement award is won
						m_PlayerProfile.AwardsEarned().get(i).Complete(true);
						// Add the points prize to the current user's score
						final int lPrize = lAward.PointsPrize();
						// Credits only need to reach the amount. With Value1 "500", 500 or more
						// credits wins.
						m_PlayerProfile.addAwardPoints(lPrize);
						// Stat update to be returned to the next game summary screen
						m_LevelStatus.addSessionAwardWon();
						m_LevelStatus.addSessionAwardPointsWon(lPrize);
						
						// Display in the UI the award just won
						if (m_AwardPanel != null)
							m_AwardPanel.awardWon(lAward.Title(), lAward.Description(), 2.5f);
			    	}
			    } else if (lAward.Value0().equals("unitspassed")) {
			    // Check the 'units passed' type awards
			    	if (Boolean.parseBoolean(lAward.Value1())) { // 'Value 1' is true for ground units, false for air units
						// Won when no unit of the chosen kind got through during the level.
						if (!m_LevelStatus.isGroundUnitPassed()) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);
							
							// Display in the UI the award just won
							if (m_AwardPanel != null)
								m_AwardPanel.awardWon(lAward.Title(), lAward.Description(), 2.5f);
				    	}
				    } else {
						if (!m_LevelStatus.isAirUnitPassed()) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);

							// Display in the UI the award just won
							if (m_AwardPanel != null)
								m_AwardPanel.awardWon(lAward.Title(), lAward.Description(), 2.5f);
				    	}
				    }
			    } else if (lAward.Value0().equals("level")) {
			    // Check the 'complete level X' awards
			    	if (m_LevelStatus.LevelIndex() == Integer.parseInt(lAward.Value1())) {
			    		
						// Achievement award is won
						m_PlayerProfile.AwardsEarned().get(i).Complete(true);
						// Add the points prize to the current user's score
						final int lPrize = lAward.PointsPrize();
						// Level and upgrade awards only add points and stats. They are never shown
						// in the award panel.
						m_PlayerProfile.addAwardPoints(lPrize);
						// Stat update to be returned to the next game summary screen
						m_LevelStatus.addSessionAwardWon();
						m_LevelStatus.addSessionAwardPointsWon(lPrize);
			    	}
			    } else if (lAward.Value0().equals("upgrades")) {
				    // Check the 'Number of upgrades' awards
			    	if (lAward.Value1().equals("notiertwo")) {
			    		// Each option is a separate if, but Value1 equals at most one string, so
			    		// at most one fires.
			    		if (m_LevelStatus.getSessionTierTwoTowersBuilt() == 0) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);
			    		}
			    	}
			    	if (lAward.Value1().equals("notierthree")) {
			    		if (m_LevelStatus.getSessionTierThreeTowersBuilt() == 0) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);
			    		}
			    	}
			    	if (lAward.Value1().equals("all")) {
			    		// Won only when upgrades outnumber towers built. For example, 5 towers
			    		// built with 6 upgrades wins.
			    		if (m_LevelStatus.getSessionTowersBuilt() < m_LevelStatus.getSessionTowersUpgraded()) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);
			    		}
			    	}
			    	if (lAward.Value1().equals("none")) {
			    		if (m_LevelStatus.getSessionTowersUpgraded() == 0) {
							// Achievement award is won
							m_PlayerProfile.AwardsEarned().get(i).Complete(true);
							// Add the points prize to the current user's score
							final int lPrize = lAward.PointsPrize();
							m_PlayerProfile.addAwardPoints(lPrize);
							// Stat update to be returned to the next game summary screen
							m_LevelStatus.addSessionAwardWon();
							m_LevelStatus.addSessionAwardPointsWon(lPrize);
			    		}
			    	}
			    }
			}
		}
	}

	/**
	 * Copies the profile's completion flags onto the Award objects so the list can show them. An
	 * empty award list returns before the profile is checked.
	 */
	public void refreshLocalAwardStatus() {
		if (m_Awards == null || m_Awards.size() == 0)
			return;
		
		if (m_PlayerProfile == null) 
			throw new RuntimeException("Award Manager Sync Failure");
		
		// Same index-alignment reset as onLoadResources. A count mismatch wipes all stored
		// progress.
		if (m_Awards.size() != m_PlayerProfile.AwardsEarned().size()) {
			m_PlayerProfile.AwardsEarned().clear();
			final int awardCount = m_Awards.size();
			for(int i = 0; i < awardCount; i++){
				AwardResult lAR = new AwardResult(String.valueOf(i));
				m_PlayerProfile.AwardsEarned().add(lAR);
			}
		} 
		
		int lCount = m_Awards.size();
		for (int i = 0; i < lCount; i++) {
			 m_Awards.get(i).Completed(m_PlayerProfile.AwardsEarned().get(i).Complete());
		}
	}
}
