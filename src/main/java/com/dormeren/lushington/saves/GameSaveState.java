/*
 * Holds one saved game as a Simple XML document: camera position and zoom, map file location,
 * level status, the tower and unit lists, and the current wave. Each field has a getter and a
 * setter that share one name and differ by argument. Construction sets only the camera fields, so
 * the other fields stay null until a caller assigns them or the document is read back.
 */
package com.dormeren.lushington.saves;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.units.UnitInstance;
import com.dormeren.lushington.units.waves.Wave;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GameSaveState {
	
	@Element
	private Vector2 m_CameraPosition;
	public Vector2 CameraPosition() {
		return this.m_CameraPosition;
	}	
	public void CameraPosition(Vector2 position) {
		this.m_CameraPosition = position;
	}
	
	@Element
	private float m_fCameraZoomFactor;
	public float CameraZoomFactor() {
		return this.m_fCameraZoomFactor;
	}
	public void CameraZoomFactor(float zoom) {
		this.m_fCameraZoomFactor = zoom;
	}
	
	@Element
	private String m_sMapFileLocation; 
	public void mapFilelocation(String mapLocation) {
		m_sMapFileLocation = mapLocation;
	}
	public String mapFilelocation() {
		return m_sMapFileLocation;
	}
	
	@Element
	private LevelStatus m_LevelStatus;
	public LevelStatus LevelStatus() {
		return m_LevelStatus;
	}
	public void LevelStatus(LevelStatus levelStatus) {
		m_LevelStatus = levelStatus;
	}
	
	/**
	 * Unlike the other fields this list is public, so callers can reach it directly as well as
	 * through the accessors; it has no initial value.
	 */
	@ElementList
	public ArrayList<TowerInstance> m_TowerInstances;	
	public void Towers(ArrayList<TowerInstance> towerList) {
		m_TowerInstances = towerList;
	}
	public ArrayList<TowerInstance> Towers() {
		return m_TowerInstances;
	}
	

	@ElementList
	public ArrayList<UnitInstance> m_UnitInstances;
	public void UnitInstances(ArrayList<UnitInstance> unitList) {
		this.m_UnitInstances = unitList;
	}
	public ArrayList<UnitInstance> UnitInstances() {
		return this.m_UnitInstances;
	}	

	@Element
	private Wave m_CurrentWave;
	public void CurrentWave(Wave wave) {
		this.m_CurrentWave = wave;
	}
	public Wave CurrentWave() {
		return this.m_CurrentWave;
	}

	public GameSaveState() {
		initVariables();
	}

	/**
	 * Public, so the camera defaults can be reapplied to an existing instance; it leaves the
	 * lists, map, level and wave untouched.
	 */
	public void initVariables() {		
		m_CameraPosition = Vector2.Zero();
		m_fCameraZoomFactor = 1.0f;
	}
}
