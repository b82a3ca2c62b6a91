/*
 * Loads a texture-packer sprite sheet from two asset files and holds the resulting texture and its
 * named region library. Callers must run onLoadResources before using the getters, because
 * GetTexture and GetTextureRegionLibrary throw until it has filled their fields. They throw again
 * after onDestroy clears those fields. The class is abstract, so a subclass passes the two
 * filenames through the constructor.
 */
package com.dormeren.library.resources;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;

public abstract class TextureResourceStore implements ITextureResource {

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected ITexture m_SpriteSheetTexture;
	protected TexturePackTextureRegionLibrary m_SpriteSheetTextureRegionLibrary;
	protected final String m_sTextureAssetFilename;
	protected final String m_sDataAssetFilename;

	// ===========================================================
	// Getters / Setters
	// ===========================================================

	@Override
	public String GetTextureAssetFilename() {
		return m_sTextureAssetFilename;
	}

	@Override
	public String GetDataAssetFilename() {
		return m_sDataAssetFilename;
	}

	@Override
	public ITexture GetTexture() {
		// A null texture means onLoadResources has not completed, or onDestroy has run since.
		if (m_SpriteSheetTexture == null) {
			throw new RuntimeException(
					"You are attempted to use a TextureResourceStore that has not been loaded.");
		}
		return m_SpriteSheetTexture;
	}

	@Override
	public TexturePackTextureRegionLibrary GetTextureRegionLibrary() {
		if (m_SpriteSheetTextureRegionLibrary == null) {
			throw new RuntimeException(
					"You are attempted to use a TextureResourceStore that has not been loaded.");
		}
		return m_SpriteSheetTextureRegionLibrary;
	}

	// ===========================================================
	// Constructor
	// ===========================================================

	public TextureResourceStore(String pTextureAssetFilename,
			String pDataAssetFilename) {
		m_sTextureAssetFilename = pTextureAssetFilename;
		m_sDataAssetFilename = pDataAssetFilename;
	}

	// ===========================================================
	// Methods for/from Interface ITextureResource
	// ===========================================================

	@Override
	public void onLoadResources(Context pContext, Engine pEngine) {
		// A texture pack that cannot be parsed is fatal, as for the unit and tower atlases.
		try {
			// The loader is built with the texture image asset, while the data asset names the
			// pack description parsed next.
			final TexturePackLoader lTexturePackLoader = new TexturePackLoader(
					pContext, GetTextureAssetFilename());
			final TexturePack lSheetTexturePack = lTexturePackLoader
					.loadFromAsset(pContext, GetDataAssetFilename());
			// Both fields are assigned only after parsing succeeds, so a parse failure leaves the
			// getters throwing.
			m_SpriteSheetTexture = lSheetTexturePack.getTexture();
			m_SpriteSheetTextureRegionLibrary = lSheetTexturePack
					.getTexturePackTextureRegionLibrary();

			// Registers the texture with the engine's texture manager so it gets loaded.
			pEngine.getTextureManager().loadTexture(m_SpriteSheetTexture);
		} catch (TexturePackParseException e) {
			e.printStackTrace();
			// The parse exception is printed, then rethrown unchecked with the data filename, so
			// callers need no checked handling.
			throw new RuntimeException("Unable to load texture resources : " + GetDataAssetFilename());
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onDestroy() {
		// Clearing both references makes the getters throw again until the next onLoadResources;
		// the null checks mean repeated calls change nothing further.
		if (m_SpriteSheetTexture != null) {
			m_SpriteSheetTexture = null;
		}
		if (m_SpriteSheetTextureRegionLibrary != null) {
			m_SpriteSheetTextureRegionLibrary = null;
		}
	}

}
