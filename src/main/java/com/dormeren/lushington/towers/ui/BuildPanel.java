/*
 * Builds and runs the tower shop bar, a row of five button groups along the bottom of the screen,
 * each holding buttons for root towers read from the TowerManager. Calls must come in the order
 * initialise, onLoadResources, onLoadScene, because resource loading builds the buttons from the
 * manager that initialise sets and throws if it is missing. Each frame, onUpdate passes the window
 * fade to the groups and onHandleInput forwards input to them. onGroupButtonPressed records the
 * chosen tower and tier and switches on browsing. While browsing, leaving the group's browse area
 * starts the manager's build mode, and hovering back over it without a click ends browsing.
 */
package com.dormeren.lushington.towers.ui;

import android.content.Context;
import android.content.res.Resources;

import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildPanel extends UIWindow {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final int INFANTRY_GROUP_INDEX = 0;
	/**
	 * These indices, with the infantry one above, are given to each TowerButtonGroup and matched
	 * in onGroupButtonPressed's switch to pick whose browse rectangle to copy, so they must stay
	 * distinct.
	 */
	private static final int ARMOUR_GROUP_INDEX = 1;
	private static final int AIR_GROUP_INDEX = 2;
	private static final int SPLASH_GROUP_INDEX = 3;
	private static final int UTILITY_GROUP_INDEX = 4;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private TowerManager m_TowerManager;
	/**
	 * Set by initialise; it supplies the max tech level handed to every group and is exposed
	 * through LevelStatus().
	 */
	private LevelStatus m_LevelStatus;

	/**
	 * Shows details of the tower being browsed; onHandleInput refreshes it each call while
	 * browsing, and it is told the build finished when browsing ends.
	 */
	private TowerBuildInformationWindow m_TowerBuildInformationWindow;

	/**
	 * Screen area of the group being browsed. It starts as 64x64 at the origin and is overwritten
	 * in place by onGroupButtonPressed with the chosen group's browse rectangle. It is replaced by
	 * an empty rectangle when hovering closes browsing; later presses mutate that new object, so
	 * the empty size does not carry into the next browse.
	 */
	private Rectangle m_BrowseRectangle;

	/**
	 * True from an accepted group press until endBuildMode or the hover-close path in
	 * onHandleInput clears it.
	 */
	private boolean m_bIsBrowsing;

	private TowerButtonGroup m_InfantryButtonGroup;
	private TowerButtonGroup m_ArmourButtonGroup;
	private TowerButtonGroup m_AirButtonGroup;
	private TowerButtonGroup m_SplashButtonGroup;
	private TowerButtonGroup m_UtilityButtonGroup;

	/**
	 * Tier marker regions from the UI atlas; they stay null until onLoadResources and are exposed
	 * by the T1, T2 and T3 getters.
	 */
	private TextureRegion m_T1TextureRegion;

	private TextureRegion m_T2TextureRegion;

	private TextureRegion m_T3TextureRegion;

	/**
	 * Index into TowerManager.TowerAttributes() of the tower chosen for purchase, or -1 when none
	 * is chosen; it is read only while browsing is true.
	 */
	private int m_iSelectedBuyTowerIndex;
	/**
	 * Tier of the chosen button (1 to 3, as assigned in loadTowersInMenu), passed to
	 * onEnterBuildMode.
	 */
	private int m_iSelectedBuyTowerTier;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public boolean IsBrowsing() {
		return m_bIsBrowsing;
	}

	public TextureRegion T1TextureRegion() {
		return m_T1TextureRegion;
	}

	public TextureRegion T2TextureRegion() {
		return m_T2TextureRegion;
	}

	public TextureRegion T3TextureRegion() {
		return m_T3TextureRegion;
	}

	public LevelStatus LevelStatus() {
		return m_LevelStatus;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public BuildPanel(UIManager uiManager) {
		super(uiManager);

		m_TowerBuildInformationWindow = new TowerBuildInformationWindow(uiManager);

		m_BrowseRectangle = new Rectangle(0, 0, 64.0f, 64.0f);

		// Java reads the leading zeros in 005.0f and 075.0f as plain decimals, so the x positions
		// are 5, 75, 145, 215 and 285. That is a 70 px step, which leaves 6 px between the 64 px
		// buttons.
		m_InfantryButtonGroup = new TowerButtonGroup(this, new Rectangle(005.0f, 410.0f, 64.0f, 64.0f), "uiInfantryButton.png", INFANTRY_GROUP_INDEX);
		m_ArmourButtonGroup = new TowerButtonGroup(this, new Rectangle(075.0f, 410.0f, 64.0f, 64.0f), "uiArmourButton.png", ARMOUR_GROUP_INDEX);
		m_AirButtonGroup = new TowerButtonGroup(this, new Rectangle(145.0f, 410.0f, 64.0f, 64.0f), "uiAirButton.png", AIR_GROUP_INDEX);
		m_SplashButtonGroup = new TowerButtonGroup(this, new Rectangle(215.0f, 410.0f, 64.0f, 64.0f), "uiSplashButton.png", SPLASH_GROUP_INDEX);
		m_UtilityButtonGroup = new TowerButtonGroup(this, new Rectangle(285.0f, 410.0f, 64.0f, 64.0f), "uiSpecialButton.png", UTILITY_GROUP_INDEX);
	}

	/**
	 * Must run before onLoadResources, whose loadTowersInMenu throws while the manager is still
	 * null. Every group gets the same max tech level from the level status.
	 */
	public void initialise(TowerManager towerManager, LevelStatus levelStatus) {
		m_TowerManager = towerManager;
		m_LevelStatus = levelStatus;

		m_TowerBuildInformationWindow.initialise(m_TowerManager);

		m_InfantryButtonGroup.MaxTechLevel(m_LevelStatus.MaxTechLevel());
		m_ArmourButtonGroup.MaxTechLevel(m_LevelStatus.MaxTechLevel());
		m_AirButtonGroup.MaxTechLevel(m_LevelStatus.MaxTechLevel());
		m_SplashButtonGroup.MaxTechLevel(m_LevelStatus.MaxTechLevel());
		m_UtilityButtonGroup.MaxTechLevel(m_LevelStatus.MaxTechLevel());
	}

	// ---------------------------------------------
	// Update / Draw / Handle Input methods
	// ---------------------------------------------

	@Override
	public void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);

		// The fade is copied to every group before they update, so the groups fade in step with
		// this window; onHandleInput also reads it to ignore input while the window is faded.
		m_InfantryButtonGroup.FadeCoefficient(m_fWindowFadeCoeffient);
		m_ArmourButtonGroup.FadeCoefficient(m_fWindowFadeCoeffient);
		m_AirButtonGroup.FadeCoefficient(m_fWindowFadeCoeffient);
		m_SplashButtonGroup.FadeCoefficient(m_fWindowFadeCoeffient);
		m_UtilityButtonGroup.FadeCoefficient(m_fWindowFadeCoeffient);

		m_InfantryButtonGroup.onUpdate(deltaTime);
		m_ArmourButtonGroup.onUpdate(deltaTime);
		m_AirButtonGroup.onUpdate(deltaTime);
		m_SplashButtonGroup.onUpdate(deltaTime);
		m_UtilityButtonGroup.onUpdate(deltaTime);
	}

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary textureRegionLibrary) {

		// Builds the buttons first, so each group already holds its buttons when its own
		// onLoadResources runs below.
		loadTowersInMenu();

		m_T1TextureRegion = textureRegionLibrary.get(UIAtlasReferences.UITIERONEMARKER_ID);
		m_T2TextureRegion = textureRegionLibrary.get(UIAtlasReferences.UITIERTWOMARKER_ID);
		m_T3TextureRegion = textureRegionLibrary.get(UIAtlasReferences.UITIERTHREEMARKER_ID);

		// Group titles come from Android string resources, so they follow the device locale.
		Resources resources = m_UIManager.ResourceManager();

		m_InfantryButtonGroup.BuildGroupName(resources.getString(R.string.gameHUD_TowerGroup_AntiInfantry));
		m_ArmourButtonGroup.BuildGroupName(resources.getString(R.string.gameHUD_TowerGroup_AntiArmour));
		m_AirButtonGroup.BuildGroupName(resources.getString(R.string.gameHUD_TowerGroup_AntiAir));
		m_SplashButtonGroup.BuildGroupName(resources.getString(R.string.gameHUD_TowerGroup_Ranged));
		m_UtilityButtonGroup.BuildGroupName(resources.getString(R.string.gameHUD_TowerGroup_Enchancements));

		m_InfantryButtonGroup.onLoadResources(textureRegionLibrary, m_UIManager.UIFont());
		m_ArmourButtonGroup.onLoadResources(textureRegionLibrary, m_UIManager.UIFont());
		m_AirButtonGroup.onLoadResources(textureRegionLibrary, m_UIManager.UIFont());
		m_SplashButtonGroup.onLoadResources(textureRegionLibrary, m_UIManager.UIFont());
		m_UtilityButtonGroup.onLoadResources(textureRegionLibrary, m_UIManager.UIFont());
	}

	@Override
	public void onLoadScene(Scene scene, Entity renderLayer, Entity textLayer) {
		m_InfantryButtonGroup.onLoadScene(scene, renderLayer, textLayer);
		m_ArmourButtonGroup.onLoadScene(scene, renderLayer, textLayer);
		m_AirButtonGroup.onLoadScene(scene, renderLayer, textLayer);
		m_SplashButtonGroup.onLoadScene(scene, renderLayer, textLayer);
		m_UtilityButtonGroup.onLoadScene(scene, renderLayer, textLayer);
	}

	private void loadTowersInMenu() {
		// Only checks that the attribute list is non-empty. The code below also reads
		// RootIndices()[0] to [12], so the manager must supply at least 13 root indices or an
		// ArrayIndexOutOfBoundsException follows.
		if (m_TowerManager == null || m_TowerManager.TowerAttributes() == null || m_TowerManager.TowerAttributes().size() == 0)
			throw new RuntimeException("Failed to load tower build menu");

		// Infantry Group
		// ************************************
		TowerAttributes towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[0]);
		// Each root index selects both the attribute entry and the button's tower index, and the
		// third argument is the tier slot within the group, counting 1, 2, 3. Roots 0-2 go to
		// infantry, 3-5 to armour, 6-8 to air, 9-10 to splash and 11-12 to utility, so the last
		// two groups have only tiers 1 and 2.
		TowerUIButton towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[0], towerAttributes.TechLevel(), 1, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_InfantryButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[1]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[1], towerAttributes.TechLevel(), 2, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_InfantryButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[2]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[2], towerAttributes.TechLevel(), 3, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_InfantryButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		// Armour Group
		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[3]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[3], towerAttributes.TechLevel(), 1, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_ArmourButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[4]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[4], towerAttributes.TechLevel(), 2, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_ArmourButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[5]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[5], towerAttributes.TechLevel(), 3, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_ArmourButtonGroup.addTowerButton(towerUIButton);

		// Air Group
		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[6]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[6], towerAttributes.TechLevel(), 1, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_AirButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[7]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[7], towerAttributes.TechLevel(), 2, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_AirButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[8]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[8], towerAttributes.TechLevel(), 3, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_AirButtonGroup.addTowerButton(towerUIButton);

		// Splash Group
		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[9]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[9], towerAttributes.TechLevel(), 1, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_SplashButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[10]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[10], towerAttributes.TechLevel(), 2, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_SplashButtonGroup.addTowerButton(towerUIButton);

		// Utility Group
		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[11]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[11], towerAttributes.TechLevel(), 1, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_UtilityButtonGroup.addTowerButton(towerUIButton);

		// ************************************
		towerAttributes = m_TowerManager.TowerAttributes().get(m_TowerManager.RootIndices()[12]);
		towerUIButton = new TowerUIButton(m_TowerManager.RootIndices()[12], towerAttributes.TechLevel(), 2, towerAttributes.Cost(), towerAttributes.IconTextureAssetFilename());
		m_UtilityButtonGroup.addTowerButton(towerUIButton);
	}

	@Override
	public boolean onHandleInput(InputState inputState) {

		// Cleared on each call; onGroupButtonPressed sets it to true.
		m_bClickWasHandled = false;
		// Input is ignored until the window is at least 75% faded in. For example, at a fade of
		// 0.5 the method returns false without touching the groups or the browse state.
		if (m_fWindowFadeCoeffient < 0.75f)
			return m_bClickWasHandled;

		// Groups handle input before the browse check below, so any browse state set during their
		// handling is acted on in this same call.
		m_InfantryButtonGroup.onHandleInput(inputState);
		m_ArmourButtonGroup.onHandleInput(inputState);
		m_AirButtonGroup.onHandleInput(inputState);
		m_SplashButtonGroup.onHandleInput(inputState);
		m_UtilityButtonGroup.onHandleInput(inputState);

		// While browsing, the information window gets the selected tower's attributes on every
		// call. Moving the pointer outside the browse area enters the manager's build mode, and
		// the IsBuildMode check keeps it from being re-entered on every call.
		if (m_bIsBrowsing) {
			// Update the tower being browsed so the tower information window can update correctly
			m_TowerBuildInformationWindow.setTowerBuildStarted(m_TowerManager.TowerAttributes().get(m_iSelectedBuyTowerIndex));

			// Can close menu?
			if (inputState.Click() == false && inputState.ScreenMouse().intersects(m_BrowseRectangle)) {
				// Hovering back over the browse area without a click cancels browsing: build mode
				// is left, the selection is cleared and the area is emptied.
				m_TowerBuildInformationWindow.setTowerBuildFinished();
				m_TowerManager.onLeaveBuildMode();
				m_bIsBrowsing = false;
				m_iSelectedBuyTowerIndex = -1;
				m_BrowseRectangle = new Rectangle(0, 0, 0, 0);
			}
			else if (!inputState.ScreenMouse().intersects(m_BrowseRectangle) && m_TowerManager.IsBuildMode() == false) {
				// Enter build
				m_TowerManager.onEnterBuildMode(m_iSelectedBuyTowerIndex, m_iSelectedBuyTowerTier);
			}
		}

		// The result is false on every path; whether a press was taken is left in
		// m_bClickWasHandled.
		return false;
	}

	/**
	 * Closes all five groups; nothing here changes the browse state.
	 */
	public void closeBuildGroups() {
		m_InfantryButtonGroup.closeGroup();
		m_ArmourButtonGroup.closeGroup();
		m_AirButtonGroup.closeGroup();
		m_SplashButtonGroup.closeGroup();
		m_UtilityButtonGroup.closeGroup();
	}

	/**
	 * Ends browsing without calling onLeaveBuildMode or resetting m_BrowseRectangle, unlike the
	 * hover-close path in onHandleInput.
	 */
	public void endBuildMode() {
		m_iSelectedBuyTowerIndex = -1;
		m_bIsBrowsing = false;
		m_TowerBuildInformationWindow.setTowerBuildFinished();
	}

	public void onGroupButtonPressed(int buttonGroupIndex, int selectedBuyTowerIndex, int towerTier, boolean isShopUnlocked) {
		// Marks the click handled even when the shop is locked; a locked press changes nothing
		// else.
		m_bClickWasHandled = true;
		if (isShopUnlocked) {
			m_iSelectedBuyTowerIndex = selectedBuyTowerIndex;
			m_iSelectedBuyTowerTier = towerTier;

			m_bIsBrowsing = true;

			// Copies the pressed group's browse rectangle into m_BrowseRectangle in place. An
			// index outside 0-4 leaves the previous area in place while browsing is still switched
			// on.
			switch (buttonGroupIndex) {
			case INFANTRY_GROUP_INDEX:
				Rectangle browseGroupBoundingBox = m_InfantryButtonGroup.BrowseGroupRectangle();
				m_BrowseRectangle.setPosition(browseGroupBoundingBox.X, browseGroupBoundingBox.Y);
				m_BrowseRectangle.setWidth(browseGroupBoundingBox.Width);
				m_BrowseRectangle.setHeight(browseGroupBoundingBox.Height);
				break;

			case ARMOUR_GROUP_INDEX:
				browseGroupBoundingBox = m_ArmourButtonGroup.BrowseGroupRectangle();
				m_BrowseRectangle.setPosition(browseGroupBoundingBox.X, browseGroupBoundingBox.Y);
				m_BrowseRectangle.setWidth(browseGroupBoundingBox.Width);
				m_BrowseRectangle.setHeight(browseGroupBoundingBox.Height);
				break;

			case AIR_GROUP_INDEX:
				browseGroupBoundingBox = m_AirButtonGroup.BrowseGroupRectangle();
				m_BrowseRectangle.setPosition(browseGroupBoundingBox.X, browseGroupBoundingBox.Y);
				m_BrowseRectangle.setWidth(browseGroupBoundingBox.Width);
				m_BrowseRectangle.setHeight(browseGroupBoundingBox.Height);
				break;

			case SPLASH_GROUP_INDEX:
				browseGroupBoundingBox = m_SplashButtonGroup.BrowseGroupRectangle();
				m_BrowseRectangle.setPosition(browseGroupBoundingBox.X, browseGroupBoundingBox.Y);
				m_BrowseRectangle.setWidth(browseGroupBoundingBox.Width);
				m_BrowseRectangle.setHeight(browseGroupBoundingBox.Height);
				break;

			case UTILITY_GROUP_INDEX:
				browseGroupBoundingBox = m_UtilityButtonGroup.BrowseGroupRectangle();
				m_BrowseRectangle.setPosition(browseGroupBoundingBox.X, browseGroupBoundingBox.Y);
				m_BrowseRectangle.setWidth(browseGroupBoundingBox.Width);
				m_BrowseRectangle.setHeight(browseGroupBoundingBox.Height);
				break;
			}
		}
	}

}
