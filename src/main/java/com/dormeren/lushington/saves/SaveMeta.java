/*
 * Describes one save slot for listing and file handling, and is itself serialized by Simple XML as
 * the slot's meta file. It stores display text (slot name, level name, date and time), wave
 * progress, credits, health and the two filenames. The filenames are resolved against the app's
 * files directory when validating or deleting. Date and time come either from the current clock or
 * from dash placeholders.
 */
package com.dormeren.lushington.saves;

import android.content.Context;
import android.text.format.Time;

import java.io.File;

import org.simpleframework.xml.Element;

public class SaveMeta {

	@Element
	private String m_sSaveSlotName;

	public String SaveSlotName() {
		return m_sSaveSlotName;
	}

	public void SaveSlotName(String slotName) {
		m_sSaveSlotName = slotName;
	}

	@Element
	private String m_sLevelName = "-- Empty --";

	public String LevelName() {
		return m_sLevelName;
	}

	public void LevelName(String levelName) {
		m_sLevelName = levelName;
	}

	@Element
	private String m_sMetaFilename;

	public String MetaFilename() {
		return m_sMetaFilename;
	}

	public void MetaFilename(String metaFilename) {
		m_sMetaFilename = metaFilename;
	}

	@Element
	private String m_sDataFilename = "";

	public String DataFilename() {
		return m_sDataFilename;
	}

	public void DataFilename(String dataFileName) {
		m_sDataFilename = dataFileName;
	}

	@Element
	private String m_sDateString = "";

	public String SaveDate() {
		return m_sDateString;
	}

    @Element
    private String m_sTimeString = "";
    public String SaveTime() {
    	return m_sTimeString;
    }
    
    @Element
    private int m_iCurrentWave;
    public int CurrentWave() {
    	return m_iCurrentWave;
    }
    public void CurrentWave(int waveCount) {
    	this.m_iCurrentWave = waveCount;
    }

    @Element
    private int m_iTotalWaves;
    public int TotalWaves() {
    	return m_iTotalWaves;
    }
    public void TotalWaves(int waveCount) {
    	this.m_iTotalWaves = waveCount;
    }
    
    @Element
    private boolean m_bIsSurvival;
    public boolean IsSurvival() {
    	return m_bIsSurvival;
    }
    public void IsSurvival(boolean isSurvival) {
    	this.m_bIsSurvival = isSurvival;
    }

    @Element
    private int m_iCurrentCredits;
    public int CurrentCredits() {
    	return m_iCurrentCredits;
    }
    public void CurrentCredits(int credits) {
    	this.m_iCurrentCredits = credits;
    }
    
    @Element
    private int m_iCurrentHealth;
    public int CurrentHealth() {
    	return m_iCurrentHealth;
    }
    public void CurrentHealth(int health) {
    	this.m_iCurrentHealth = health;
    }
    
    /**
     * Set only by validateSave. Because the field is also serialized, a value read back from a
     * meta file reflects the instance at the moment that file was written.
     */
    @Element
    private boolean m_bIsValidated;
    public boolean IsValidated() {
    	return m_bIsValidated;
    }
    
    public void setSaveDateTime() {
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();

		// Day/month/year with no zero padding; Time.month is zero-based, hence the +1. Example:
		// monthDay 5 and month 2 give "5/3/" followed by the year.
		m_sDateString = String.valueOf(today.monthDay) + "/" + String.valueOf(today.month + 1) + "/" + String.valueOf(today.year);		

		// %k gives the 24-hour clock padded with a space, not a zero, and %M and %S are
		// zero-padded, so a time of 9:05:07 reads " 9:05:07".
		m_sTimeString = today.format("%k:%M:%S");
    }

	public void setSaveDateTimeEmpty() {
	    m_sDateString = "--/--/----";
		m_sTimeString = "--:--:--"; 
	}
	
	/**
	 * Checks only that the meta file exists and ignores the data file. A placeholder whose meta
	 * file was never written returns false.
	 */
	public boolean validateSave(Context context) {
		
		m_bIsValidated = false;
		
		File saveMeta = new File(context.getFilesDir(), MetaFilename());
		if (saveMeta.exists()) {
			m_bIsValidated = true;
		}
		return m_bIsValidated;
	}
	
	/**
	 * Removes the slot's meta file, then its data file, and skips whichever is absent. This
	 * object's fields are unchanged, so the list in SaveManager shows the slot until
	 * refreshSaveGameStatus runs again.
	 */
	public void deleteSlot(Context context) {
		File file = new File(context.getFilesDir(), MetaFilename());
	    if (file.exists()) {
	       file.delete();
	    }
	    File dataFile = new File(context.getFilesDir(), DataFilename());
	    if (dataFile.exists()) {
		    dataFile.delete();
		}

	}
}
