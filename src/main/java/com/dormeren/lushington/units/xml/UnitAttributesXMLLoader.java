/*
 * Each call builds a UnitAttributesXMLParser for the given path and returns what XMLAssetLoader
 * parses with it.
 */
package com.dormeren.lushington.units.xml;

import android.content.Context;

import com.dormeren.lushington.units.UnitAttributes;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one unit attributes file from the assets.
 */
public class UnitAttributesXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public UnitAttributes loadUnitAttributesFromAsset(Context pContext, String pAssetPath) {
		// A new parser per call, so results from one unit file never leak into the next.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new UnitAttributesXMLParser(pAssetPath));
	}
}
