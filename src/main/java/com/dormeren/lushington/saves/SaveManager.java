/*
 * Scans the app's private files directory for four save slots: the autosave and three numbered
 * slots, each a pair of XML files made of a meta file and a data file. refreshSaveGameStatus reads
 * each meta file with Simple XML when both files exist, and adds a placeholder SaveMeta when they
 * don't, so every refresh leaves exactly four entries. The found flags it sets drive
 * SaveGameAvailable. SaveData returns the same list instance that each refresh clears and refills,
 * so holders of that reference see the new contents.
 */
package com.dormeren.lushington.saves;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SaveManager {

	private Context m_Context;
	/**
	 * Created once in the constructor and only cleared and refilled after that, so the reference
	 * returned by SaveData stays current.
	 */
	private ArrayList<SaveMeta> m_SaveData;
	
	/**
	 * All flags start false, so SaveGameAvailable reports false until the first refresh.
	 */
	private boolean m_bSave01Found;
	private boolean m_bSave02Found;
	private boolean m_bSave03Found;
	private boolean m_bSaveAutoFound;

	public ArrayList<SaveMeta> SaveData() {
		return m_SaveData;
	}	
    public boolean SaveGameAvailable() {
    	// True if any slot had both its meta and data file present, and its meta file read.
    	return m_bSaveAutoFound || m_bSave01Found || m_bSave02Found || m_bSave03Found;
    }

	public SaveManager(Context context) {
		m_Context = context;
		m_SaveData = new ArrayList<SaveMeta>();		
	}

	/**
	 * Rebuilds the list in fixed order: autosave, slot 1, slot 2, slot 3. Synchronized, as the
	 * loading thread and the main thread both rescan.
	 */
	public synchronized void refreshSaveGameStatus() {
		if (m_SaveData != null)
			m_SaveData.clear();

		// Resetting the flags first means a slot whose files were deleted since the last scan is
		// no longer reported.
		m_bSaveAutoFound = false;
		m_bSave01Found = false;
		m_bSave02Found = false;
		m_bSave03Found = false;
		
		// These paths are built by joining strings onto getFilesDir(). SaveMeta later rebuilds
		// them from the bare filenames with new File(dir, name), so the names here and in the
		// placeholders must match.
		File saveAutoMeta = new File(m_Context.getFilesDir() + "/lush_AutoSaveMeta.xml");
		File saveAuto = new File(m_Context.getFilesDir() + "/lush_AutoSave.xml");
		// A slot counts as found only when both files exist and the meta file reads. A lone
		// leftover file, or an unreadable meta file, gives a placeholder entry instead.
		if (saveAutoMeta.exists() && saveAuto.exists())
			m_bSaveAutoFound = true;

		// One Persister serves all four reads.
		Serializer serializer = new Persister();

		if (m_bSaveAutoFound) {
			try {
				SaveMeta saveItem = null;
				saveItem = serializer.read(SaveMeta.class, saveAutoMeta);
				m_SaveData.add(saveItem);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Clearing the flag sends a failed read into the placeholder branch below, so the
				// slot still gets one entry and is not counted as available.
				m_bSaveAutoFound = false;
			}
		}
		// The placeholder carries this slot's own filenames, so later validation or deletion
		// through SaveMeta targets the right files. Its level name keeps the SaveMeta default and
		// its wave counts stay zero.
		if (!m_bSaveAutoFound) {
			SaveMeta saveItem = new SaveMeta();
			saveItem.SaveSlotName("Autosave");
			saveItem.setSaveDateTimeEmpty();
			saveItem.MetaFilename("lush_AutoSaveMeta.xml");
			saveItem.DataFilename("lush_AutoSave.xml");
			m_SaveData.add(saveItem);
		}

		// Each numbered slot repeats the autosave steps with its own filenames, so any change to
		// the pattern has to be made in all four blocks.
		File saveSlot01Meta = new File(m_Context.getFilesDir() + "/lush_Save01Meta.xml");
		File saveSlot01 = new File(m_Context.getFilesDir() + "/lush_Save01.xml");
		if (saveSlot01Meta.exists() && saveSlot01.exists())
			m_bSave01Found = true;

		if (m_bSave01Found) {
			try {
				SaveMeta saveItem = null;
				saveItem = serializer.read(SaveMeta.class, saveSlot01Meta);
				m_SaveData.add(saveItem);
			} catch (Exception ex) {
				ex.printStackTrace();
				m_bSave01Found = false;
			}
		}
		if (!m_bSave01Found) {
			SaveMeta saveItem = new SaveMeta();
			saveItem.SaveSlotName("Save Slot 1");
			saveItem.setSaveDateTimeEmpty();
			saveItem.MetaFilename("lush_Save01Meta.xml");
			saveItem.DataFilename("lush_Save01.xml");
			m_SaveData.add(saveItem);
		}

		File saveSlot02Meta = new File(m_Context.getFilesDir() + "/lush_Save02Meta.xml");
		File saveSlot02 = new File(m_Context.getFilesDir() + "/lush_Save02.xml");
		if (saveSlot02Meta.exists() && saveSlot02.exists())
			m_bSave02Found = true;

		if (m_bSave02Found) {
			try {
				SaveMeta saveItem = null;
				saveItem = serializer.read(SaveMeta.class, saveSlot02Meta);
				m_SaveData.add(saveItem);
			} catch (Exception ex) {
				ex.printStackTrace();
				m_bSave02Found = false;
			}
		}
		if (!m_bSave02Found) {
			SaveMeta saveItem = new SaveMeta();
			saveItem.SaveSlotName("Save Slot 2");
			saveItem.setSaveDateTimeEmpty();
			saveItem.MetaFilename("lush_Save02Meta.xml");
			saveItem.DataFilename("lush_Save02.xml");
			m_SaveData.add(saveItem);
		}

		File saveSlot03Meta = new File(m_Context.getFilesDir() + "/lush_Save03Meta.xml");
		File saveSlot03 = new File(m_Context.getFilesDir() + "/lush_Save03.xml");
		if (saveSlot03Meta.exists() && saveSlot03.exists())
			m_bSave03Found = true;

		if (m_bSave03Found) {
			try {
				SaveMeta saveItem = null;
				saveItem = serializer.read(SaveMeta.class, saveSlot03Meta);
				m_SaveData.add(saveItem);
			} catch (Exception ex) {
				ex.printStackTrace();
				m_bSave03Found = false;
			}
		}
		if (!m_bSave03Found) {
			SaveMeta saveItem = new SaveMeta();
			saveItem.SaveSlotName("Save Slot 3");
			saveItem.setSaveDateTimeEmpty();
			saveItem.MetaFilename("lush_Save03Meta.xml");
			saveItem.DataFilename("lush_Save03.xml");
			m_SaveData.add(saveItem);
		}
	}
}
