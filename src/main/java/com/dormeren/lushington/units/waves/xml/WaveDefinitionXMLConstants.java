/*
 * Element names used in wave definition XML documents.
 */
package com.dormeren.lushington.units.waves.xml;

public interface WaveDefinitionXMLConstants {
	public static final String WAVE_DEF_TAG = "WaveInfo";
	public static final String WAVE_ITEM_TAG = "W";
}
