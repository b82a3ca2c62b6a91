/*
 * Holds a perk's name, point cost, description and level, with addLevel raising the level by one
 * at a time up to a cap of 5.
 */
package com.dormeren.lushington.profile.perks;

public class Perk {
	private static final int MAX_LEVEL = 5;       // max level is 5
	
	private String m_sPerkName;                   // short name / title
	private int m_iPerkCost;                      // Cost in points
	private int m_iModifierLevel;                 // Current perk level
	private String m_sPerkDescription;            // What the perk does
	
	public String getPerkName() {
		return m_sPerkName;
	}

	public void setPerkName(String m_sPerkName) {
		this.m_sPerkName = m_sPerkName;
	}

	public int getPerkCost() {
		return m_iPerkCost;
	}

	public void setPerkCost(int m_iPerkCost) {
		this.m_iPerkCost = m_iPerkCost;
	}

	public int getLevel() {
		return m_iModifierLevel;
	}

	public void setLevel(int m_iModifierLevel) {
		this.m_iModifierLevel = m_iModifierLevel;
	}
	
	public String getPerkDescription() {
		return m_sPerkDescription;
	}
	
	public void setPerkDescription(String d) {
		m_sPerkDescription = d;
	}
	
	/**
	 * Returns false and leaves the level unchanged once it has reached 5. setLevel has no such
	 * check, so a level set above 5 also makes this return false.
	 */
	public boolean addLevel() {
		if (m_iModifierLevel < MAX_LEVEL) {
			m_iModifierLevel++;
			return true;
		} else {
			return false;
		}
			
	}
}
