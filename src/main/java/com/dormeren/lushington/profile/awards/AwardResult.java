/*
 * Holds a name and a completed flag for one award; TowerAwardsManager creates one per award, named
 * by its index.
 */
package com.dormeren.lushington.profile.awards;

public class AwardResult {

	private boolean m_bComplete;
	private String m_sName;
	
	public boolean Complete() {
		return m_bComplete;
	}
	public void Complete(boolean pValue) {
		m_bComplete = pValue;
	}
	
	public String Name() {
		return m_sName;
	}
	public void Name(String pValue) {
		m_sName = pValue;
	}
	
	/**
	 * Starts incomplete, so a fresh slot counts as not won.
	 */
	public AwardResult(String pName) {
		m_bComplete = false;
		m_sName = pName;
	}
	public AwardResult(String pName, boolean pComplete) {
		m_bComplete = pComplete;
		m_sName = pName;
	}
	
}
