/*
 * Gives XMLAssetLoader a new TowerAttributesXMLParser, built with the asset path, and returns the
 * TowerAttributes it fills.
 */
package com.dormeren.lushington.towers.xml;

import android.content.Context;

import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one tower attributes file from the assets. TowerManager loads upgrade files recursively
 * through one loader.
 */
public class TowerAttributesXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public TowerAttributes loadTowerAttributesFromAsset(Context pContext, String pAssetPath) {
		// A new parser per call means nested loads through the same loader never share parse
		// state.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new TowerAttributesXMLParser(pAssetPath));
	}
}
