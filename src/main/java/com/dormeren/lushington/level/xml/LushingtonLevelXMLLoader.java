/*
 * Each call gives XMLAssetLoader a new LushingtonLevelXMLParser and returns the LushingtonLevel it
 * parses.
 */
package com.dormeren.lushington.level.xml;

import android.content.Context;

import com.dormeren.lushington.level.LushingtonLevel;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one level (map) file from the assets.
 */
public class LushingtonLevelXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public LushingtonLevel loadLevelFromAsset(Context pContext, String pAssetPath) {
		// Unlike most of the other loaders, this parser is built without the asset path.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new LushingtonLevelXMLParser());
	}
}
