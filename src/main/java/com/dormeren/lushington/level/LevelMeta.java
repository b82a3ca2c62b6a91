/*
 * Holds the details of one level for the level selection list, as plain fields behind paired
 * overloaded accessors: the no-argument form reads a field and the one-argument form sets it.
 * Nothing here checks or links values. LevelMetaAdapter builds each list row from only three of
 * them: LevelName, Waves and CurrentLevelThumbResource.
 */
package com.dormeren.lushington.level;

/**
 * Detailed class used during the level selection.
 * @see LevelMetaAdapter
 *
 */
public class LevelMeta {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private float m_fHighScore;
	private String m_sLevelName;
	private String m_sLevelFilename;
	private String m_sDescription;
	
	/**
	 * This is the image a list row shows: LevelMetaAdapter passes it, not
	 * m_iThumbImageresourceName, to setImageResource, so a row displays whatever was last set
	 * here.
	 */
	private int m_iCurrentThumbImageresourceName;

	private boolean m_bIsLocked;
	private int m_iLevelIndex;
	private int m_iThumbImageresourceName;
	/**
	 * Appears in the row's information label, for example 12 gives "Waves : 12".
	 */
	private int m_iWaves;
	

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public boolean IsLocked() {
		return m_bIsLocked;
	}

	public void IsLocked(boolean value) {
		m_bIsLocked = value;
	}

	public void Waves(int value) {
		m_iWaves = value;
	}

	public int Waves() {
		return m_iWaves;
	}
	
	public float HighScore() {
		return m_fHighScore;
	}

	public void HighScore(float value) {
		m_fHighScore = value;
	}

	public String LevelName() {
		return m_sLevelName;
	}

	public void LevelName(String value) {
		m_sLevelName = value;
	}

	public String LevelFilename() {
		return m_sLevelFilename;
	}

	public void LevelFilename(String value) {
		m_sLevelFilename = value;
	}

	
	public int LevelIndex() {
		return m_iLevelIndex;
	}

	public void LevelIndex(int value) {
		m_iLevelIndex = value;
	}

	public String LevelDescription() {
		return m_sDescription;
	}

	public void LevelDescription(String value) {
		m_sDescription = value;
	}

	public int LevelThumbResource() {
		return m_iThumbImageresourceName;
	}

	public void LevelThumbResource(int value) {
		m_iThumbImageresourceName = value;
	}

	public int CurrentLevelThumbResource() {
		return m_iCurrentThumbImageresourceName;
	}

	public void CurrentLevelThumbResource(int value) {
		m_iCurrentThumbImageresourceName = value;
	}

}
