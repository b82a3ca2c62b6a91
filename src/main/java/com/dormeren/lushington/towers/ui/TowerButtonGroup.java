/*
 * A collapsible column of tower buttons that slides up from a control button on the build panel.
 * Buttons must be added before onLoadResources and onLoadScene, because those two calls load and
 * attach only the buttons present at that time. onHandleInput toggles the open state on a timed
 * click of the control button and tells the BuildPanel to close its groups. Once the group is
 * fully open and the parent window is mostly opaque, it also reports tower clicks to the panel.
 * onUpdate slides m_ButtonGroupRectangle, stacks the buttons from its top edge and sets each
 * button's lock and credit overlays. isFullyOpen compares that top edge with the control button's
 * Y minus the button count times ICON_SIZE.
 */
package com.dormeren.lushington.towers.ui;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIButtonGroup;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.font.Font;

/******************************************************************
 * 
 * In the game this class represents a button-group which can then be opened
 * allowing access to the child buttons, each representing an individual tower
 * 
 ******************************************************************/
public class TowerButtonGroup extends UIButtonGroup {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int ICON_SIZE = 66;
	/**
	 * Slide speed in pixels per second of deltaTime; e.g. a 0.016 s frame moves the group 16 px.
	 */
	public static final float MOVEMENT_SPEED = 1000f;

	// ===========================================================
	// Fields
	// ===========================================================

	private int m_iButtonGroupIndex;
	private String m_BuildGroupName;
	private ArrayList<TowerUIButton> m_TowerButtons;

	// sprites describing the Tech tier of the tower group
	private Sprite m_Tier1Sprite;
	private Sprite m_Tier2Sprite;
	private Sprite m_Tier3Sprite;

	// this text describes the name of the TowerGroup
	private Text m_GroupText;
	private Text m_GroupTextShadow;

	private BuildPanel m_BuildPanel;

	/**
	 * Buttons whose TowerTechLevel exceeds this value show the locked sprite, and their clicks are
	 * reported with hasTechLevel false.
	 */
	private int m_iMaxTechLevel = 0;

	// ===========================================================
	// Constructors
	// ===========================================================
	public TowerButtonGroup(BuildPanel buildpanel, Rectangle groupRectangle, String spriteID, int buttonGroupIndex) {
		super(buildpanel, groupRectangle, spriteID);

		m_iButtonGroupIndex = buttonGroupIndex;
		m_BuildPanel = buildpanel;

		m_TowerButtons = new ArrayList<TowerUIButton>();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public int MaxTechLevel() {
		return m_iMaxTechLevel;
	}

	public void MaxTechLevel(int techLevel) {
		m_iMaxTechLevel = techLevel;
	}

	public String BuildGroupName() {
		return m_BuildGroupName;
	}

	public void BuildGroupName(String buildGroupScriptName) {
		m_BuildGroupName = buildGroupScriptName;
	}

	public Rectangle BrowseGroupRectangle() {
		return m_ButtonGroupRectangle;
	}

	/**
	 * A button already in the list (by equals) is not added twice.
	 */
	public void addTowerButton(TowerUIButton towerButton) {
		if (m_TowerButtons == null)
			m_TowerButtons = new ArrayList<TowerUIButton>();
		if (m_TowerButtons.contains(towerButton) == false)
			m_TowerButtons.add(towerButton);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onLoadResources(TexturePackTextureRegionLibrary textureLibrary, Font font) {

		super.onLoadResources(textureLibrary, font);

		// The group name sits 30 px right of and 10 px above the control button, rotated -90
		// degrees so it reads vertically. A black copy is offset by one pixel and attached first,
		// so it draws beneath as a shadow. Both stay hidden until the group is fully open.
		m_GroupText = new Text(m_ControlButtonRectangle.X + m_ControlButtonRectangle.Width + 30, m_ControlButtonRectangle.Y - 10, font, m_BuildGroupName);
		m_GroupText.setRotationCenter(-5, 7);
		m_GroupText.setRotation(-90);
		m_GroupText.setVisible(false);

		m_GroupTextShadow = new Text(m_ControlButtonRectangle.X + m_ControlButtonRectangle.Width + 29, m_ControlButtonRectangle.Y - 9, font, m_BuildGroupName);
		m_GroupTextShadow.setColor(0f, 0f, 0f);
		m_GroupTextShadow.setRotationCenter(-5, 7);
		m_GroupTextShadow.setRotation(-90);
		m_GroupTextShadow.setVisible(false);

		// The tier sprites start off-screen; onUpdate moves them onto the first three buttons.
		m_Tier1Sprite = new Sprite(-10, -10, m_BuildPanel.T1TextureRegion());
		m_Tier2Sprite = new Sprite(-10, -10, m_BuildPanel.T2TextureRegion());
		m_Tier3Sprite = new Sprite(-10, -10, m_BuildPanel.T3TextureRegion());

		if (m_TowerButtons == null || m_TowerButtons.size() == 0)
			return;
		for (int i = 0; i < m_TowerButtons.size(); i++)
			m_TowerButtons.get(i).onLoadResources(textureLibrary);

	}

	@Override
	public void onLoadScene(Scene scene, Entity UISpriteLayer, Entity UITextLayer) {
		super.onLoadScene(scene, UISpriteLayer, UITextLayer);

		UISpriteLayer.attachChild(m_Tier1Sprite);
		UISpriteLayer.attachChild(m_Tier2Sprite);
		UISpriteLayer.attachChild(m_Tier3Sprite);
		
		UITextLayer.attachChild(m_GroupTextShadow);
		UITextLayer.attachChild(m_GroupText);

		if (m_TowerButtons == null || m_TowerButtons.size() == 0)
			return;
		for (int i = 0; i < m_TowerButtons.size(); i++) {
			m_TowerButtons.get(i).onLoadScene(scene, UISpriteLayer);
		}

	}

	@Override
	public void onHandleInput(InputState inputState) {

		if (inputState.ScreenMouse() == null)
			return;

		// nothing to handle without tower buttons
		if (m_TowerButtons == null)
			return;

		// Tower clicks count only when the group is fully open and the parent window's fade is
		// above 0.75, so a faded panel ignores taps. Every button under the pointer is reported,
		// with its tech check passed along.
		if (isFullyOpen() && inputState.Click() && m_ParentWindow.FadeCoefficient() > .75f) {
			if (m_TowerButtons != null && m_TowerButtons.size() != 0) {
				for (int i = 0; i < m_TowerButtons.size(); i++) {
					if (inputState.ScreenMouse().intersects(m_TowerButtons.get(i).Rectangle())) {
						boolean hasTechLevel = m_iMaxTechLevel >= m_TowerButtons.get(i).TowerTechLevel();
						m_BuildPanel.onGroupButtonPressed(m_iButtonGroupIndex, m_TowerButtons.get(i).ButtonIndex(), m_TowerButtons.get(i).TowerTier(), hasTechLevel);
						inputState.ClickHandled(true);
					}
				}

			}
		}

		// open or close the group if the main button has been pressed
		if (inputState.TimedClick() && inputState.ClickHandled() == false) {
			// Opening reasserts true after closeBuildGroups, so that call cannot leave this group
			// closed.
			if (inputState.ScreenMouse().intersects(m_ControlButtonRectangle)) {
				m_bIsOpen = !m_bIsOpen;

				if (m_bIsOpen) { // there can only be one!
					m_BuildPanel.closeBuildGroups();
					m_bIsOpen = true;
				}

				inputState.ClickHandled(true);
			} else if (isFullyOpen() && !inputState.ScreenMouse().intersects(m_ControlButtonRectangle)
					&& !inputState.ScreenMouse().intersects(m_ButtonGroupRectangle)) {
				// A timed click outside both the control button and the open column closes the
				// group.
				closeGroup();
			}
		}

	}

	@Override
	public void onUpdate(float deltaTime) {
		// slide the button group open or closed
		if (m_bIsOpen) {
			// Target top = control Y - count * 66; e.g. with control Y 400 and three buttons the
			// target is 202. The top moves up, is clamped to the target, and the height is reset
			// so the rectangle ends at the control button's bottom edge.
			if (m_ButtonGroupRectangle.Y > m_ControlButtonRectangle.Y - (m_TowerButtons.size() * ICON_SIZE)) {
				m_ButtonGroupRectangle.setPosition(m_ButtonGroupRectangle.X, m_ButtonGroupRectangle.Y - (MOVEMENT_SPEED * deltaTime));
				if (m_ButtonGroupRectangle.Y < m_ControlButtonRectangle.Y - (m_TowerButtons.size() * ICON_SIZE))
					m_ButtonGroupRectangle.setPosition(m_ButtonGroupRectangle.X, m_ControlButtonRectangle.Y - (m_TowerButtons.size() * ICON_SIZE));
				
				m_ButtonGroupRectangle.setHeight((m_ControlButtonRectangle.Y + m_ControlButtonRectangle.Height) - m_ButtonGroupRectangle.Y);
			}
			if (isFullyOpen()) {

				m_GroupText.setVisible(true);
				m_GroupTextShadow.setVisible(true);
			}
		} else {
			// Closing slides the top down until it passes control Y, clamped at control Y + 2,
			// which ends the slide. The name texts are hidden during the slide.
			if (m_ButtonGroupRectangle.Y < m_ControlButtonRectangle.Y) {
				m_ButtonGroupRectangle.setPosition(m_ButtonGroupRectangle.X, m_ButtonGroupRectangle.Y + (MOVEMENT_SPEED * deltaTime));
				if (m_ButtonGroupRectangle.Y > m_ControlButtonRectangle.Y + 2)
					m_ButtonGroupRectangle.setPosition(m_ButtonGroupRectangle.X, m_ControlButtonRectangle.Y + 2);
				
					m_ButtonGroupRectangle.setHeight((m_ControlButtonRectangle.Y + m_ControlButtonRectangle.Height) - m_ButtonGroupRectangle.Y);
				if (m_GroupText.isVisible()) {
					m_GroupText.setVisible(false);
				}
				if (m_GroupTextShadow.isVisible()) {
					m_GroupTextShadow.setVisible(false);					
				}
			}
		}

		// Tier sprites track buttons 0, 1 and 2 and are hidden while they sit within 5 px of the
		// control button's top or below it.
		if (m_TowerButtons.size() >= 1) {
			m_Tier1Sprite.setPosition(m_TowerButtons.get(0).Rectangle().X, m_TowerButtons.get(0).Rectangle().Y);
			if (m_Tier1Sprite.getY() > (m_ControlButtonRectangle.Y - 5)) {
				m_Tier1Sprite.setVisible(false);
			} else {
				m_Tier1Sprite.setVisible(true);
			}
		} else {
			if (m_Tier1Sprite != null)
				m_Tier1Sprite.setVisible(false);
		}
		
		if (m_TowerButtons.size() >= 2) {
			m_Tier2Sprite.setPosition(m_TowerButtons.get(1).Rectangle().X, m_TowerButtons.get(1).Rectangle().Y);
			if (m_Tier2Sprite.getY() > (m_ControlButtonRectangle.Y - 5)) {
				m_Tier2Sprite.setVisible(false);
			} else {
				m_Tier2Sprite.setVisible(true);
			}
		} else {
			if (m_Tier2Sprite != null)
				m_Tier2Sprite.setVisible(false);
		}
		
		if (m_TowerButtons.size() >= 3) {
			m_Tier3Sprite.setPosition(m_TowerButtons.get(2).Rectangle().X, m_TowerButtons.get(2).Rectangle().Y);
			if (m_Tier3Sprite.getY() > (m_ControlButtonRectangle.Y - 5)) {
				m_Tier3Sprite.setVisible(false);
			} else {
				m_Tier3Sprite.setVisible(true);
				
			}
		} else {
			if (m_Tier3Sprite != null)
				m_Tier3Sprite.setVisible(false);
		}
		
		m_Sprite.setAlpha(m_fFadeCoefficient);

		// make sure that we align the button group rectangle with
		// the control rectangle, so that they at least appear relative to each other
		m_ButtonGroupRectangle.setPosition(m_ControlButtonRectangle.X,m_ButtonGroupRectangle.Y);
		// update all buttons in this group.
		
		if (m_TowerButtons == null || m_TowerButtons.size() == 0)
			return;

		for (int i = 0; i < m_TowerButtons.size(); i++) {
			// Button i is placed at groupY + (n-1-i) * 66, so button 0 is at the bottom. E.g. n =
			// 3 and groupY 202 give 334, 268 and 202.
			m_TowerButtons.get(i).Rectangle().setPosition(m_ControlButtonRectangle.X, m_ButtonGroupRectangle.Y + (m_TowerButtons.size() - 1) * ICON_SIZE
					- (i * ICON_SIZE));
			
			m_TowerButtons.get(i).ButtonFadeCoefficient(m_fFadeCoefficient);			
			m_TowerButtons.get(i).onUpdate(deltaTime);
			
			// Buttons still at or below the control button's Y are collapsed, so they are hidden
			// along with both overlays.
			if (m_TowerButtons.get(i).Rectangle().Y < m_ControlButtonRectangle.Y) {

				m_TowerButtons.get(i).IsVisible(true);
				
				// Check for tech level locking mechanism
				if (m_iMaxTechLevel >= m_TowerButtons.get(i).TowerTechLevel()) {
										
					m_TowerButtons.get(i).LockedSprite().setVisible(false);
					if (m_BuildPanel.LevelStatus().checkCredit(m_TowerButtons.get(i).TowerCost()) != true) {
						m_TowerButtons.get(i).InsufficientCreditsSprite().setVisible(true);
					} else {
						m_TowerButtons.get(i).InsufficientCreditsSprite().setVisible(false);
					}
					
				} else {
					m_TowerButtons.get(i).LockedSprite().setVisible(true);
					m_TowerButtons.get(i).IsVisible(false);
					m_TowerButtons.get(i).InsufficientCreditsSprite().setVisible(false);
					
				}
			} else {
				m_TowerButtons.get(i).IsVisible(false);
				m_TowerButtons.get(i).InsufficientCreditsSprite().setVisible(false);
				m_TowerButtons.get(i).LockedSprite().setVisible(false);				
			}
		}
	}

	@Override
	public boolean isFullyOpen() {
		// With no buttons, the target is the control button's Y.
		return m_ButtonGroupRectangle.Y <= m_ControlButtonRectangle.Y - (m_TowerButtons.size() * ICON_SIZE);
	}

}
