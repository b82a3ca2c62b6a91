/*
 * Base for an on-screen button backed by a sprite, keeping its bounds, visibility, fade and
 * pressed state in fields that onUpdate copies onto the sprite each frame. Subclasses load the
 * texture region, attach the sprite to a scene and decide how input is handled. The sprite must
 * exist before onUpdate is called, since it is used there without a null check.
 */
package com.dormeren.library.ui;

import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class UIButton {

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected Sprite m_Sprite;
	protected TextureRegion m_TextureRegion;

	protected float m_fInputTimer;

	protected boolean m_bIsActive;
	protected boolean m_bIsVisible;
	/**
	 * Passed straight to the sprite's alpha on each update; its default of zero leaves the sprite
	 * fully transparent until it is set.
	 */
	protected float m_fButtonFadeCoeffient;
	protected boolean m_bIsPressed;
	protected int m_iButtonIndex;
	protected Rectangle m_Rectangle;
	protected String m_sTextureAssetFilename;
	protected String m_sLabel;

	// ===========================================================
	// Getters / Setters
	// ===========================================================

	public float ButtonFadeCoefficient() {
		return m_fButtonFadeCoeffient;
	}

	public void ButtonFadeCoefficient(final float value) {
		m_fButtonFadeCoeffient = value;
	}

	public int ButtonIndex() {
		return m_iButtonIndex;
	}

	public void ButtonIndex(int value) {
		m_iButtonIndex = value;
	}

	public Rectangle Rectangle() {
		return m_Rectangle;
	}

	public void Rectangle(Rectangle value) {
		m_Rectangle = value;
	}

	public boolean IsVisible() {
		return m_bIsVisible;
	}

	public void IsVisible(boolean value) {
		m_bIsVisible = value;
	}

	public boolean IsActive() {
		return m_bIsActive;
	}

	public void IsActive(boolean value) {
		m_bIsActive = value;
	}

	public void Label(String value) {
		m_sLabel = value;
	}

	public String Label() {
		return m_sLabel;
	}

	// ===========================================================
	// Constructor
	// ===========================================================

	public UIButton() {
		m_Rectangle = new Rectangle(0, 0, 64, 64);
	}

	public UIButton(Rectangle pRectangle) {
		m_Rectangle = pRectangle;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onUpdate(float pSecondsElapsed) {
		m_fInputTimer += pSecondsElapsed;

		// Position, alpha and visibility are reapplied every frame, so changes to the rectangle or
		// the flags take effect on the next update.
		m_Sprite.setPosition(m_Rectangle.X, m_Rectangle.Y);
		m_Sprite.setAlpha(m_fButtonFadeCoeffient);
		m_Sprite.setVisible(m_bIsVisible);
	}

	public void Pressed() {
		m_bIsPressed = true;

		// The press tint halves the green channel, and Depress restores white; both skip tinting
		// while no sprite exists.
		if (m_Sprite != null)
			m_Sprite.setColor(1.0f, 0.5f, 1.0f);
	}

	public void Depress() {
		m_bIsPressed = false;

		if (m_Sprite != null)
			m_Sprite.setColor(1.0f, 1.0f, 1.0f);
	}

	public void TogglePressed() {
		// Flips only the flag; unlike Pressed and Depress, it leaves the sprite colour unchanged.
		m_bIsPressed = !m_bIsPressed;
	}

	public abstract void onLoadResources(TexturePackTextureRegionLibrary textureRegionLibrary);

	public abstract void onLoadScene(Scene scene, Entity parentEntity);

	public abstract boolean onHandleInput(InputState inputState);
}
