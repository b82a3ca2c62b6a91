/*
 * Runs the in-game wave HUD: the current wave number, a rank badge picked from that number, a wave
 * timer text, a force-wave button and a flashing "incoming wave" warning. onLoadResources builds
 * the sprites and warning texts, then onLoadScene attaches them and creates the number and timer
 * texts, and initialise supplies the wave manager, level status and group size. onUpdate copies
 * the base-class fade coefficient onto the panel elements each frame, and flashes the warning
 * between startIncomingDisplay and stopIncomingDisplay. onHandleInput fades the panel while the
 * tower finger is over it, and passes timed clicks on the button to the wave manager.
 */
package com.dormeren.lushington.units.waves;

import android.content.Context;
import android.content.res.Resources;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelStatus;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class WavePanel extends UIWindow {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private static final long FLASH_TIMER = 500;
	private TextureRegion m_WavePanelTextureRegion;
	private Sprite m_PanelBackgroundSprite;
	private ChangeableText m_WaveNumberText;

	/**
	 * Eighteen rank badges, indexed by wave number divided by m_iGroupSize in
	 * SetupWaveRankTexture. The last one also covers every quotient above 16.
	 */
	private TextureRegion m_Rank0Region;
	private TextureRegion m_Rank1Region;
	private TextureRegion m_Rank2Region;
	private TextureRegion m_Rank3Region;
	private TextureRegion m_Rank4Region;
	private TextureRegion m_Rank5Region;
	private TextureRegion m_Rank6Region;
	private TextureRegion m_Rank7Region;
	private TextureRegion m_Rank8Region;
	private TextureRegion m_Rank9Region;
	private TextureRegion m_Rank10Region;
	private TextureRegion m_Rank11Region;
	private TextureRegion m_Rank12Region;
	private TextureRegion m_Rank13Region;
	private TextureRegion m_Rank14Region;
	private TextureRegion m_Rank15Region;
	private TextureRegion m_Rank16Region;
	private TextureRegion m_Rank17Region;

	/**
	 * Created with the rank 0 region in onLoadResources. Only its texture changes afterwards.
	 */
	private Sprite m_RankSprite;

	private ChangeableText m_WaveTimerText;

	private WaveManager m_WaveManager;

	/**
	 * Waves per rank step. While it is 0, the rank badge is left unchanged.
	 */
	private int m_iGroupSize;

	private TextureRegion m_ForceWaveRegion;
	private Sprite m_ForceWaveSprite;

	private Text m_IncomingWaveText;
	private Text m_IncomingWaveTextShadow;
	/**
	 * True from startIncomingDisplay until stopIncomingDisplay. It gates the flashing in onUpdate
	 * and makes repeated starts no-ops.
	 */
	private boolean m_bDisplayIncoming = false;

	/**
	 * Counts started warnings, including starts made before the texts exist. From the fifth start
	 * on, the warning moves off screen centre.
	 */
	private int m_iIncomingCounter = 0;
	/**
	 * Wall-clock deadline in ms for the next flash toggle. A value of 0 makes the next update
	 * toggle at once.
	 */
	private long m_lIncomingTimer;

	private LevelStatus m_LevelStatus;

	private Rectangle m_WavePanelRectangle;
	/**
	 * A fixed 64x64 hit area whose origin also positions the button sprite.
	 */
	private Rectangle m_ForceWaveRectangle;

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void WaveNumberSetText(int newNumber) {
		// Shifts the text left as the digit count grows: 7 goes to x 185, 42 to x 174 and 123 to x
		// 160.
		if (newNumber < 10) {
			m_WaveNumberText.setPosition(185, 5);
		} else if (newNumber < 100) {
			m_WaveNumberText.setPosition(174, 5);
		} else {
			m_WaveNumberText.setPosition(160, 5);
		}

		m_WaveNumberText.setText(String.valueOf(newNumber));
		// Example: with a group size of 5, wave 12 gives 12 / 5 = 2, so badge 2 is shown.
		SetupWaveRankTexture(newNumber);
	}

	/**
	 * String.valueOf prints floats with a decimal part, so 3.5f shows "3.5" and 3f shows "3.0".
	 */
	public void WaveTimerTextSetText(float newText) {
		m_WaveTimerText.setText(String.valueOf(newText));
	}

	public void WaveTimerTextSetText(String newText) {
		m_WaveTimerText.setText(String.valueOf(newText));
	}

	public WavePanel(UIManager uiManager) {
		super(uiManager);
	}

	/**
	 * Must run before startIncomingDisplay or a force-wave click, since both dereference
	 * m_LevelStatus. Until it runs, a group size of 0 keeps the rank badge fixed.
	 */
	public void initialise(WaveManager waveManager, LevelStatus levelStatus, int groupSize) {
		m_WaveManager = waveManager;
		m_LevelStatus = levelStatus;
		m_iGroupSize = groupSize;

		m_bIsActive = true;

	}

	// ---------------------------------------------
	// Overriden Methods
	// ---------------------------------------------
	
	@Override
	public boolean onHandleInput(InputState inputState) {
		// Reset on every call, so the flag only describes this input.
		m_bClickWasHandled = false;		
		if (!m_bIsActive) {		
			return false;
		}
		
		// Sets the fade target to 0.15 only for a click whose tower finger lies over the panel.
		// Every other input sets it back to 1.0.
		if (inputState.Click()) {
			if (inputState.TowerFinger().intersects(m_WavePanelRectangle)) {
				m_fTargetFadeValue = 0.15f;
			} else {
				m_fTargetFadeValue = 1.0f;
			}
		} else {
			m_fTargetFadeValue = 1.0f;
		}

		if (inputState.TimedClick()) {
			if (inputState.ScreenMouse().intersects(m_ForceWaveRectangle)) {
				// force wave
				if ((m_WaveManager.Wave().isFinished() && m_LevelStatus.WavesRemaining() > 0)  || m_LevelStatus.isSurvival()) {
					// Reached when the current wave is finished and waves remain, or at any time
					// in survival mode.
					m_WaveManager.attemptForceWave();
				}
				// The click on the button is consumed even when the conditions above reject the
				// force wave.
				m_bClickWasHandled = true;
				inputState.ClickHandled(true);
				return true;
			}
		}

		// Input outside the button is not consumed, so false is returned.
		return false;
	}

	@Override
	public void onUpdate(float gameTime) {
		// Runs the base update first, then copies m_fWindowFadeCoeffient into the alpha of the
		// background, the number, the badge and the timer. The button and the warning are not
		// faded.
		super.onUpdate(gameTime);
		m_PanelBackgroundSprite.setAlpha(m_fWindowFadeCoeffient);
		m_WaveNumberText.setAlpha(m_fWindowFadeCoeffient);
		m_RankSprite.setAlpha(m_fWindowFadeCoeffient);
		m_WaveTimerText.setAlpha(m_fWindowFadeCoeffient);

		// Each time the deadline passes, visibility flips and a new deadline 500 ms ahead is set,
		// so the warning alternates 500 ms shown and 500 ms hidden. After a start the main text is
		// still hidden, so the first toggle shows both texts.
		if (m_bDisplayIncoming && System.currentTimeMillis() > m_lIncomingTimer) {
			if (m_IncomingWaveText != null) {
				if (m_IncomingWaveText.isVisible()) {
					m_IncomingWaveText.setVisible(false);
					m_IncomingWaveTextShadow.setVisible(false);
					m_lIncomingTimer = System.currentTimeMillis() + FLASH_TIMER;

				} else {
					m_IncomingWaveText.setVisible(true);
					m_IncomingWaveTextShadow.setVisible(true);
					m_lIncomingTimer = System.currentTimeMillis() + FLASH_TIMER;
				}
			}
		}
	}

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary pTextureRegionLibrary) {
		m_WavePanelTextureRegion = pTextureRegionLibrary.get(UIAtlasReferences.UIWAVESPANEL_ID);		

		m_Rank0Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK0_ID);
		m_Rank1Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK1_ID);
		m_Rank2Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK2_ID);
		m_Rank3Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK3_ID);
		m_Rank4Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK4_ID);
		m_Rank5Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK5_ID);
		m_Rank6Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK6_ID);
		m_Rank7Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK7_ID);
		m_Rank8Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK8_ID);
		m_Rank9Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK9_ID);
		m_Rank10Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK10_ID);
		m_Rank11Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK11_ID);
		m_Rank12Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK12_ID);
		m_Rank13Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK13_ID);
		m_Rank14Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK14_ID);
		m_Rank15Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK15_ID);
		m_Rank16Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK16_ID);
		m_Rank17Region = pTextureRegionLibrary.get(UIAtlasReferences.UIRANK17_ID);

		Resources resources = m_UIManager.ResourceManager();
		// The text is centred on (400, 260) after creation by subtracting half its scaled size,
		// because that size exists only once the text is built.
		m_IncomingWaveText = new Text(400.0f, 240.0f, m_UIManager.UIFont(), resources.getString(R.string.gameHUD_IncomingWave_String));
		m_IncomingWaveText.setVisible(false);
		m_IncomingWaveText.setPosition(400.0f - m_IncomingWaveText.getWidthScaled() / 2,
				260.0f - m_IncomingWaveText.getHeightScaled() / 2);
		m_IncomingWaveText.setColor(1.0f, 0.66f, 0.08f);

		m_IncomingWaveTextShadow = new Text(400.0f, 240.0f, m_UIManager.UIFont(), resources.getString(R.string.gameHUD_IncomingWave_String));
		m_IncomingWaveTextShadow.setVisible(false);
		// Uses the main text's size so the shadow sits 2 px up and left of it. It is attached
		// before the main text in onLoadScene, so it lies underneath.
		m_IncomingWaveTextShadow.setPosition(400.0f - m_IncomingWaveText.getWidthScaled() / 2 - 2, 260.0f - m_IncomingWaveText.getHeightScaled() / 2
				- 2);
		m_IncomingWaveTextShadow.setColor(0.05f, 0.05f, 0.05f);

		// Shares the background sprite's origin and takes the texture's size, so the hit area
		// matches the drawn panel.
		m_WavePanelRectangle = new Rectangle(130.0f, 10.0f, m_WavePanelTextureRegion.getWidth(), m_WavePanelTextureRegion.getHeight());
		m_PanelBackgroundSprite = new Sprite(130.0f, 10.0f, m_WavePanelTextureRegion);

		m_ForceWaveRectangle = new Rectangle(588.0f, 410.0f, 64.0f, 64.0f);

		m_ForceWaveRegion = pTextureRegionLibrary.get(UIAtlasReferences.UINEXTWAVEBUTTONENABLED_ID);
		m_ForceWaveSprite = new Sprite(m_ForceWaveRectangle.X, m_ForceWaveRectangle.Y, m_ForceWaveRegion);
		m_ForceWaveSprite.setVisible(true);
		// A white tint leaves the button unchanged. startIncomingDisplay tints it black near the
		// end of a level, and nothing in this class restores it.
		m_ForceWaveSprite.setColor(1.0f, 1.0f, 1.0f);

		m_RankSprite = new Sprite(220, 13, m_Rank0Region);

	}

	@Override
	public void onLoadScene(Scene pScene, Entity backgroundLayer, Entity textLayer) {
		backgroundLayer.attachChild(m_PanelBackgroundSprite);
		backgroundLayer.attachChild(m_RankSprite);
		backgroundLayer.attachChild(m_ForceWaveSprite);

		// The ten-digit initial string reserves enough characters for the numbers shown later.
		m_WaveNumberText = new ChangeableText(0, 0, m_UIManager.UIFont(), "1234567890");
		m_WaveNumberText.setPosition(185, 6);

		m_WaveTimerText = new ChangeableText(0, 0, m_UIManager.UIFont(), "1234567890");
		m_WaveTimerText.setPosition(165, 35);

		textLayer.attachChild(m_WaveNumberText);
		textLayer.attachChild(m_WaveTimerText);
		textLayer.attachChild(m_IncomingWaveTextShadow);
		textLayer.attachChild(m_IncomingWaveText);
	}

	public void startIncomingDisplay() {
		// Does nothing while a warning is already running.
		if (!m_bDisplayIncoming) {
			m_iIncomingCounter++;
			if (m_IncomingWaveText != null) {
				m_bDisplayIncoming = true;
				m_IncomingWaveTextShadow.setVisible(true);
				// A zero deadline makes the next onUpdate toggle immediately.
				m_lIncomingTimer = 0;
				m_WaveTimerText.setVisible(true);
				// after the first few waves, move the warning out of the middle of the screen
				if (m_iIncomingCounter > 4) {
					// From the fifth start onwards the warning sits at (410, 410), and its shadow
					// moves 2 px down and right instead of up and left.
					m_IncomingWaveText.setPosition(410.0f, 410.0f);
					m_IncomingWaveTextShadow.setPosition(412.0f, 412.0f);
				}
			}
			// When at most one wave remains in a non-survival level, the force-wave button is
			// tinted black.
			if (m_LevelStatus.WavesRemaining() <= 1 && !m_LevelStatus.isSurvival()) {
				if (m_ForceWaveSprite != null) {
					m_ForceWaveSprite.setColor(0.0f, 0.0f, 0.0f);
				}
			}
		}
	}

	/**
	 * Clearing the flag stops the flash in onUpdate and lets the next startIncomingDisplay run. If
	 * resources were never loaded, nothing happens.
	 */
	public void stopIncomingDisplay() {
		if (m_IncomingWaveText != null) {
			m_bDisplayIncoming = false;
			m_IncomingWaveText.setVisible(false);
			m_IncomingWaveTextShadow.setVisible(false);
			m_WaveTimerText.setVisible(false);
		}
	}

	private void SetupWaveRankTexture(int iCurrentWave) {
		// These guards cover calls made before onLoadResources, and calls made while the group
		// size is still 0, where dividing would throw.
		if (m_RankSprite == null) {
			return;
		}
		if (m_iGroupSize == 0) {
			return;
		}

		// Example: with a group size of 10, waves 0 to 9 show badge 0, waves 10 to 19 show badge
		// 1, and wave 170 and above show badge 17.
		switch (iCurrentWave / m_iGroupSize) {
		case 0:
			m_RankSprite.setTextureRegion(m_Rank0Region);
			break;
		case 1:
			m_RankSprite.setTextureRegion(m_Rank1Region);
			break;
		case 2:
			m_RankSprite.setTextureRegion(m_Rank2Region);
			break;
		case 3:
			m_RankSprite.setTextureRegion(m_Rank3Region);
			break;
		case 4:
			m_RankSprite.setTextureRegion(m_Rank4Region);
			break;
		case 5:
			m_RankSprite.setTextureRegion(m_Rank5Region);
			break;
		case 6:
			m_RankSprite.setTextureRegion(m_Rank6Region);
			break;
		case 7:
			m_RankSprite.setTextureRegion(m_Rank7Region);
			break;
		case 8:
			m_RankSprite.setTextureRegion(m_Rank8Region);
			break;
		case 9:
			m_RankSprite.setTextureRegion(m_Rank9Region);
			break;
		case 10:
			m_RankSprite.setTextureRegion(m_Rank10Region);
			break;
		case 11:
			m_RankSprite.setTextureRegion(m_Rank11Region);
			break;
		case 12:
			m_RankSprite.setTextureRegion(m_Rank12Region);
			break;
		case 13:
			m_RankSprite.setTextureRegion(m_Rank13Region);
			break;
		case 14:
			m_RankSprite.setTextureRegion(m_Rank14Region);
			break;
		case 15:
			m_RankSprite.setTextureRegion(m_Rank15Region);
			break;
		case 16:
			m_RankSprite.setTextureRegion(m_Rank16Region);
			break;
		default:
			m_RankSprite.setTextureRegion(m_Rank17Region);
			break;
		}
	}



}
