/*
 * Describes a sprite-sheet resource: the asset names of its texture and its pack data, the loaded
 * texture and region library, and the load step that creates them.
 */
package com.dormeren.library.resources;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.ITexture;

public interface ITextureResource {

	public String GetTextureAssetFilename();

	public String GetDataAssetFilename();

	public ITexture GetTexture();

	public TexturePackTextureRegionLibrary GetTextureRegionLibrary();

	public void onLoadResources(Context pContext, Engine pEngine);

}
