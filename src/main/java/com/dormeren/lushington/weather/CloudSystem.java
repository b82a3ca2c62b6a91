/*
 * Owns the clouds plus two layer entities, one for cloud sprites and one for shadow sprites, and
 * forwards each lifecycle step to every cloud. The calls must come in order: initialise decides
 * the count and creates the clouds, onLoadResources builds the layers, loads the atlas and hands
 * its region library to each cloud, onLoadScene fills the layers, and onUpdate moves the clouds
 * each frame. After deactiveClouds, onUpdate does nothing. Every per-cloud loop is bounded by
 * m_iNumClouds rather than by the list's size.
 */
package com.dormeren.lushington.weather;

import android.content.Context;

import com.dormeren.lushington.LushingtonGame;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;

public class CloudSystem {
	
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------
	
	private static final int CLOUDS_HIGH = 6;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------
	
	private ITexture m_SpriteSheetTexture;
	private TexturePackTextureRegionLibrary m_SpriteSheetTextureRegionLibrary;
	
	/**
	 * These stay null until onLoadResources. Every cloud sprite goes on the first layer and every
	 * shadow sprite on the second.
	 */
	private Entity m_CloudLayer, m_CloudShadowLayer;
	
	/**
	 * Only deactiveClouds changes this flag, and nothing sets it back.
	 */
	private boolean m_bActive = true;
	
	private ArrayList<Cloud> m_Clouds;
	/**
	 * The list stays empty until initialise fills it. Calling any other per-cloud pass first makes
	 * get(i) throw IndexOutOfBoundsException for a nonzero count.
	 */
	private int m_iNumClouds;
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------
	
	public Entity CloudLayer() { return m_CloudLayer; }
	public Entity CloudShadowLayer() { return m_CloudShadowLayer; }
	
	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------
	
    public CloudSystem() {
    	m_Clouds = new ArrayList<Cloud>();    	

	    m_iNumClouds = CLOUDS_HIGH;
	    
    }

	// ---------------------------------------------
	// Method
	// ---------------------------------------------
    
    public void initialise(final LushingtonGame game) {
    	
    	// Zeroing the count before any clouds are created turns every later loop into a no-op, so
    	// no sprites are made or attached.
    	if (!game.GameSettings().IsCloudEnabled()) {
    		m_iNumClouds = 0;
    	}
    
        for (int i = 0; i < m_iNumClouds; i++) {
        	Cloud lNewCloud = new Cloud();
        	
        	m_Clouds.add(lNewCloud);
        }
    	
        for (int i = 0; i < m_iNumClouds; i++) {
        	m_Clouds.get(i).initialise(game);
        }
        
    }
    
    
    public void onLoadResources(final Context context, Engine engine) {
        m_CloudLayer = new Entity();
        m_CloudShadowLayer = new Entity();
        
        try {
            // The atlas is read from the assets under textures/world/. On a parse failure, the
            // stack trace is printed and the region library is still null when it is passed to the
            // clouds below.
            final TexturePackLoader lSpriteSheetLoader = new TexturePackLoader(context, "textures/world/");
            final String lSpriteSheetName = "cloud_texture_atlas.xml";

            final TexturePack lSpriteSheetTexturePack = lSpriteSheetLoader.loadFromAsset(context, lSpriteSheetName);
            m_SpriteSheetTexture = lSpriteSheetTexturePack.getTexture();
            
            m_SpriteSheetTextureRegionLibrary = lSpriteSheetTexturePack.getTexturePackTextureRegionLibrary();
        
            // Loads the atlas texture through the engine's texture manager.
            engine.getTextureManager().loadTexture(m_SpriteSheetTexture);
        	
        } catch (final TexturePackParseException e) { e.printStackTrace(); }
    	
    	
    	for (int i = 0; i < m_iNumClouds; i++) {
    		m_Clouds.get(i).onLoadResources(context, m_SpriteSheetTextureRegionLibrary);
    	}
    	
    }
    
    public void onLoadScene(Scene levelScene) {

    	for (int i = 0; i < m_iNumClouds; i++) {
    		m_Clouds.get(i).onLoadScene(m_CloudLayer, m_CloudShadowLayer);
    	}
    	
    }
    
    public void onUpdate(float elapsedSeconds) {
    	
    	// This check runs once per frame, before any cloud moves.
    	if (!m_bActive)
    		return;
    	
    	for (int i = 0; i < m_iNumClouds; i++) {
    		m_Clouds.get(i).onUpdate(elapsedSeconds);
    	}
    	
    }
    
    public void deactiveClouds() {
    	
    	m_bActive = false;
    }
    
    public void onDestroy() {
    	// Clears only the region library reference. The texture, layers and clouds are left as
    	// they are.
    	if (m_SpriteSheetTextureRegionLibrary != null) {
    		m_SpriteSheetTextureRegionLibrary = null;
    	}
    }

	
}
