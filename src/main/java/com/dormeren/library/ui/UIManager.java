/*
 * Loads the shared UI sprite sheet and font, builds two HUD layers over the camera, and forwards
 * each lifecycle call to every registered window in registration order. Windows add themselves
 * when constructed. The required order is initialise, then onLoadResources, then onLoadScene, then
 * onUpdate and onHandleInput each frame.
 */
package com.dormeren.library.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

import com.dormeren.library.input.InputState;
import com.dormeren.lushington.LushingtonGame;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class UIManager {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private ITexture            m_SpriteSheetTexture;
	/**
	 * Passed to every window in onLoadResources. If the pack fails to parse it stays null, and the
	 * windows receive null.
	 */
	private TexturePackTextureRegionLibrary m_SpriteSheetTextureRegionLibrary;
	
	private BitmapTextureAtlas  m_FontTexture;
	/**
	 * Built on the 512x256 font atlas at size 32, antialiased and white. Windows read it through
	 * UIFont() when they build their text.
	 */
	private Font				m_UIFont;
	
	/**
	 * The render layer is attached to the HUD before the text layer, so text draws above it.
	 */
	private Entity m_RenderLayer;
	private Entity m_TextLayer;
	
	private Resources			m_ResourcesManager;
	/**
	 * Registration order here is the order of update and input dispatch.
	 */
	private ArrayList<UIWindow>      	m_Windows;	
	
	private HUD				   	m_HUD;
	
	public Entity RenderLayer() {
		return m_RenderLayer;
	}
	
	public Entity TextLayer() {
		return m_TextLayer;
	}
	
	public Font UIFont() {
		return m_UIFont;
	}
	
	public Resources ResourceManager() {
		return m_ResourcesManager;
	}
	
	

	
	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public UIManager() {
		m_Windows = new ArrayList<UIWindow>();
		m_HUD = new HUD();
	}

	/**
	 * A window already in the list, as judged by contains, is not added again, so it cannot
	 * receive each callback twice.
	 */
	public void addWindow(UIWindow window) {
		if (m_Windows != null) {
			if (!m_Windows.contains(window)) {
				m_Windows.add(window);
			}
		}
	}

	public void removeWindow(UIWindow window) {
		if (m_Windows != null) {
			if (m_Windows.contains(window)) {
				m_Windows.remove(window);
			}
		}
	}

	// ---------------------------------------------
	// Public Methods
	// ---------------------------------------------

	public void initialise(LushingtonGame game) {
		if (m_Windows == null) {
			m_Windows = new ArrayList<UIWindow>();
		}

		m_ResourcesManager = game.getResources();
	}

	public void onLoadResources(Context context, Engine engine) {		
		try {
			// If the pack fails to parse, the stack trace is printed and loading carries on
			// without a sprite sheet.
			TexturePackLoader atlasLoader = new TexturePackLoader(context, "textures/ui/");	
			TexturePack atlas =  atlasLoader.loadFromAsset(context, "ui_texture_atlas.xml");
			m_SpriteSheetTexture = atlas.getTexture();
			m_SpriteSheetTextureRegionLibrary = atlas.getTexturePackTextureRegionLibrary();
			engine.getTextureManager().loadTexture(m_SpriteSheetTexture);
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
			
		m_FontTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		m_UIFont = new Font(m_FontTexture, Typeface.createFromAsset(context.getAssets(), "fonts/segoeui.ttf"), 32, true, Color.WHITE);
	
		// create the layers
		m_RenderLayer = new Entity();
		m_TextLayer = new Entity();
		
		m_HUD.attachChild(m_RenderLayer);
		m_HUD.attachChild(m_TextLayer);		
		
		// Putting both layers on the camera's HUD draws them in screen space over the scene.
		engine.getCamera().setHUD(m_HUD);
		
		// Windows load once the layers and the font object exist, so they can create text with
		// UIFont(). The font texture and font reach the engine's managers only after this loop.
		for (int i = 0; i < m_Windows.size(); i++) {
			m_Windows.get(i).onLoadResources(context, engine, m_SpriteSheetTextureRegionLibrary);
		}
		
		engine.getTextureManager().loadTexture(m_FontTexture);
		engine.getFontManager().loadFont(m_UIFont);
	}

	public void onLoadScene(Scene scene) {
		// onLoadResources must run first, because it creates the layers that windows attach to.
		if (m_RenderLayer == null) {
			throw new RuntimeException("UI Renderlayer not loaded correctly.");
		}
		
		for (int i = 0; i < m_Windows.size(); i++) {
			m_Windows.get(i).onLoadScene(scene, m_RenderLayer, m_TextLayer);
		}
	}
	
	public void onUpdate(float elapsedTime) {			
		for (int i = 0; i<m_Windows.size(); i++) {
			m_Windows.get(i).onUpdate(elapsedTime);
		}		
	}		

	/**
	 * Stops at the first window that reports handling, and asks none at all while scrolling. With
	 * windows A, B and C, where B returns true, C is never asked and the result is true.
	 */
	public boolean onHandleInput(InputState inputState) {
		boolean bInputHandled = false;
		int i = 0;
		while ((i < m_Windows.size()) && !bInputHandled && !inputState.IsScrolling()) {
			bInputHandled = m_Windows.get(i).onHandleInput(inputState); 
			i++;
		}		
		
		return bInputHandled;
	}	

	public void onDestroy() {
		if (m_SpriteSheetTextureRegionLibrary != null) {
			m_SpriteSheetTextureRegionLibrary = null;
		}
	}	
}
