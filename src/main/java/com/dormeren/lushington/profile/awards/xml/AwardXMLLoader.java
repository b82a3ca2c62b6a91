/*
 * Gives XMLAssetLoader a new AwardXMLParser for one asset and returns the Award that parser
 * builds.
 */
package com.dormeren.lushington.profile.awards.xml;

import android.content.Context;

import com.dormeren.lushington.profile.awards.Award;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one award file from the assets.
 */
public class AwardXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public Award loadAwardFromAsset(Context pContext, String pAssetPath) {
		// The loader keeps no state between calls, so one instance can read any number of award
		// files.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new AwardXMLParser());
	}
}
