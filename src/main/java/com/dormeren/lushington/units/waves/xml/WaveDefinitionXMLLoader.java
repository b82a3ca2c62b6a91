/*
 * Each call builds a WaveDefinitionXMLParser for the given path and lets XMLAssetLoader run it
 * over that asset.
 */
package com.dormeren.lushington.units.waves.xml;

import android.content.Context;

import com.dormeren.lushington.units.waves.WaveDefinition;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one wave definition file from the assets.
 */
public class WaveDefinitionXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public WaveDefinition loadWaveDefinitionFromAsset(Context pContext, String pAssetPath) {
		// Keeps no state, so the same loader can be called for each wave file in turn.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new WaveDefinitionXMLParser(pAssetPath));
	}
}
