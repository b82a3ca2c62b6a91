/*
 * Shows the selected tower's stats and perk bonuses, and offers sell, upgrade and four
 * targeting-mode buttons. onLoadResources builds every sprite and text at alpha 0, and onLoadScene
 * attaches them to the sprite and text layers. initialise supplies the TowerManager that input and
 * selection rely on. setTowerSelected fills the texts from the tower instance and its attributes,
 * decides whether upgrading is allowed, and fades the window in; setTowerDeselected fades it out.
 * Each frame onUpdate copies the window's fade coefficient onto the alpha of the elements it
 * lists, and onHandleInput turns timed taps inside the button rectangles into TowerManager calls.
 */
package com.dormeren.lushington.towers.ui;

import android.content.Context;
import android.content.res.Resources;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.R;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.towers.TowerManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The fade coefficient, the active flag, the click-handled flag, m_UIManager and fadeWindowTo all
 * come from UIWindow; none is declared here.
 */
public class UpgradeTowerPanel extends UIWindow {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private Rectangle m_TowerInformationWindowRectangle;
	/**
	 * Atlas region for the background panel; the sprite below is stretched to the information
	 * window rectangle.
	 */
	private TextureRegion m_TowerInformationPanelRegion;
	private Sprite m_TowerInformationPanelSprite;

	/**
	 * Each button keeps a rectangle, an atlas region, a sprite and a half-scale label. The
	 * rectangle both places the sprite and is the hit area tested in onHandleInput.
	 */
	private Rectangle m_AimClosestRectangle;
	private Sprite m_AimClosestSprite;
	private TextureRegion m_AimClosestRegion;
	private Text m_AimClosestLabel;

	private Rectangle m_AimFastestRectangle;
	private TextureRegion m_AimFastestRegion;
	private Sprite m_AimFastestSprite;
	private Text m_AimFastestLabel;

	private Rectangle m_AimStrongestRectangle;
	private TextureRegion m_AimStrongestRegion;
	private Sprite m_AimStrongestSprite;
	private Text m_AimStrongestLabel;

	private Rectangle m_AimWeakestRectangle;
	private TextureRegion m_AimWeakestRegion;
	private Sprite m_AimWeakestSprite;
	private Text m_AimWeakestLabel;

	private Rectangle m_SellRectangle;
	private Sprite m_SellSprite;
	private TextureRegion m_SellRegion;
	private Text m_SellLabelText;

	private Rectangle m_SelfUpgradeRectangle;
	private Sprite m_SelfUpgradeSprite;
	private TextureRegion m_SelfUpgradeRegion;
	private Text m_UpgradeLabelText;

	/**
	 * Fixed captions for the stats rows; they are positioned once in onLoadResources because their
	 * strings never change.
	 */
	private Text m_LevelText;
	private Text m_DamageText;
	private Text m_RangeText;
	private Text m_ReloadText;
	private Text m_KillsText;
	private Text m_EnchancementPretext;

	/**
	 * Stats of the tower this one upgrades into, drawn in green. They are shown only while an
	 * upgrade is allowed.
	 */
	private ChangeableText m_UpgradeDamageCText;
	private ChangeableText m_UpgradeReloadCText;
	private ChangeableText m_UpgradeRangeCText;
	private ChangeableText m_UpgradeCostCText;

	private ChangeableText m_EnchancementPretextValue;

	private Text m_PerkColumnHeader;
	private Text m_UpgradeToColumnHeader;

	/**
	 * Orange perk bonus values for range, reload and damage. Each is shown only when its bonus is
	 * above zero.
	 */
	private ChangeableText m_RadarEnchCText;
	private ChangeableText m_ReloadEnchCText;
	private ChangeableText m_PowerEnchCText;

	/**
	 * Current stats of the selected tower. They are re-centred on every selection because their
	 * width depends on the new text.
	 */
	private ChangeableText m_LevelCText;
	private ChangeableText m_DamageCText;
	private ChangeableText m_RangeCText;
	private ChangeableText m_ReloadCText;
	private ChangeableText m_KillsCText;
	private ChangeableText m_SellPriceCText;

	/**
	 * Name text cached on the TowerAttributes and shared with every selection of those attributes;
	 * this field only tracks the one currently shown.
	 */
	private Text m_TowerNameTextInstance;

	/**
	 * Saved in onLoadScene so that name texts created later in setTowerSelected can be attached to
	 * the same layer.
	 */
	private Entity m_UITextLayer;

	/**
	 * Set by initialise; it must be set before any selection or tap, since both dereference it.
	 */
	private TowerManager m_TowerManager;

	/**
	 * Last bonus values written into the perk texts. A text is rewritten only when its value
	 * differs from these. They start at 0, so a bonus that works out to exactly 0 leaves the text
	 * empty.
	 */
	private float m_fLastRadarEnch;
	private float m_fLastReloadEnch;
	private float m_fLastPowerEnch;

	/**
	 * Written by every setTowerSelected call. While it is false, onHandleInput does not hit-test
	 * the upgrade button.
	 */
	private boolean m_bUpgradePossible;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public UpgradeTowerPanel(UIManager pUIManager) {
		// Construction only hands the UIManager to the base class; every element is built later in
		// onLoadResources.
		super(pUIManager);
	}

	// ---------------------------------------------
	// Initialisation
	// ---------------------------------------------

	public void initialise(TowerManager pTowerManager) {
		// Must run before setTowerSelected or any tap reaches onHandleInput; otherwise
		// m_TowerManager is null there.
		m_TowerManager = pTowerManager;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public void onUpdate(float pFrameTime) {
		// The base update runs first, and every alpha below then reads the same
		// m_fWindowFadeCoeffient, so all listed elements fade together. This method needs
		// onLoadResources to have run, because it dereferences every field without a null check.
		super.onUpdate(pFrameTime);

		// Visibility flags decide which upgrade and perk items are drawn; alpha only fades
		// whatever is visible.
		m_TowerInformationPanelSprite.setAlpha(m_fWindowFadeCoeffient);

		m_AimClosestSprite.setAlpha(m_fWindowFadeCoeffient);
		m_AimFastestSprite.setAlpha(m_fWindowFadeCoeffient);
		m_AimStrongestSprite.setAlpha(m_fWindowFadeCoeffient);
		m_AimWeakestSprite.setAlpha(m_fWindowFadeCoeffient);

		m_SellSprite.setAlpha(m_fWindowFadeCoeffient);
		m_SelfUpgradeSprite.setAlpha(m_fWindowFadeCoeffient);

		m_UpgradeToColumnHeader.setAlpha(m_fWindowFadeCoeffient);
		m_PerkColumnHeader.setAlpha(m_fWindowFadeCoeffient);
		m_UpgradeLabelText.setAlpha(m_fWindowFadeCoeffient);
		m_SellLabelText.setAlpha(m_fWindowFadeCoeffient);

		m_AimClosestLabel.setAlpha(m_fWindowFadeCoeffient);
		m_AimFastestLabel.setAlpha(m_fWindowFadeCoeffient);
		m_AimStrongestLabel.setAlpha(m_fWindowFadeCoeffient);
		m_AimWeakestLabel.setAlpha(m_fWindowFadeCoeffient);

		// The name text exists only after the first setTowerSelected, so it is the one element
		// checked for null.
		if (m_TowerNameTextInstance != null) {
			m_TowerNameTextInstance.setAlpha(m_fWindowFadeCoeffient);
		}

		m_KillsText.setAlpha(m_fWindowFadeCoeffient);
		m_DamageText.setAlpha(m_fWindowFadeCoeffient);
		m_LevelText.setAlpha(m_fWindowFadeCoeffient);
		m_ReloadText.setAlpha(m_fWindowFadeCoeffient);
		m_RangeText.setAlpha(m_fWindowFadeCoeffient);

		m_LevelCText.setAlpha(m_fWindowFadeCoeffient);
		m_KillsCText.setAlpha(m_fWindowFadeCoeffient);
		m_DamageCText.setAlpha(m_fWindowFadeCoeffient);
		m_ReloadCText.setAlpha(m_fWindowFadeCoeffient);
		m_RangeCText.setAlpha(m_fWindowFadeCoeffient);
		m_EnchancementPretext.setAlpha(m_fWindowFadeCoeffient);
		m_EnchancementPretextValue.setAlpha(m_fWindowFadeCoeffient);

		m_UpgradeDamageCText.setAlpha(m_fWindowFadeCoeffient);
		m_UpgradeRangeCText.setAlpha(m_fWindowFadeCoeffient);
		m_UpgradeReloadCText.setAlpha(m_fWindowFadeCoeffient);
		m_UpgradeCostCText.setAlpha(m_fWindowFadeCoeffient);

		m_SellPriceCText.setAlpha(m_fWindowFadeCoeffient);

		m_RadarEnchCText.setAlpha(m_fWindowFadeCoeffient);
		m_ReloadEnchCText.setAlpha(m_fWindowFadeCoeffient);
		m_PowerEnchCText.setAlpha(m_fWindowFadeCoeffient);

	}

	@Override
	public boolean onHandleInput(InputState state) {
		// Cleared on every call so a tap handled in an earlier frame is not reported again.
		m_bClickWasHandled = false;

		// While the panel is inactive (before a selection or after deselection), nothing is
		// consumed and the method returns false.
		if (m_bIsActive) {
			// Only timed clicks count as button presses here; any other input falls through to the
			// final return.
			if (state.TimedClick()) {

				// Sell is tested first. The tap is marked handled on the InputState as well, so
				// other consumers can see it was taken.
				if (state.ScreenMouse().intersects(m_SellRectangle)) {
					m_TowerManager.markToSellSelected();

					m_bClickWasHandled = true;
					state.ClickHandled(true);
					return true;
				}

				// The upgrade rectangle is hit-tested only when the current selection allows an
				// upgrade. Otherwise a tap there falls through; it overlaps none of the aim
				// rectangles, so the method returns false.
				if (m_bUpgradePossible) {
					if (state.ScreenMouse().intersects(m_SelfUpgradeRectangle)) {
						m_TowerManager.upgradeSelectedTower();

						m_bClickWasHandled = true;
						state.ClickHandled(true);
						return true;
					}
				}

				// Modes 0 to 3 (closest, fastest, strongest, weakest) go to the tower's
				// DefaultTarget, and the same index goes to setAimSpriteHighlight so the highlight
				// matches the stored mode. These calls expect TowerManager to hold a selected
				// tower while the panel is active.
				if (state.ScreenMouse().intersects(m_AimClosestRectangle)) {
					m_TowerManager.SelectedTowerInstance().DefaultTarget(0);
					setAimSpriteHighlight(0);
					m_bClickWasHandled = true;
					state.ClickHandled(true);
					return true;
				} else if (state.ScreenMouse().intersects(m_AimFastestRectangle)) {
					m_TowerManager.SelectedTowerInstance().DefaultTarget(1);
					setAimSpriteHighlight(1);
					m_bClickWasHandled = true;
					state.ClickHandled(true);
					return true;
				} else if (state.ScreenMouse().intersects(m_AimStrongestRectangle)) {
					m_TowerManager.SelectedTowerInstance().DefaultTarget(2);
					setAimSpriteHighlight(2);
					m_bClickWasHandled = true;
					state.ClickHandled(true);
					return true;
				} else if (state.ScreenMouse().intersects(m_AimWeakestRectangle)) {
					m_TowerManager.SelectedTowerInstance().DefaultTarget(3);
					setAimSpriteHighlight(3);
					m_bClickWasHandled = true;
					state.ClickHandled(true);
					return true;
				}
			}
		}
		// Reached when the panel is inactive, the input is not a timed click, or the tap hit no
		// button rectangle.
		return false;
	}

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary library) {
		// Used only to look up the localised label strings.
		Resources res = m_UIManager.ResourceManager();

		// Information window at (5, 85), 450 by 160. Every stats text is centred at an offset from
		// its X and Y. Label columns sit at +15 and +160, current values at +80 and +245, upgrade
		// values at +310 and perks at +379. Rows sit at +45, +75, +105 and +135.
		m_TowerInformationWindowRectangle = new Rectangle(5.0f, 85.0f, 450.0f, 160.0f);
		m_TowerInformationPanelRegion = library.get(UIAtlasReferences.UITOWERBUILDPANEL_ID);
		// The constructor coordinates are overwritten right away by the rectangle's position and
		// size. Every button sprite below follows the same pattern.
		m_TowerInformationPanelSprite = new Sprite(380.0f, 90.0f, m_TowerInformationPanelRegion);
		// Alpha 0 with visible true keeps the sprite hidden until a selection fades the window in
		// through onUpdate.
		m_TowerInformationPanelSprite.setAlpha(0.0f);
		m_TowerInformationPanelSprite.setVisible(true);
		m_TowerInformationPanelSprite.setPosition(m_TowerInformationWindowRectangle.X, m_TowerInformationWindowRectangle.Y);
		m_TowerInformationPanelSprite.setWidth(m_TowerInformationWindowRectangle.Width);
		m_TowerInformationPanelSprite.setHeight(m_TowerInformationWindowRectangle.Height);

		// The aim buttons stack at x 720 in 72-pixel steps (y 107, 179, 251, 323): a 64-pixel
		// button plus an 8-pixel gap.
		m_AimClosestRectangle = new Rectangle(720.0f, 107.0f, 64.0f, 64.0f);
		m_AimClosestRegion = library.get(UIAtlasReferences.UICLOSESTBUTTON_ID);
		m_AimClosestSprite = new Sprite(380.0f, 90.0f, m_AimClosestRegion);
		m_AimClosestSprite.setAlpha(0.0f);
		m_AimClosestSprite.setVisible(true);
		m_AimClosestSprite.setPosition(m_AimClosestRectangle.X, m_AimClosestRectangle.Y);
		m_AimClosestSprite.setWidth(m_AimClosestRectangle.Width);
		m_AimClosestSprite.setHeight(m_AimClosestRectangle.Height);
		m_AimClosestLabel = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_AimClosest_Button));
		m_AimClosestLabel.setScale(0.5f);
		// x is X + Width/2 minus the full scaled label width; y is Y minus half the scaled height.
		// For a label 40 wide, x = 720 + 32 - 40 = 712, and the label's vertical centre sits on
		// the button's top edge.
		m_AimClosestLabel.setPosition(m_AimClosestRectangle.X + m_AimClosestRectangle.Width / 2.0f - m_AimClosestLabel.getWidthScaled(), m_AimClosestRectangle.Y
				- m_AimClosestLabel.getHeightScaled() / 2.0f);
		m_AimClosestLabel.setAlpha(0.0f);

		m_AimFastestRectangle = new Rectangle(720.0f, 179.0f, 64.0f, 64.0f);
		m_AimFastestRegion = library.get(UIAtlasReferences.UIFASTESTBUTTON_ID);
		m_AimFastestSprite = new Sprite(380.0f, 90.0f, m_AimFastestRegion);
		m_AimFastestSprite.setAlpha(0.0f);
		m_AimFastestSprite.setVisible(true);
		m_AimFastestSprite.setPosition(m_AimFastestRectangle.X, m_AimFastestRectangle.Y);
		m_AimFastestSprite.setWidth(m_AimFastestRectangle.Width);
		m_AimFastestSprite.setHeight(m_AimFastestRectangle.Height);
		m_AimFastestLabel = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_AimFastest_Button));
		m_AimFastestLabel.setScale(0.5f);
		m_AimFastestLabel.setPosition(m_AimFastestRectangle.X + m_AimFastestRectangle.Width / 2.0f - m_AimFastestLabel.getWidthScaled(), m_AimFastestRectangle.Y
				- m_AimFastestLabel.getHeightScaled() / 2.0f);
		m_AimFastestLabel.setAlpha(0.0f);

		m_AimStrongestRectangle = new Rectangle(720.0f, 251.0f, 64.0f, 64.0f);
		m_AimStrongestRegion = library.get(UIAtlasReferences.UISTRONGESTBUTTON_ID);
		m_AimStrongestSprite = new Sprite(380.0f, 90.0f, m_AimStrongestRegion);
		m_AimStrongestSprite.setAlpha(0.0f);
		m_AimStrongestSprite.setVisible(true);
		m_AimStrongestSprite.setPosition(m_AimStrongestRectangle.X, m_AimStrongestRectangle.Y);
		m_AimStrongestSprite.setWidth(m_AimStrongestRectangle.Width);
		m_AimStrongestSprite.setHeight(m_AimStrongestRectangle.Height);
		m_AimStrongestLabel = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_AimStrongest_Button));
		m_AimStrongestLabel.setScale(0.5f);
		m_AimStrongestLabel.setPosition(m_AimStrongestRectangle.X + m_AimStrongestRectangle.Width / 2.0f - m_AimStrongestLabel.getWidthScaled(),
				m_AimStrongestRectangle.Y - m_AimStrongestLabel.getHeightScaled() / 2.0f);
		m_AimStrongestLabel.setAlpha(0.0f);

		m_AimWeakestRectangle = new Rectangle(720.0f, 323.0f, 64.0f, 64.0f);
		m_AimWeakestRegion = library.get(UIAtlasReferences.UIWEAKESTBUTTON_ID);
		m_AimWeakestSprite = new Sprite(380.0f, 90.0f, m_AimWeakestRegion);
		m_AimWeakestSprite.setAlpha(0.0f);
		m_AimWeakestSprite.setVisible(true);
		m_AimWeakestSprite.setPosition(m_AimWeakestRectangle.X, m_AimWeakestRectangle.Y);
		m_AimWeakestSprite.setWidth(m_AimWeakestRectangle.Width);
		m_AimWeakestSprite.setHeight(m_AimWeakestRectangle.Height);
		m_AimWeakestLabel = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_AimWeakest_Button));
		m_AimWeakestLabel.setScale(0.5f);
		m_AimWeakestLabel.setPosition(m_AimWeakestRectangle.X + m_AimWeakestRectangle.Width / 2.0f - m_AimWeakestLabel.getWidthScaled(),
				m_AimWeakestRectangle.Y - m_AimWeakestLabel.getHeightScaled() / 2.0f);
		m_AimWeakestLabel.setAlpha(0.0f);

		// Sell and upgrade sit below the information window, which ends at y 245. Sell is at y 250
		// and upgrade at y 330.
		m_SellRectangle = new Rectangle(5.0f, 250.0f, 64.0f, 64.0f);
		m_SellRegion = library.get(UIAtlasReferences.UISELL_ID);
		m_SellSprite = new Sprite(380.0f, 90.0f, m_SellRegion);
		m_SellSprite.setAlpha(0.0f);
		m_SellSprite.setVisible(true);
		m_SellSprite.setPosition(m_SellRectangle.X, m_SellRectangle.Y);
		m_SellSprite.setWidth(m_SellRectangle.Width);
		m_SellSprite.setHeight(m_SellRectangle.Height);
		m_SellLabelText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_SellTower_Button));
		m_SellLabelText.setScale(0.5f);
		m_SellLabelText.setPosition(m_SellRectangle.X + m_SellRectangle.Width / 2.0f - m_SellLabelText.getWidthScaled(), m_SellRectangle.Y
				- m_SellLabelText.getHeightScaled() / 2.0f);
		m_SellLabelText.setAlpha(0.0f);

		m_SelfUpgradeRectangle = new Rectangle(5.0f, 330.0f, 64.0f, 64.0f);
		m_SelfUpgradeRegion = library.get(UIAtlasReferences.UIUPGRADEBUTTON_ID);
		m_SelfUpgradeSprite = new Sprite(380.0f, 90.0f, m_SelfUpgradeRegion);
		m_SelfUpgradeSprite.setAlpha(0.0f);
		m_SelfUpgradeSprite.setVisible(true);
		m_SelfUpgradeSprite.setPosition(m_SelfUpgradeRectangle.X, m_SelfUpgradeRectangle.Y);
		m_SelfUpgradeSprite.setWidth(m_SelfUpgradeRectangle.Width);
		m_SelfUpgradeSprite.setHeight(m_SelfUpgradeRectangle.Height);
		m_UpgradeLabelText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_UpgradeTower_Button));
		m_UpgradeLabelText.setAlpha(0.0f);
		m_UpgradeLabelText.setScale(0.5f);
		m_UpgradeLabelText.setPosition(m_SelfUpgradeRectangle.X + m_SelfUpgradeRectangle.Width / 2.0f - m_UpgradeLabelText.getWidthScaled(), m_SelfUpgradeRectangle.Y
				- m_UpgradeLabelText.getHeightScaled() / 2.0f);

		// tower information

		m_LevelText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_LevelLabel));
		m_LevelText.setAlpha(0.0f);
		m_LevelText.setScale(0.6f);
		// Centred on its offset: x = 5 + 15 - width/2 and y = 85 + 45 - height/2, so the label's
		// centre lands on (20, 130).
		m_LevelText.setPosition(m_TowerInformationWindowRectangle.X + 15.0f - m_LevelText.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y + 45
				- m_LevelText.getHeightScaled() / 2.0f);

		m_PerkColumnHeader = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_PerkIncreases_Label));
		m_PerkColumnHeader.setAlpha(0.0f);
		m_PerkColumnHeader.setScale(0.5f);
		m_PerkColumnHeader.setPosition(m_TowerInformationWindowRectangle.X + 379.0f - m_PerkColumnHeader.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y
				+ 15.0f - m_PerkColumnHeader.getHeightScaled() / 2.0f);
		// Kept hidden until setTowerSelected finds a positive perk bonus; setTowerDeselected hides
		// it again.
		m_PerkColumnHeader.setVisible(false);

		// Reuses the upgrade button string as the header of the upgrade column at offset +310.
		m_UpgradeToColumnHeader = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_UpgradeTower_Button));
		m_UpgradeToColumnHeader.setAlpha(0.0f);
		m_UpgradeToColumnHeader.setScale(0.5f);
		m_UpgradeToColumnHeader.setPosition(m_TowerInformationWindowRectangle.X + 310.0f - m_UpgradeToColumnHeader.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y
				+ 15.0f - m_UpgradeToColumnHeader.getHeightScaled() / 2.0f);

		// In AndEngine a ChangeableText's capacity is fixed by its initial string. The level text
		// can hold three characters and the other values ten; each is then cleared to empty.
		m_LevelCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "123");
		m_LevelCText.setText("");
		m_LevelCText.setAlpha(0.0f);
		m_LevelCText.setScale(0.6f);

		m_KillsText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_KillsLabel));
		m_KillsText.setAlpha(0.0f);
		m_KillsText.setScale(0.6f);
		m_KillsText.setPosition(m_TowerInformationWindowRectangle.X + 15.0f - m_KillsText.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y + 75.0f
				- m_KillsText.getHeightScaled() / 2.0f);

		m_EnchancementPretext = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_EnhancementPre));
		m_EnchancementPretext.setAlpha(0.0f);
		m_EnchancementPretext.setScale(0.6f);
		m_EnchancementPretext.setPosition(m_TowerInformationWindowRectangle.X + 15.0f - m_KillsText.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y
				+ 135.0f - m_KillsText.getHeightScaled() / 2.0f);

		m_EnchancementPretextValue = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_EnchancementPretextValue.setText("");
		m_EnchancementPretextValue.setAlpha(0.0f);
		m_EnchancementPretextValue.setScale(0.6f);

		m_KillsCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_KillsCText.setText("");
		m_KillsCText.setAlpha(0.0f);
		m_KillsCText.setScale(0.6f);

		m_DamageText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_DamageLabel));
		m_DamageText.setAlpha(0.0f);
		m_DamageText.setScale(0.6f);
		m_DamageText.setPosition(m_TowerInformationWindowRectangle.X + 160.0f - m_DamageText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 45.0f - m_DamageText.getHeightScaled() / 2.0f);

		m_DamageCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_DamageCText.setText("");
		m_DamageCText.setAlpha(0.0f);
		m_DamageCText.setScale(0.6f);

		m_UpgradeDamageCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_UpgradeDamageCText.setText("");
		m_UpgradeDamageCText.setAlpha(0.0f);
		// Green for the upgrade column. The perk bonus texts below use orange (1.0, 0.45, 0.0).
		m_UpgradeDamageCText.setColor(0.2f, 1.0f, 0.1f);
		m_UpgradeDamageCText.setScale(0.6f);

		// Cost and sell price keep scale 1, unlike the 0.6 scale of the stats values.
		m_UpgradeCostCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_UpgradeCostCText.setText("");
		m_UpgradeCostCText.setAlpha(0.0f);

		m_SellPriceCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_SellPriceCText.setText("");
		m_SellPriceCText.setAlpha(0.0f);
		m_SellPriceCText.setVisible(true);

		m_PowerEnchCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_PowerEnchCText.setText("");
		m_PowerEnchCText.setAlpha(0.0f);
		m_PowerEnchCText.setColor(1.0f, 0.45f, 0.0f);
		m_PowerEnchCText.setScale(0.6f);

		m_ReloadText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_ReloadLabel));
		m_ReloadText.setAlpha(0.0f);
		m_ReloadText.setScale(0.6f);
		m_ReloadText.setPosition(m_TowerInformationWindowRectangle.X + 160.0f - m_ReloadText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 75.0f - m_ReloadText.getHeightScaled() / 2.0f);

		m_ReloadCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_ReloadCText.setText("");
		m_ReloadCText.setAlpha(0.0f);
		m_ReloadCText.setScale(0.6f);

		m_UpgradeReloadCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_UpgradeReloadCText.setText("");
		m_UpgradeReloadCText.setAlpha(0.0f);
		m_UpgradeReloadCText.setColor(0.2f, 1.0f, 0.1f);
		m_UpgradeReloadCText.setScale(0.6f);

		m_RangeText = new Text(0, 0, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_RangeLabel));
		m_RangeText.setAlpha(0.0f);
		m_RangeText.setScale(0.6f);
		m_RangeText.setPosition(m_TowerInformationWindowRectangle.X + 160.0f - m_RangeText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 105.0f - m_RangeText.getHeightScaled() / 2.0f);

		m_RangeCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_RangeCText.setText("");
		m_RangeCText.setAlpha(0.0f);
		m_RangeCText.setScale(0.6f);

		m_UpgradeRangeCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_UpgradeRangeCText.setText("");
		m_UpgradeRangeCText.setAlpha(0.0f);
		m_UpgradeRangeCText.setColor(0.2f, 1.0f, 0.1f);
		m_UpgradeRangeCText.setScale(0.6f);

		m_RadarEnchCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_RadarEnchCText.setText("");
		m_RadarEnchCText.setAlpha(0.0f);
		m_RadarEnchCText.setColor(1.0f, 0.45f, 0.0f);
		m_RadarEnchCText.setScale(0.6f);

		m_ReloadEnchCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789");
		m_ReloadEnchCText.setText("");
		m_ReloadEnchCText.setAlpha(0.0f);
		m_ReloadEnchCText.setColor(1.0f, 0.45f, 0.0f);
		m_ReloadEnchCText.setScale(0.6f);

		// Starts the window at full transparency, matching the alpha 0 given to each element
		// above.
		fadeWindowTo(0.0f);

	}

	/**
	 * Must run after onLoadResources, since it attaches the objects created there. Sprites go on
	 * the parent layer and texts on the text layer. The tower name text is attached later, when it
	 * is first created.
	 */
	@Override
	public void onLoadScene(Scene pParentScene, Entity pParentLayer, Entity pUITextLayer) {
		// attach all sprites to be drawn
		pParentLayer.attachChild(m_TowerInformationPanelSprite);

		pParentLayer.attachChild(m_AimClosestSprite);
		pParentLayer.attachChild(m_AimFastestSprite);
		pParentLayer.attachChild(m_AimStrongestSprite);
		pParentLayer.attachChild(m_AimWeakestSprite);

		pParentLayer.attachChild(m_SellSprite);
		pParentLayer.attachChild(m_SelfUpgradeSprite);

		// Kept for setTowerSelected, which needs a layer to attach newly created name texts to.
		m_UITextLayer = pUITextLayer;

		pUITextLayer.attachChild(m_LevelText);
		pUITextLayer.attachChild(m_KillsText);
		pUITextLayer.attachChild(m_EnchancementPretext);
		pUITextLayer.attachChild(m_DamageText);
		pUITextLayer.attachChild(m_ReloadText);
		pUITextLayer.attachChild(m_RangeText);

		pUITextLayer.attachChild(m_UpgradeToColumnHeader);
		pUITextLayer.attachChild(m_PerkColumnHeader);

		pUITextLayer.attachChild(m_UpgradeLabelText);
		pUITextLayer.attachChild(m_SellLabelText);

		pUITextLayer.attachChild(m_AimClosestLabel);
		pUITextLayer.attachChild(m_AimFastestLabel);
		pUITextLayer.attachChild(m_AimStrongestLabel);
		pUITextLayer.attachChild(m_AimWeakestLabel);

		pUITextLayer.attachChild(m_LevelCText);
		pUITextLayer.attachChild(m_KillsCText);
		pUITextLayer.attachChild(m_DamageCText);
		pUITextLayer.attachChild(m_ReloadCText);
		pUITextLayer.attachChild(m_RangeCText);

		pUITextLayer.attachChild(m_UpgradeDamageCText);
		pUITextLayer.attachChild(m_UpgradeRangeCText);
		pUITextLayer.attachChild(m_UpgradeReloadCText);
		pUITextLayer.attachChild(m_UpgradeCostCText);

		pUITextLayer.attachChild(m_SellPriceCText);

		pUITextLayer.attachChild(m_RadarEnchCText);
		pUITextLayer.attachChild(m_ReloadEnchCText);
		pUITextLayer.attachChild(m_PowerEnchCText);
	}

	/**
	 * Tints the chosen mode's sprite white and the other three black. For mode 2, only the
	 * strongest sprite stays white. A value outside 0 to 3 matches no case and leaves every tint
	 * unchanged.
	 */
	public void setAimSpriteHighlight(int mode) {
		// Default Targetting
		// 0 == closest targetting
		// 1 == fastest targetting
		// 2 == strongest targetting
		// 3 == weakest targetting
		switch (mode) {
		case 0:
			m_AimClosestSprite.setColor(1, 1, 1);
			m_AimFastestSprite.setColor(0, 0, 0);
			m_AimStrongestSprite.setColor(0, 0, 0);
			m_AimWeakestSprite.setColor(0, 0, 0);
			break;
		case 1:
			m_AimClosestSprite.setColor(0, 0, 0);
			m_AimFastestSprite.setColor(1, 1, 1);
			m_AimStrongestSprite.setColor(0, 0, 0);
			m_AimWeakestSprite.setColor(0, 0, 0);
			break;
		case 2:
			m_AimClosestSprite.setColor(0, 0, 0);
			m_AimFastestSprite.setColor(0, 0, 0);
			m_AimStrongestSprite.setColor(1, 1, 1);
			m_AimWeakestSprite.setColor(0, 0, 0);
			break;
		case 3:
			m_AimClosestSprite.setColor(0, 0, 0);
			m_AimFastestSprite.setColor(0, 0, 0);
			m_AimStrongestSprite.setColor(0, 0, 0);
			m_AimWeakestSprite.setColor(1, 1, 1);
			break;
		}
	}

	public void setTowerSelected(TowerInstance towerInstance, TowerAttributes towerAttributes) {
		// Makes onHandleInput start accepting taps for this selection.
		m_bIsActive = true;

		// The highlight follows the mode stored on the tower instance, so reopening the panel
		// shows the last choice.
		setAimSpriteHighlight(towerInstance.DefaultTarget());

		// The previous tower's name stays attached to the layer. onUpdate only fades the current
		// name, so setting alpha 0 here keeps the old one hidden.
		if (m_TowerNameTextInstance != null) {
			m_TowerNameTextInstance.setAlpha(0.0f);
		}

		// The name text is created once per TowerAttributes and stored on it. Later selections
		// reuse it through the else branch.
		if (towerAttributes.TowerNameText() == null) {

			towerAttributes.TowerNameText(new Text(0, 0, m_UIManager.UIFont(), towerAttributes.Name()));
			m_TowerNameTextInstance = towerAttributes.TowerNameText();
			m_TowerNameTextInstance.setPosition(m_TowerInformationWindowRectangle.X + 5.0f, m_TowerInformationWindowRectangle.Y);
			// Scales about the top-left corner, so the name stays anchored at (X + 5, Y) = (10,
			// 85).
			m_TowerNameTextInstance.setScaleCenter(0, 0);
			m_TowerNameTextInstance.setAlpha(0.0f);
			m_TowerNameTextInstance.setScale(1.0f);
			m_TowerNameTextInstance.setColor(1.0f, 0.47f, 0);
			// Attached only when it has no parent, so the same text is not added to the layer
			// twice.
			if (!towerAttributes.TowerNameText().hasParent()) {
				m_UITextLayer.attachChild(m_TowerNameTextInstance);
			}
		} else {
			// A reused name text is moved back into place and made visible. Its alpha is left to
			// the fade in onUpdate.
			towerAttributes.TowerNameText().setPosition(m_TowerInformationWindowRectangle.X + 5.0f, m_TowerInformationWindowRectangle.Y);
			m_TowerNameTextInstance = towerAttributes.TowerNameText();
			m_TowerNameTextInstance.setVisible(true);
		}

		// Texts are set before positioning because the centring uses the scaled width of the new
		// string.
		m_LevelCText.setText(String.valueOf(towerAttributes.Level()));

		m_KillsCText.setText(String.valueOf(towerInstance.Kills()));
		m_DamageCText.setText(String.valueOf(towerAttributes.Damage()));
		// One decimal place through String.format, which uses the default locale, so the decimal
		// separator can vary.
		m_ReloadCText.setText(String.format("%1.1f", towerAttributes.TowerReloadTimer()));
		// The cast truncates toward zero: a range of 120.9 is shown as 120.
		m_RangeCText.setText(String.valueOf((int) towerAttributes.Range()));

		m_LevelCText.setPosition(m_TowerInformationWindowRectangle.X + 80.0f - m_LevelCText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 45.0f - m_LevelCText.getHeightScaled() / 2.0f);

		m_KillsCText.setPosition(m_TowerInformationWindowRectangle.X + 80.0f - m_KillsCText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 75.0f - m_KillsCText.getHeightScaled() / 2.0f);
		m_DamageCText.setPosition(m_TowerInformationWindowRectangle.X + 245.0f - m_DamageCText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 45.0f - m_DamageCText.getHeightScaled() / 2.0f);
		m_ReloadCText.setPosition(m_TowerInformationWindowRectangle.X + 245.0f - m_ReloadCText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 75.0f - m_ReloadCText.getHeightScaled() / 2.0f);
		m_RangeCText.setPosition(m_TowerInformationWindowRectangle.X + 245.0f - m_RangeCText.getWidthScaled() / 2.0f,
				m_TowerInformationWindowRectangle.Y + 105.0f - m_RangeCText.getHeightScaled() / 2.0f);

		// The price is centred 35 pixels right of the sell button and on its middle row: x = 5 +
		// 64 + 35 = 104 and y = 250 + 32 = 282, minus half the text's size.
		m_SellPriceCText.setText("$" + String.valueOf(towerAttributes.SellPrice()));
		m_SellPriceCText.setVisible(true);
		m_SellPriceCText.setPosition(m_SellRectangle.X + m_SellRectangle.Width + 35.0f - m_SellPriceCText.getWidthScaled() / 2.0f, m_SellRectangle.Y + m_SellRectangle.Height
				/ 2.0f - m_SellPriceCText.getHeightScaled() / 2.0f);

		// An index of -1 means these attributes have no upgrade; any other value indexes
		// TowerManager's attribute list.
		if (towerAttributes.UpgradeAttributeIndex() != -1) {
			TowerAttributes upgradeAttributes = m_TowerManager.TowerAttributes().get(towerAttributes.UpgradeAttributeIndex());

			// An upgrade is offered only if its tech level does not exceed the highest tech level
			// currently buildable.
			if (upgradeAttributes.TechLevel() <= m_TowerManager.MaxBuildtechLevel()) {
				m_bUpgradePossible = true;

				m_SelfUpgradeSprite.setVisible(true);
				m_UpgradeLabelText.setVisible(true);

				m_UpgradeDamageCText.setVisible(true);
				m_UpgradeDamageCText.setText(String.valueOf(upgradeAttributes.Damage()));
				m_UpgradeDamageCText.setPosition(m_TowerInformationWindowRectangle.X + 310.0f - m_UpgradeDamageCText.getWidthScaled() / 2.0f,
						m_TowerInformationWindowRectangle.Y + 45.0f - m_UpgradeDamageCText.getHeightScaled() / 2.0f);

				m_UpgradeReloadCText.setVisible(true);
				m_UpgradeReloadCText.setText(String.format("%1.1f", upgradeAttributes.TowerReloadTimer()));
				m_UpgradeReloadCText.setPosition(m_TowerInformationWindowRectangle.X + 310.0f - m_UpgradeReloadCText.getWidthScaled() / 2.0f,
						m_TowerInformationWindowRectangle.Y + 75.0f - m_UpgradeReloadCText.getHeightScaled() / 2.0f);

				m_UpgradeRangeCText.setVisible(true);
				m_UpgradeRangeCText.setText(String.valueOf((int) upgradeAttributes.Range()));
				m_UpgradeRangeCText.setPosition(m_TowerInformationWindowRectangle.X + 310.0f - m_UpgradeRangeCText.getWidthScaled() / 2.0f,
						m_TowerInformationWindowRectangle.Y + 105.0f - m_UpgradeRangeCText.getHeightScaled() / 2.0f);

				// Centred on (104, 362) beside the upgrade button, the same way the sell price
				// sits beside the sell button.
				m_UpgradeCostCText.setText("$" + String.valueOf(upgradeAttributes.Cost()));
				m_UpgradeCostCText.setVisible(true);
				m_UpgradeCostCText.setPosition(m_SelfUpgradeRectangle.X + m_SelfUpgradeRectangle.Width + 35.0f - m_UpgradeCostCText.getWidthScaled() / 2.0f, m_SelfUpgradeRectangle.Y
						+ m_SelfUpgradeRectangle.Height / 2.0f - m_UpgradeCostCText.getHeightScaled() / 2.0f);

				m_UpgradeToColumnHeader.setVisible(true);

			} else {
				// The upgrade exists but is above the buildable tech level. The whole upgrade
				// column and button are hidden, and taps on them are ignored.
				m_bUpgradePossible = false;

				m_SelfUpgradeSprite.setVisible(false);
				m_UpgradeLabelText.setVisible(false);

				m_UpgradeDamageCText.setVisible(false);
				m_UpgradeRangeCText.setVisible(false);
				m_UpgradeReloadCText.setVisible(false);

				m_UpgradeCostCText.setVisible(false);

				m_UpgradeToColumnHeader.setVisible(false);
				m_UpgradeCostCText.setVisible(false);
			}
		} else {
			// No upgrade exists, so the same items are hidden as in the tech-level case.
			m_bUpgradePossible = false;

			m_SelfUpgradeSprite.setVisible(false);
			m_UpgradeLabelText.setVisible(false);

			m_UpgradeDamageCText.setVisible(false);
			m_UpgradeRangeCText.setVisible(false);
			m_UpgradeReloadCText.setVisible(false);

			m_UpgradeCostCText.setVisible(false);

			m_UpgradeToColumnHeader.setVisible(false);
			m_UpgradeCostCText.setVisible(false);
		}

		// Shown when the instance's radar percentage plus the manager's range percentage is
		// positive. The bonus goes on the range row (+105) of the perk column.
		if ((towerInstance.RadarEnhancement() + m_TowerManager.TowerRangeModifierPercentage()) > 0.0f) {
			// The bonus is this percentage of the base range: a range of 120 with 25 percent gives
			// 30.0, shown as "+30.0". The bonus is what gets stored for the next comparison.
			float radarEnch = (towerAttributes.Range() / 100.0f) * (m_TowerManager.TowerRangeModifierPercentage() + towerInstance.RadarEnhancement());
			// The text is rewritten only on change; the stored value is compared with exact float
			// equality.
			if (m_fLastRadarEnch != radarEnch) {
				m_fLastRadarEnch = radarEnch;
				m_RadarEnchCText.setText("+" + String.format("%1.1f", radarEnch));
			}

			m_RadarEnchCText.setVisible(true);
			m_RadarEnchCText.setPosition(m_TowerInformationWindowRectangle.X + 379.0f - m_RadarEnchCText.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y
					+ 105.0f - m_RadarEnchCText.getHeightScaled() / 2.0f);

			// This method only ever turns the perk header on. setTowerDeselected is what turns it
			// off.
			m_PerkColumnHeader.setVisible(true);
		} else {
			m_RadarEnchCText.setVisible(false);
		}

		// Damage bonus, worked the same way as range: a damage of 40 with 10 plus 5 percent gives
		// 40 / 100 × 15 = 6.0, shown as "+6.0" on the damage row (+45).
		if ((towerInstance.PowerEnhancement() + m_TowerManager.TowerDamageModifierPercentage()) > 0.0f) {
			float powerEnch = (towerAttributes.Damage() / 100.0f) * (m_TowerManager.TowerDamageModifierPercentage() + towerInstance.PowerEnhancement());
			if (m_fLastPowerEnch != powerEnch) {
				m_fLastPowerEnch = powerEnch;
				m_PowerEnchCText.setText("+" + String.format("%1.1f", powerEnch));
			}

			m_PowerEnchCText.setVisible(true);
			m_PowerEnchCText.setPosition(m_TowerInformationWindowRectangle.X + 379.0f - m_PowerEnchCText.getWidthScaled() / 2.0f, m_TowerInformationWindowRectangle.Y
					+ 45.0f - m_PowerEnchCText.getHeightScaled() / 2.0f);

			m_PerkColumnHeader.setVisible(true);
		} else {
			m_PowerEnchCText.setVisible(false);
		}

		// The reload bonus uses only the manager's percentage, with no per-instance part. It is
		// shown as-is rather than applied to the reload time, so 10.0 becomes "-10.0%" on the
		// reload row (+75).
		if ((m_TowerManager.TowerReloadModifierPercentage()) > 0.0f) {
			if (m_fLastReloadEnch != m_TowerManager.TowerReloadModifierPercentage()) {
				m_fLastReloadEnch = m_TowerManager.TowerReloadModifierPercentage();
				m_ReloadEnchCText.setText("-" + String.valueOf(m_fLastReloadEnch) + "%");
			}

			m_ReloadEnchCText.setVisible(true);
			m_ReloadEnchCText.setPosition(m_TowerInformationWindowRectangle.X + 379.0f - m_ReloadEnchCText.getWidthScaled() / 2.0f,
					m_TowerInformationWindowRectangle.Y + 75.0f - m_ReloadEnchCText.getHeightScaled() / 2.0f);

			m_PerkColumnHeader.setVisible(true);
		} else {
			m_ReloadEnchCText.setVisible(false);
		}

		// The enhancement caption is shown when the attributes carry a nonzero power or radar
		// enhancement amount, and hidden otherwise.
		if (towerAttributes.EnhancePowerAmount() != 0) {
			m_EnchancementPretext.setVisible(true);
		} else if (towerAttributes.EnhanceRadarAmount() != 0) {
			m_EnchancementPretext.setVisible(true);
		} else {
			m_EnchancementPretext.setVisible(false);
		}

		// Fades in only after every text is set, so the window never shows the previous tower's
		// values at full alpha.
		fadeWindowTo(1.0f);
	}

	/**
	 * Stops input handling and fades out. Hiding the perk header means the next selection shows it
	 * only if that tower has a bonus.
	 */
	public void setTowerDeselected() {
		m_bIsActive = false;
		fadeWindowTo(0.0f);

		m_PerkColumnHeader.setVisible(false);
	}

}
