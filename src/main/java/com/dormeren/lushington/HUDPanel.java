/*
 * Draws two 64-pixel HUD buttons and reacts to taps on them: the options button pauses the game,
 * and the speed button toggles game speed and swaps which of two overlapping sprites is visible.
 * onLoadResources must run before onLoadScene, which attaches the sprites, and before any input,
 * since it creates the hit rectangles. initialise supplies the game and turns the panel active.
 */
package com.dormeren.lushington;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class HUDPanel extends UIWindow {

	private TextureRegion m_OptionsRegion;
	private Sprite m_OptionsSprite;
	private Rectangle m_OptionsRectangle;

	private TextureRegion m_Speed1Region;
	private Sprite m_Speed1Sprite;
	private TextureRegion m_Speed2Region;
	private Sprite m_Speed2Sprite;
	private Rectangle m_SpeedRectangle;

	private LushingtonGame m_LushingtonGame;

	// ///////////////////////////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////////////////////////

	public HUDPanel(UIManager manager) {
		super(manager);
	}

	public void initialise(LushingtonGame parent) {
		m_LushingtonGame = parent;
		m_bIsActive = true;
	}

	// ///////////////////////////////////////////////////////////
	// Input
	// ///////////////////////////////////////////////////////////

	@Override
	public boolean onHandleInput(InputState inputState) {
		// Reset on every call so the flag reports only this call's click.
		m_bClickWasHandled = false;

		// The options rectangle is tested first, so a click inside both rectangles pauses the
		// game.
		if (m_bIsActive && inputState.TimedClick()) {
			if (inputState.ScreenMouse().intersects(m_OptionsRectangle)) {
				m_LushingtonGame.setPaused(true);
				m_bClickWasHandled = true;
				inputState.ClickHandled(true);
				return true;
			} else if (inputState.ScreenMouse().intersects(m_SpeedRectangle)) {

				// A true result shows m_Speed1Sprite and a false one shows m_Speed2Sprite; both
				// sit at the same spot, so exactly one is visible.
				if (m_LushingtonGame.toggleGameSpeed()) {
					m_Speed1Sprite.setVisible(true);
					m_Speed2Sprite.setVisible(false);
				} else {
					m_Speed1Sprite.setVisible(false);
					m_Speed2Sprite.setVisible(true);
				}

				m_bClickWasHandled = true;
				inputState.ClickHandled(true);
				return true;
			}
		}
		return false;
	}

	// ///////////////////////////////////////////////////////////
	// Load
	// ///////////////////////////////////////////////////////////

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary textureLib) {

		// Both buttons sit at y 410 and are shifted right by 640; the speed button's X is 66 less
		// than the options button's (654 against 720).
		m_OptionsRectangle = new Rectangle(80.0f + 640.0f, 410f, 64.0f, 64.0f);
		m_SpeedRectangle = new Rectangle(14.0f + 640.0f, 410f, 64.0f, 64.0f);

		// These are fixed indices into the packed texture library.
		m_OptionsRegion = textureLib.get(34);
		m_Speed1Region = textureLib.get(35);
		m_Speed2Region = textureLib.get(26);

		m_OptionsSprite = new Sprite(m_OptionsRectangle.X, m_OptionsRectangle.Y, m_OptionsRegion);
		// m_Speed1Sprite draws m_Speed2Region and m_Speed2Sprite draws m_Speed1Region.
		m_Speed1Sprite = new Sprite(m_SpeedRectangle.X, m_SpeedRectangle.Y, m_Speed2Region);
		m_Speed2Sprite = new Sprite(m_SpeedRectangle.X, m_SpeedRectangle.Y, m_Speed1Region);
		// The panel starts with m_Speed1Sprite showing.
		m_Speed2Sprite.setVisible(false);
	}

	@Override
	public void onLoadScene(Scene theScene, Entity topLayer, Entity bottomLayer) {
		// Attach order sets draw order; the two speed sprites overlap.
		topLayer.attachChild(m_OptionsSprite);
		topLayer.attachChild(m_Speed1Sprite);
		topLayer.attachChild(m_Speed2Sprite);
	}
}
