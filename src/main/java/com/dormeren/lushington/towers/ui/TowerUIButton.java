/*
 * Represents one tower choice in a build menu as a UIButton. It holds the tower's cost, tech level
 * and tier, and owns two overlay sprites, a locked icon and an insufficient-credits icon,
 * alongside the button's own icon sprite. onLoadResources must run first to create all three
 * sprites from the texture pack. onLoadScene then attaches them to a layer, and each onUpdate
 * makes both overlays follow the button's position, fade and visibility.
 */
package com.dormeren.lushington.towers.ui;

import com.dormeren.library.input.InputState;
import com.dormeren.library.ui.UIButton;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TowerUIButton extends UIButton {
	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private TextureRegion m_InsufficientCreditsRegion;
	private Sprite m_InsufficientCreditsSprite;

	private TextureRegion m_LockedSpriteRegion;
	private Sprite m_LockedSprite;
	
	private int m_iTowerCost = 0;
	public int TowerCost() {
		return m_iTowerCost;
	}
	public void TowerCost(int value) {
		m_iTowerCost = value;
	}

	private int m_iTowerTechLevel = 0;
	public int TowerTechLevel() {
		return m_iTowerTechLevel;
	}
	public void TowerTechLevel(int iLevel) {
		m_iTowerTechLevel = iLevel;
	}
	
	private int m_iTier = -1;
	public int TowerTier() {
		return m_iTier;
	}
	public void TowerTier(int value) {
		m_iTier = value;
	}

	/**
	 * Both overlay getters return null until onLoadResources has created the sprites.
	 */
	public Sprite InsufficientCreditsSprite() {
		return m_InsufficientCreditsSprite;
	}
	public Sprite LockedSprite() {
		return m_LockedSprite;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public TowerUIButton(int iButtonIndex, int iTowerTechLevel, int iTier, int iTowerCost, String textureAssetFilename) {
		super();

		// m_iButtonIndex and m_sTextureAssetFilename are inherited from UIButton; the filename is
		// only turned into a texture later, in onLoadResources.
		m_iButtonIndex = iButtonIndex;

		m_iTowerTechLevel = iTowerTechLevel;
		m_iTowerCost = iTowerCost;
		m_iTier = iTier;

		m_sTextureAssetFilename = textureAssetFilename;

	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public void onLoadResources(TexturePackTextureRegionLibrary texturePackLibrary) {
		// Looks up the icon by the filename given to the constructor. All three sprites start at
		// the origin and hidden, and onUpdate later positions the overlays and shows them.
		m_TextureRegion = texturePackLibrary.get(m_sTextureAssetFilename);
		m_Sprite = new Sprite(0, 0, m_TextureRegion);
		m_Sprite.setVisible(false);

		// The overlay images use fixed asset names, so every tower button shares the same locked
		// and insufficient-credits artwork.
		m_LockedSpriteRegion = texturePackLibrary.get("uiLockedTowerIcon.png");
		m_LockedSprite = new Sprite(0, 0, m_LockedSpriteRegion);
		m_LockedSprite.setVisible(false);
		
		m_InsufficientCreditsRegion = texturePackLibrary.get("uiInsufficientCredits.png");
		m_InsufficientCreditsSprite = new Sprite(0, 0, m_InsufficientCreditsRegion);
		m_InsufficientCreditsSprite.setVisible(false);
	}

	@Override
	public void onLoadScene(Scene scene, Entity parentLayer) {
		// The overlays are attached after the icon, so under AndEngine's default child order they
		// are drawn on top of it. Calling this before onLoadResources would attach null sprites.
		parentLayer.attachChild(m_Sprite);
		parentLayer.attachChild(m_InsufficientCreditsSprite);
		parentLayer.attachChild(m_LockedSprite);
	}

	@Override
	public boolean onHandleInput(InputState inputState) {
		// Returns false for every input state without reading it.
		return false;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The inherited rectangle, fade coefficient and visibility flag are read after the
		// superclass update, so the overlays copy whatever values it leaves for this frame.
		super.onUpdate(pSecondsElapsed);

		m_LockedSprite.setPosition(m_Rectangle.X, m_Rectangle.Y);
		m_LockedSprite.setAlpha(m_fButtonFadeCoeffient);
		// Both overlays take the button's own visibility flag. Whenever the button is shown, both
		// overlay sprites are shown too, at its top-left corner and with its alpha.
		m_LockedSprite.setVisible(m_bIsVisible);

		m_InsufficientCreditsSprite.setPosition(m_Rectangle.X, m_Rectangle.Y);
		m_InsufficientCreditsSprite.setAlpha(m_fButtonFadeCoeffient);
		m_InsufficientCreditsSprite.setVisible(m_bIsVisible);

	}

}
