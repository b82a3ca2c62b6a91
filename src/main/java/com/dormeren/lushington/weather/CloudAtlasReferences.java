/*
 * Region indices into the cloud texture atlas, and the count of defined regions.
 */
package com.dormeren.lushington.weather;

public interface CloudAtlasReferences {
	
    public static final int CLOUD00_ID = 0;
    
    public static final int NUM_CLOUD_TEXTURES_DEFINED = 1;
	
}
