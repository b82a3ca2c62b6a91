/*
 * Holds the per-wave spawn plan as a list of 2D vectors; WaveManager reads entry n for wave
 * counter n, taking x as the highest unit index a group may draw from and y as the group's spawn
 * credits.
 */
package com.dormeren.lushington.units.waves;

import com.dormeren.library.geometry.Vector2;

import java.util.ArrayList;

public class WaveDefinition {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private ArrayList<Vector2> m_WaveDefinition = new ArrayList<Vector2>();

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public ArrayList<Vector2> getWaveDefinition() {
		return m_WaveDefinition;
	}

	public void setWaveDefinition(ArrayList<Vector2> newDefinition) {
		m_WaveDefinition = newDefinition;
	}

	/**
	 * The setter may store null, so a null list counts as zero defined waves instead of failing.
	 */
	public int WavesDefined() {
		if (m_WaveDefinition != null) {
			return m_WaveDefinition.size();
		}

		return 0;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public WaveDefinition() {

	}

}
