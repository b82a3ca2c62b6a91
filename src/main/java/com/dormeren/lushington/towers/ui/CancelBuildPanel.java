/*
 * Shows one cancel button sprite at the bottom left of the screen, on the same 64x64 spot as the
 * first build group button, and fades it with the window. onLoadResources creates the sprite from
 * the UI atlas, onLoadScene attaches it to the render layer, and onUpdate copies the window fade
 * to its alpha. Those calls must therefore run in that order before updates begin.
 */
package com.dormeren.lushington.towers.ui;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.LushingtonGame;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CancelBuildPanel extends UIWindow {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private Sprite m_CancelSprite;
	private TextureRegion m_CancelSpriteTextureRegion;

	// Rectangle for the cancel button
	private Rectangle m_CancelPanelWindowRectangle = new Rectangle(005.0f, 410.0f, 64.0f, 64.0f);

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public Rectangle CancelButtonArea() {
		// Returns the field itself, so a caller that changes it alters the reported area but not
		// the sprite already placed from it.
		return m_CancelPanelWindowRectangle;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public CancelBuildPanel(UIManager uiManager) {
		super(uiManager);
	}

	/**
	 * Takes a game reference but does nothing with it.
	 */
	public void initialise(LushingtonGame lushingtonGame) {

	}

	// ---------------------------------------------
	// Update / Draw / Handle Input methods
	// ---------------------------------------------

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary textureRegionLibrary) {
		m_CancelSpriteTextureRegion = textureRegionLibrary.get(UIAtlasReferences.UICANCELBUTTON_ID);

		// The sprite is positioned and sized from the rectangle only here, once.
		m_CancelSprite = new Sprite(m_CancelPanelWindowRectangle.X, m_CancelPanelWindowRectangle.Y, m_CancelSpriteTextureRegion);
		m_CancelSprite.setWidth(m_CancelPanelWindowRectangle.Width);
		m_CancelSprite.setHeight(m_CancelPanelWindowRectangle.Height);
	}

	@Override
	public void onLoadScene(Scene scene, Entity renderLayer, Entity textLayer) {
		renderLayer.attachChild(m_CancelSprite);
	}

	@Override
	public void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);

		// The alpha follows the window fade; a call before onLoadResources would find the sprite
		// still null.
		m_CancelSprite.setAlpha(m_fWindowFadeCoeffient);
	}

}
