/*
 * Shows the player's remaining lives and credits as two HUD panels, each a background sprite with
 * a number on top. LevelStatus.createUIWindow constructs the window and calls initialise with
 * itself. UIWindow then loads resources, which creates the sprites and texts, before loading the
 * scene, which attaches them and fills in the current values. After that, LevelStatus.onUpdate
 * pushes changed values through LivesSetText and CreditsSetText. A touch over the panels fades the
 * whole window down, and onUpdate applies the inherited fade coefficient as alpha to all four
 * entities.
 */
package com.dormeren.lushington.level;

import android.content.Context;

import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * This class is used to display level specific data to the player (i.e.
 * number of lives remaining and the players current credits).
 */

public class LevelStatusUIWindow extends UIWindow {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private Sprite m_CreditBackSprite;
	private Sprite m_LivesBackSprite;

	private TextureRegion m_CreditBackTextureRegion;
	private TextureRegion m_LivesBackTextureRegion;

	/**
	 * The hit area for fading spans 75 px from y 10 to y 85, which takes in the lives panel and
	 * the credits panel placed at y 45.
	 */
	private Rectangle m_StatusPanelRectangle;

	private ChangeableText m_CreditsText;
	private ChangeableText m_LivesText;

	/**
	 * Stays null until initialise runs; onLoadScene then skips the initial fill.
	 */
	private LevelStatus m_LevelStatus;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public LevelStatus LevelStatus() {
		return m_LevelStatus;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public LevelStatusUIWindow(UIManager uiManager) {
		super(uiManager);

	}

	public void initialise(LevelStatus levelStatus) {
		m_LevelStatus = levelStatus;

	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public void onLoadResources(Context context, Engine engine,
			TexturePackTextureRegionLibrary textureRegionLibrary) {

		m_LivesBackTextureRegion = textureRegionLibrary
				.get(UIAtlasReferences.UILIVESPANEL_ID);
		m_CreditBackTextureRegion = textureRegionLibrary
				.get(UIAtlasReferences.UICREDITPANEL_ID);

		m_StatusPanelRectangle = new Rectangle(5, 10,
				m_LivesBackTextureRegion.getWidth(), 75);

		m_LivesBackSprite = new Sprite(0, 0, m_LivesBackTextureRegion);
		m_CreditBackSprite = new Sprite(0, 0, m_CreditBackTextureRegion);

		m_LivesBackSprite.setPosition(5, 10);
		m_CreditBackSprite.setPosition(5, 45);

		// The ten-character initial string sets how many characters the text can later hold.
		m_LivesText = new ChangeableText(0, 0, m_UIManager.UIFont(),
				"0123456789");
		m_CreditsText = new ChangeableText(0, 0, m_UIManager.UIFont(),
				"0123456789");
	}

	@Override
	public void onLoadScene(Scene pScene, Entity backgroundLayer,
			Entity textLayer) {

		backgroundLayer.attachChild(m_LivesBackSprite);
		backgroundLayer.attachChild(m_CreditBackSprite);

		textLayer.attachChild(m_LivesText);
		textLayer.attachChild(m_CreditsText);

		m_LivesText.setParent(m_LivesBackSprite);
		m_LivesText.setScale(0.65f);
		// A placeholder only: LivesSetText recomputes the position whenever it runs.
		m_LivesText.setPosition(30, 5);
		m_LivesText.setText("");

		m_CreditsText.setParent(m_CreditBackSprite);
		m_CreditsText.setScale(0.65f);
		m_CreditsText.setPosition(30, 40);
		m_CreditsText.setText("");

		// Fills the panels at once instead of waiting for the next change reported by LevelStatus.
		if (m_LevelStatus != null) {
			LivesSetText(m_LevelStatus.getLives());
			CreditsSetText(m_LevelStatus.getCredits());
		}

	}

	@Override
	public boolean onHandleInput(InputState inputState) {
		// fade the panel out while the player touches over it
		if (inputState.Click()) {
			// Only a click whose finger rectangle overlaps the panels gives the low 0.15 target;
			// any other click, or no click, restores full opacity.
			if (inputState.TowerFinger().intersects(m_StatusPanelRectangle))
				m_fTargetFadeValue = 0.15f;
			else
				m_fTargetFadeValue = 1.0f;
		} else {
			m_fTargetFadeValue = 1.0f;
		}
		// Returning false leaves the touch unconsumed, so tower placement still sees it.
		return false;
	}

	@Override
	public void onUpdate(float dt) {
		// Alpha comes from m_fWindowFadeCoeffient, inherited from UIWindow and read after
		// super.onUpdate has run.
		super.onUpdate(dt);

		m_LivesBackSprite.setAlpha(m_fWindowFadeCoeffient);
		m_CreditBackSprite.setAlpha(m_fWindowFadeCoeffient);

		m_LivesText.setAlpha(m_fWindowFadeCoeffient);
		m_CreditsText.setAlpha(m_fWindowFadeCoeffient);

	}

	public void LivesSetText(int livesRemaining) {
		// The guard lets LevelStatus call this before resources are loaded; the value then shows
		// once onLoadScene fills it.
		if (m_LivesText != null) {
			m_LivesText.setText(String.valueOf(livesRemaining));
			// Centres the scaled text on the point (40, 20); for example, a text 30 wide and 16
			// high is placed at (25, 12).
			m_LivesText.setPosition(
					40.0f - m_LivesText.getWidthScaled() / 2.0f, 20.0f
							- m_LivesText.getHeightScaled() / 2.0f);
		}
	}

	public void CreditsSetText(int credits) {
		if (m_CreditsText != null) {
			m_CreditsText.setText(String.valueOf(credits));
			// Same centring around (40, 55), 35 px below the lives number; for example, 20 by 16
			// gives (30, 47).
			m_CreditsText.setPosition(
					40.0f - m_CreditsText.getWidthScaled() / 2.0f, 55.0f
							- m_CreditsText.getHeightScaled() / 2.0f);
		}
	}
}
