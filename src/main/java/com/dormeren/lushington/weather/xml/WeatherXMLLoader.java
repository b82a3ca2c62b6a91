/*
 * Each call builds a WeatherXMLParser for the given path and returns the WeatherDefinition that
 * XMLAssetLoader parses with it.
 */
package com.dormeren.lushington.weather.xml;

import android.content.Context;

import com.dormeren.lushington.weather.WeatherDefinition;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one weather definition file from the assets.
 */
public class WeatherXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public WeatherDefinition loadWeatherDefinitionFromAsset(Context pContext, String pAssetPath) {
		// Stateless, so a single loader can serve every weather file.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new WeatherXMLParser(pAssetPath));
	}
}
