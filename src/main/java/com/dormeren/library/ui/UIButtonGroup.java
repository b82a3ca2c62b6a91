/*
 * Base for a pop-up group of buttons opened by a control button. Clicking the control rectangle
 * toggles the open flag and marks the click handled. Once the group is fully open, a click outside
 * both the control and group rectangles closes it. The group rectangle starts as a copy of the
 * control rectangle, and full openness is measured by how far its Y has moved up. onUpdate is
 * abstract, so animating the group rectangle and the fade falls to subclasses.
 */
package com.dormeren.library.ui;

import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class UIButtonGroup {

	// ===========================================================
	// Constants
	// ===========================================================

	public final static float FADE_SPEED = 0.0025f;
	/**
	 * Vertical distance reserved per button; isFullyOpen expects the group rectangle to rise by
	 * this much for each button.
	 */
	public static final float BUTTON_SPACE = 66;

	// ===========================================================
	// Member Variables
	// ===========================================================

	protected float m_fFadeCoefficient;
	protected float m_fTargetFadeCoeffient;
	protected boolean m_bIsVisible;

	protected final Rectangle m_ControlButtonRectangle;
	protected Rectangle m_ButtonGroupRectangle;
	protected boolean m_bIsActive;
	protected boolean m_bIsOpen;
	protected Sprite m_Sprite;
	protected UIWindow m_ParentWindow;
	protected TextureRegion m_TextureRegion;
	protected String m_sTextureFilename;

	protected ArrayList<UIButton> m_Buttons;

	// ===========================================================
	// Getters / Setters
	// ===========================================================

	public float FadeCoefficient() {
		return m_fFadeCoefficient;
	}

	public void FadeCoefficient(final float value) {
		m_fFadeCoefficient = value;
	}

	public UIWindow ParentWindow() {
		return m_ParentWindow;
	}

	public Rectangle ControlRectangle() {
		return m_ControlButtonRectangle;
	}

	// ===========================================================
	// Constructors
	// ===========================================================

	public UIButtonGroup(UIWindow parentWindow, Rectangle controlRectangle) {
		m_ControlButtonRectangle = controlRectangle;
		// A separate object, so moving the group rectangle leaves the control rectangle where it
		// is.
		m_ButtonGroupRectangle = new Rectangle(m_ControlButtonRectangle.X, m_ControlButtonRectangle.Y, m_ControlButtonRectangle.Width, m_ControlButtonRectangle.Height);

		m_ParentWindow = parentWindow;

		m_Buttons = new ArrayList<UIButton>();
	}

	public UIButtonGroup(UIWindow parentWindow, Rectangle controlRectangle, String controlButtonTexture) {
		m_ControlButtonRectangle = controlRectangle;
		m_ButtonGroupRectangle = new Rectangle(m_ControlButtonRectangle.X, m_ControlButtonRectangle.Y, m_ControlButtonRectangle.Width, m_ControlButtonRectangle.Height);

		m_sTextureFilename = controlButtonTexture;

		m_ParentWindow = parentWindow;

		m_Buttons = new ArrayList<UIButton>();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onLoadResources(TexturePackTextureRegionLibrary textureRegionLibrary, Font menuFont) {
		// The filename is set only by the three-argument constructor.
		m_TextureRegion = textureRegionLibrary.get(m_sTextureFilename);
		m_Sprite = new Sprite(m_ControlButtonRectangle.X, m_ControlButtonRectangle.Y, m_TextureRegion);
	}

	public void onLoadScene(Scene UIScene, Entity UIHudScene, Entity pPopupEntity) {
		// Attaches only the control sprite, under the HUD entity.
		UIHudScene.attachChild(m_Sprite);
	}

	public void onHandleInput(InputState inputState) {
		// Returns when there is no click, or when the click has already been handled.
		if (!inputState.Click() || inputState.ClickHandled()) {
			return;
		}

		if (inputState.ScreenMouse().intersects(m_ControlButtonRectangle)) {
			m_bIsOpen = !m_bIsOpen;
			// Marking the click handled makes this handler, and any other that checks the flag,
			// ignore the same click.
			inputState.ClickHandled(true);
		} else if (isFullyOpen()) {
			// Determine if the player clicked somewhere outside the group area. If they did, then
			// close the group.
			if (!inputState.ScreenMouse().intersects(m_ControlButtonRectangle) && !inputState.ScreenMouse().intersects(m_ButtonGroupRectangle)) {
				closeGroup();
			}
		}

	}

	public abstract void onUpdate(float pSecondsElapsed);

	public boolean isFullyOpen() {
		// Example: with 3 buttons and a control Y of 400, the group is fully open once its Y is at
		// or below 400 - 3 * 66 = 202; with no buttons it counts as fully open from the start.
		return m_ButtonGroupRectangle.Y <= m_ControlButtonRectangle.Y - m_Buttons.size() * BUTTON_SPACE;
	}

	public boolean isVisible() {
		return m_bIsVisible;
	}

	public void closeGroup() {
		// Clears only the open flag, as a click on the control does when it toggles the group off.
		m_bIsOpen = false;
	}

}
