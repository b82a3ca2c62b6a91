package com.dormeren.lushington.profile.awards;

import java.util.ArrayList;

/**
 * The abstract Class for an Award Manager - This will lay down some ground rules for the various award processing
 * algorithms.
 *
 */
public abstract class AwardManager {

	/**
	 * Index i here must match index i of the profile's AwardsEarned list. The subclass checks rely
	 * on this.
	 */
	protected ArrayList<Award> m_Awards;
	/**
	 * Active by default. When false, the subclass checks return before doing anything.
	 */
	protected boolean m_bActive = true;
	protected Award m_AwardWon;
	
	/**
	 * Contains the most recent Award which has been won 
	 */
	public void AwardWon(Award pValue) {
		m_AwardWon = pValue;
	}
	public Award AwardWon() {
		return m_AwardWon;
	}
	
	/**
	 * Reference to the List of Awards that can be won.
	 */
	public void Awards(ArrayList<Award> pValue) {
		m_Awards = pValue;
	}
	public ArrayList<Award> Awards() {
		return m_Awards;
	}
	
	/**
	 * If the Awards Are active, or not
	 */
	public void AwardsActive(boolean pValue) {
		m_bActive = pValue;
	}
	public boolean AwardsActive() {
		return m_bActive;
	}

	/**
	 * Check if per frame awards, or stats have been earned
	 */
    public abstract void CheckPerFrameAchievements();
	
    /**
     * Check if per kill awards and stats have been earned
     */
	public abstract void CheckPerKillAchievements();
	
	/**
	 * Check if per level awards and stats have been earned
	 */
	public abstract void CheckPerLevelAchievements();

}
