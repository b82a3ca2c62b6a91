package com.dormeren.lushington.resources;

import com.dormeren.library.resources.TextureResourceStore;

/**
 * Texture store for particle images. It adds nothing beyond TextureResourceStore.
 */
public class ParticleTextureResource extends TextureResourceStore {
	
public ParticleTextureResource(String pName, String pFilePath) {
	super(pName, pFilePath);
}
}
