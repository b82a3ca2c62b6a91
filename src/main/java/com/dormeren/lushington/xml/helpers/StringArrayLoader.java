/*
 * Gives XMLAssetLoader a new StringArrayXMLParser for one asset and returns the String array it
 * parses.
 */
package com.dormeren.lushington.xml.helpers;

import android.content.Context;

import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads an XMLStringArray file from the assets. The array may end in nulls when it has fewer items
 * than its count.
 */
public class StringArrayLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public String[] loadStringArrayFromAsset(Context pContext, String pAssetPath) {
		// No state is kept, so one loader can be reused for any number of array files.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new StringArrayXMLParser());
	}
}
