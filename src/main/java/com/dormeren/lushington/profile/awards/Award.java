package com.dormeren.lushington.profile.awards;

/**
 * Base class describing an award that can be won.
 */
public class Award {

	protected String m_sAwardTitle;
	protected String m_sAwardDescription;
	
	/**
	 * Once the profile marks this award complete, TowerAwardsManager skips it. Otherwise the award
	 * is checked again on every call and can be won again.
	 */
	protected boolean m_bOneTimeOnly;
	protected boolean m_bPerEndLevel;
	protected boolean m_bPerKill;
	protected boolean m_bPerFrame;
	
	/**
	 * Compared with >= against the profile's campaign kills.
	 */
	protected int m_iKillAmountNeeded;
	protected int m_iPointsPrize;
	
	/**
	 * Copied from the profile's AwardResult by refreshLocalAwardStatus so the list can show the
	 * won icon. The award checks read the profile, not this field.
	 */
	protected boolean m_bCompleted;
	
	/**
	 * Picks the per-level condition ("lives", "credits", "unitspassed", "level", "upgrades").
	 * Value1 is its argument, parsed differently for each kind.
	 */
	protected String m_sValue0;
	protected String m_sValue1;
	
	public void Completed(boolean pValue) { m_bCompleted = pValue; }
	public boolean Completed() { return m_bCompleted; }
	
	public void Title(String pValue) { m_sAwardTitle = pValue; }
	public String Title() { return m_sAwardTitle; }
	
	public void Description(String pValue) { m_sAwardDescription = pValue; }
	public String Description() { return m_sAwardDescription; }
	
	public void OneTimeAward(boolean pValue) { m_bOneTimeOnly = pValue; }
	public boolean OneTimeAward() { return m_bOneTimeOnly; }
	
	public void PerLevelAward(boolean pValue) { m_bPerEndLevel = pValue; }
	public boolean PerLevelAward() { return m_bPerEndLevel; }
	
	public void PerKillAward(boolean pValue) { m_bPerKill = pValue; }
	public boolean PerKillAward() { return m_bPerKill; }

	public int KillAmountNeeded() { return m_iKillAmountNeeded; }
	public void KillAmountNeeded(int pValue) { m_iKillAmountNeeded = pValue; }
	
	public void PerFrameAward(boolean pValue) { m_bPerFrame = pValue; }
	public boolean PerFrameAward() { return m_bPerFrame; }
	
	public int PointsPrize() { return m_iPointsPrize; }
	public void PointsPrize(int pValue) { m_iPointsPrize = pValue; }
	
	public String Value0() { return m_sValue0; }
	public void Value0(String pValue) { m_sValue0 = pValue; }
	
	public String Value1() { return m_sValue1; }
	public void Value1(String pValue) { m_sValue1 = pValue; }
	
	/**
	 * Initialise the main Award variables for the Award derived class
	 * 
	 * @param pAwardTitle The Title of the Award
	 * @param pAwardDescription A Description of the conditions needed to gain the award
	 * @param pOneTimeOnlyAward If the award is a one only award - Once won never able to be won again
	 * @param pAwardPrize If this has a Prize - enter the points here
	 */
	public void initialise(String pAwardTitle, String pAwardDescription, boolean pOneTimeOnlyAward, int pAwardPrize) {
		m_sAwardTitle = pAwardTitle;
		m_sAwardDescription = pAwardDescription;
		m_bOneTimeOnly = pOneTimeOnlyAward;
		m_iPointsPrize = pAwardPrize;
	}
	
	/**
	 * Called to check if this Awards has been won.
	 */
	public boolean checkConditions()
	{
		// To Be Implemented by derived classes
		return false;
	}
}
