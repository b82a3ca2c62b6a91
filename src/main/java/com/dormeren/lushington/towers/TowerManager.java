/*
 * Builds, places, targets, fires, upgrades and sells defence towers over a fixed pool of reusable
 * instances. Tower types come from XML: each root file listed in the metadata array is loaded
 * together with its chain of upgrades into one flat attribute list, and instances refer to types
 * by index into that list. Each frame, onUpdate picks targets from the unit pool, turns turrets,
 * counts reload time and hands shots to the ProjectileManager. Input switches between selecting a
 * tower for the upgrade panel and a build mode that previews and then places a tower. Power and
 * radar enhancer towers add bonuses to the towers around them, and those bonuses are taken back
 * when the enhancer is sold or upgraded.
 */
package com.dormeren.lushington.towers;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIToastText;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.R;
import com.dormeren.lushington.animations.AnimationManager;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.level.LushingtonLevel;
import com.dormeren.lushington.saves.GameSaveState;
import com.dormeren.lushington.towers.projectiles.ProjectileManager;
import com.dormeren.lushington.towers.ui.BuildPanel;
import com.dormeren.lushington.towers.ui.CancelBuildPanel;
import com.dormeren.lushington.towers.ui.UpgradeTowerPanel;
import com.dormeren.lushington.towers.xml.TowerAttributesXMLLoader;
import com.dormeren.lushington.units.UnitInstance;
import com.dormeren.lushington.units.UnitManager;
import com.dormeren.lushington.xml.helpers.StringArrayLoader;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Call order matters: initialise creates the toast text that onLoadResources attaches to the build
 * layer, and onLoadResources creates the range indicator and build sprite that onLoadScene
 * attaches. Only then should onUpdate and onHandleInput run.
 */
public class TowerManager {
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final int MAX_TOWER_TURRETS = 10;
	/**
	 * Size of the pool that the constructor pre-allocates. addTower scans exactly this many slots,
	 * so it also caps how many towers can stand at once.
	 */
	private static final int MAX_TOWER_INSTANCES = 100;
	/**
	 * Side length of the square cursor rectangle used to hit-test a touch, so a tap covers a small
	 * area rather than a single point.
	 */
	private static final int FINGER_SIZE_PIXELS = 6;
	/**
	 * Build previews and placement move the touch point up by this many pixels so the tower sits
	 * above the finger and stays visible. Toasts for build failures use the same offset.
	 */
	public static final int TOWER_FINGER_PLACEMENT_OFFSET_PIXELS = 90;
	/**
	 * The reload bar appears only for turrets whose reload takes longer than this, so fast-firing
	 * towers show no flickering bar.
	 */
	private static final float RELOAD_BAR_SHOW = 1.5f;

	// ---------------------------------------------
	// Members
	// ---------------------------------------------

	// game resources
	private TexturePack m_TowerTexturePack;
	/**
	 * Atlas texture shared by every tower type. The region library below is how each type, the UI
	 * bars and the indicators find their regions in it.
	 */
	private ITexture m_SpriteSheetTexture;
	private TexturePackTextureRegionLibrary m_SpriteSheetTextureRegionLibrary;

	/**
	 * Four render layers that the game places in its scene. Bases, turrets and the preview each go
	 * onto their own layer, which fixes how they are drawn relative to each other.
	 */
	private Entity m_TurretLayer;
	private Entity m_BaseTowerLayer;
	private Entity m_ShadowLayer;
	private Entity m_BuildLayer;

	/**
	 * Single preview sprite reused for every build: updateBuildProcess swaps its region, size and
	 * tint each frame.
	 */
	private Sprite m_BuildTowerSprite;

	private TextureRegion m_BarOutlineRegion;
	private TextureRegion m_BarInnerRegion;
	private TextureRegion m_TowerPenaltyRegion;

	/**
	 * One range circle shared by the build preview and the selected tower, so only one range can
	 * show at a time.
	 */
	private Sprite m_TowerRangeIndicator;
	private LushingtonGame m_Game;
	private UnitManager m_UnitManager;
	private ProjectileManager m_ProjectileManager;
	private AnimationManager m_AnimationManager;
	private BuildPanel m_BuildPanel;
	private CancelBuildPanel m_CancelBuildPanel;
	private UpgradeTowerPanel m_UpgradeTowerPanel;
	private UIToastText m_ToastText;

	private final Random m_Random = new Random();
	/**
	 * m_RootIndices[i] is the position in m_TowerAttributes where the i-th root tower type starts.
	 * Its upgrades follow it directly in the list.
	 */
	private int[] m_RootIndices;
	/**
	 * Counts loaded attribute files. It rises in step with m_TowerAttributes.add, so each
	 * AttributeIndex equals that entry's position in the list.
	 */
	private int m_iAttributeFileCounter = 0;

	private LushingtonLevel m_LushingtonLevel;
	private LevelStatus m_LevelStatus;
	private int m_iLevelMaxBuildTechLevel;

	// Build mode
	private boolean m_bIsInBuildMode;
	/**
	 * Attribute index and tier chosen for the current build. onLeaveBuildMode resets both to -1,
	 * and the build methods do nothing while the index is -1.
	 */
	private int m_iBuildModeTowerIndex, m_iBuildModeTowerTier;
	/**
	 * Scratch cursor rectangle, moved on each build input rather than reallocated.
	 */
	private Rectangle m_WorldSpaceMouse = new Rectangle(0, 0, FINGER_SIZE_PIXELS, FINGER_SIZE_PIXELS);
	/**
	 * Scratch rectangle that the build path and upgradeSelectedTower both fill in before they hand
	 * it to the tower instance.
	 */
	private Rectangle m_TowerBuildRectangle = new Rectangle(0, 0, 0, 0);

	// Tower Modifiers - Research
	private float m_fTowerRangeModifier;
	/**
	 * Research modifiers are percentages. 0 means no change, and 10 lengthens range, adds damage
	 * or cuts reload time by 10% of the base value.
	 */
	private float m_fTowerReloadModifier;
	private float m_fTowerDamageModifier;

	// Tower attributes and instances
	private ArrayList<TowerAttributes> m_TowerAttributes = new ArrayList<TowerAttributes>();
	/**
	 * Pre-filled pool. Slots are reused through Active(), not removed, when towers are built and
	 * sold.
	 */
	private ArrayList<TowerInstance> m_TowerInstances = new ArrayList<TowerInstance>();

	private TowerAttributesXMLLoader m_TowerAttributesXMLLoader;

	private TowerInstance m_SelectedTower;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public int MaxBuildtechLevel() {
		// Tech level cap read from the level. Towers and upgrades above it can't be built.
		return m_iLevelMaxBuildTechLevel;
	}

	public TextureRegion TowerPenaltyRegion() {
		return m_TowerPenaltyRegion;
	}

	public TextureRegion BarOutlineRegion() {
		return m_BarOutlineRegion;
	}

	public TextureRegion BarInnerRegion() {
		return m_BarInnerRegion;
	}

	public ProjectileManager ProjectileManager() {
		return m_ProjectileManager;
	}

	public void ProjectileManager(ProjectileManager projectileManager) {
		m_ProjectileManager = projectileManager;
	}

	public Entity ShadowRenderLayer() {
		return m_ShadowLayer;
	}

	public Entity BaseRenderLayer() {
		return m_BaseTowerLayer;
	}

	public Entity TurretRenderLayer() {
		return m_TurretLayer;
	}

	public Entity BuildRenderLayer() {
		return m_BuildLayer;
	}

	public boolean IsBuildMode() {
		return m_bIsInBuildMode;
	}

	/**
	 * Used with TowerAttributes() to find the first type of each tower family in the flat list.
	 */
	public int[] RootIndices() {
		return m_RootIndices;
	}

	/**
	 * Returns the live list, so changes made by callers affect every index lookup here.
	 */
	public ArrayList<TowerAttributes> TowerAttributes() {
		return m_TowerAttributes;
	}

	public TowerInstance SelectedTowerInstance() {
		return m_SelectedTower;
	}

	public float TowerDamageModifierPercentage() {
		return m_fTowerDamageModifier;
	}

	public void TowerDamageModifierPercentage(float newModifier) {
		m_fTowerDamageModifier = newModifier;
	}

	public float TowerRangeModifierPercentage() {
		return m_fTowerRangeModifier;
	}

	public void TowerRangeModifierPercentage(float newModifier) {
		m_fTowerRangeModifier = newModifier;
	}

	public float TowerReloadModifierPercentage() {
		return m_fTowerReloadModifier;
	}

	public void TowerReloadModifierPercentage(float newModifier) {
		m_fTowerReloadModifier = newModifier;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public TowerManager() {
		// Every instance and all ten of its turrets are created up front, so building a tower
		// during play only re-initialises a slot.
		for (int i = 0; i < MAX_TOWER_INSTANCES; i++) {
			TowerInstance instance = new TowerInstance();
			instance.Turrets(new ArrayList<TowerTurret>(MAX_TOWER_TURRETS));
			for (int j = 0; j < MAX_TOWER_TURRETS; j++) {
				instance.Turrets().add(new TowerTurret());
			}
			m_TowerInstances.add(instance);
		}

		m_ProjectileManager = new ProjectileManager();
	}

	// ---------------------------------------------
	// Tower Methods
	// ---------------------------------------------

	public void initialise(LushingtonGame game) {
		// Needs the game's level, level status, unit manager and UI manager to be ready already,
		// because the panels and the tech cap are built from them here.
		m_Game = game;
		m_LevelStatus = game.LevelStatus();
		m_LushingtonLevel = game.LushingtonLevel();

		m_AnimationManager = game.AnimationManager();

		m_ToastText = new UIToastText(game.UIManager());

		m_BuildPanel = new BuildPanel(game.UIManager());
		m_BuildPanel.initialise(this, m_LevelStatus);

		// Replaces the manager made in the constructor, so that from here on towers fire through
		// the game's shared ProjectileManager.
		m_ProjectileManager = game.ProjectileManager();

		m_UnitManager = game.UnitManager();
		m_iLevelMaxBuildTechLevel = m_LushingtonLevel.getMaxTechLevel();

		m_CancelBuildPanel = new CancelBuildPanel(game.UIManager());
		m_CancelBuildPanel.initialise(game);
		m_CancelBuildPanel.fadeWindowTo(0.0f);

		m_UpgradeTowerPanel = new UpgradeTowerPanel(game.UIManager());
		m_UpgradeTowerPanel.initialise(this);

		// Covers only the first MAX_TOWER_INSTANCES entries of the pool created by the
		// constructor.
		for (int i = 0; i < MAX_TOWER_INSTANCES; i++) {
			TowerInstance instance = m_TowerInstances.get(i);
			instance.initialise(this);
		}

	}

	public void onLoadResources(final Context context, final Engine engine) {
		m_ShadowLayer = new Entity();
		m_BaseTowerLayer = new Entity();
		m_TurretLayer = new Entity();
		m_BuildLayer = new Entity();

		// tower texture resources
		try {
			// A parse failure is only printed, and the code after it goes on to use the region
			// library that this block would have set.
			m_TowerTexturePack = new TexturePackLoader(context, "textures/towers/").loadFromAsset(context, "tower_texture_atlas.xml");
			m_SpriteSheetTexture = m_TowerTexturePack.getTexture();
			m_SpriteSheetTextureRegionLibrary = m_TowerTexturePack.getTexturePackTextureRegionLibrary();
			engine.getTextureManager().loadTexture(m_SpriteSheetTexture);
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}

		// Each entry names one root tower attributes file. Its upgrade files are found through the
		// attributes themselves, not listed here.
		String[] metadatas = new StringArrayLoader().loadStringArrayFromAsset(context, "towers/towermetadata.xml");
		m_RootIndices = new int[metadatas.length];
		m_TowerAttributesXMLLoader = new TowerAttributesXMLLoader();

		// load each root tower attributes file, together with its chain of upgrades
		for (int i = 0; i < metadatas.length; i++) {
			// The current list size is where this root's chain will begin. For example, if root A
			// loads with two upgrades and root B follows, A sits at 0, its upgrades at 1 and 2, B
			// at 3, and m_RootIndices is {0, 3}.
			m_RootIndices[i] = m_TowerAttributes.size();
			LoadAttributes(context, metadatas[i]);
		}
		// initialise each tower's resources
		for (int i = 0; i < m_TowerAttributes.size(); i++) {
			// Resources load only after every chain is in the list, so each type can be given
			// regions from the one shared atlas.
			m_TowerAttributes.get(i).onLoadResources(context, engine, m_SpriteSheetTextureRegionLibrary);
		}

		m_BarOutlineRegion = m_SpriteSheetTextureRegionLibrary.get(TowerAtlasReferences.TEXBAROUTLINE_ID);
		m_BarInnerRegion = m_SpriteSheetTextureRegionLibrary.get(TowerAtlasReferences.TEXBARFILL_ID);
		m_TowerPenaltyRegion = m_SpriteSheetTextureRegionLibrary.get(TowerAtlasReferences.UITYPEPENALTY_ID);

		m_TowerRangeIndicator = new Sprite(0, 0, m_SpriteSheetTextureRegionLibrary.get(TowerAtlasReferences.UIRANGEIND_ID));
		m_TowerRangeIndicator.setVisible(false);

		m_BuildTowerSprite = new Sprite(0, 0, m_SpriteSheetTextureRegionLibrary.get(TowerAtlasReferences.ELEPHANTBASE_ID));
		m_BuildTowerSprite.setVisible(false);

		m_ProjectileManager.onLoadResources(context, engine, m_TowerAttributes);

		// Active instances get attributes from the freshly loaded list, and their sprites are
		// attached only if not already parented. Turrets go onto the turret layer.
		if (m_TowerInstances != null)
			for (int i = 0; i < m_TowerInstances.size(); i++) {
				// Only active slots are touched. Free slots get their attributes when addTower
				// re-initialises them.
				if (m_TowerInstances.get(i).Active()) {

					m_TowerInstances.get(i).reloadTowerAttributes(m_TowerAttributes.get(m_TowerInstances.get(i).TowerAttributeIndex()));
					if (m_TowerInstances.get(i).BaseSprite() != null && !m_TowerInstances.get(i).BaseSprite().hasParent())
						m_BaseTowerLayer.attachChild(m_TowerInstances.get(i).BaseSprite());
					if (m_TowerInstances.get(i).TurretSprite() != null && !m_TowerInstances.get(i).TurretSprite().hasParent())
						m_TurretLayer.attachChild(m_TowerInstances.get(i).TurretSprite());
				}
			}

		m_ToastText.WorldSpaceTextLayer(m_BuildLayer);
	}

	/**
	 * Loads one file, adds it, then recurses into its upgrade file, so a chain ends up in
	 * consecutive list positions with each link's UpgradeAttributeIndex pointing to the next. It
	 * returns the new index, or -1 if the loader returned null, in which case the parent gets -1
	 * as its upgrade and the chain stops there.
	 */
	private int LoadAttributes(Context context, String filename) {
		int result = -1;
		TowerAttributes towerAttributes = m_TowerAttributesXMLLoader.loadTowerAttributesFromAsset(context, filename);
		if (towerAttributes != null) {
			towerAttributes.AttributeIndex(m_iAttributeFileCounter++);
			m_TowerAttributes.add(towerAttributes);
			if (towerAttributes.UpgradeXMLPath() != null)
				towerAttributes.UpgradeAttributeIndex(LoadAttributes(context, towerAttributes.UpgradeXMLPath()));
			else
				towerAttributes.UpgradeAttributeIndex(-1);
			result = towerAttributes.AttributeIndex();
		}
		return result;
	}

	public void onLoadScene(Scene gameScene) {
		m_BuildLayer.attachChild(m_TowerRangeIndicator);
		m_BuildLayer.attachChild(m_BuildTowerSprite);

		m_ProjectileManager.onLoadScene(gameScene);
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/*
	 * Called from the game, this function is responsible for updating the state of all towers and all projectiles
	 */
	public void onUpdate(final float pElapsedTime) {

		// update each tower
		for (int i = 0; i < m_TowerInstances.size(); i++) {
			// Marked towers are sold inside the frame loop, so a sale requested from the UI takes
			// effect on the next update, not when the button is pressed.
			if (m_TowerInstances.get(i).Active()) {
				if (m_TowerInstances.get(i).MarkToSell()) {
					sellTower(m_TowerInstances.get(i));
				}
				updateTower(m_TowerInstances.get(i), pElapsedTime);
			}
		}
		// update projectiles
		m_ProjectileManager.onUpdate(pElapsedTime);

	}

	/*
	 * Add a new tower to the world using the specified towerAttribute index and area rectangle. This adds the tower at the next available tower index
	 */
	public boolean addTower(final int towerAttributeIndex, final int towerTier, final Rectangle towerArea) {
		// Takes the first inactive slot in pool order and returns false only when all
		// MAX_TOWER_INSTANCES slots are active. The caller then refunds the cost.
		for (int i = 0; i < MAX_TOWER_INSTANCES; i++) {
			if (!m_TowerInstances.get(i).Active()) {
				TowerInstance tower = m_TowerInstances.get(i);
				TowerAttributes newAttributes = m_TowerAttributes.get(towerAttributeIndex);

				// The slot must be re-initialised first, because the enhancement passes below read
				// its TowerArea and attribute index.
				tower.reInitTower(towerAttributeIndex, towerArea, newAttributes, m_fTowerReloadModifier);

				if (newAttributes.DoesEnhancePower()) {
					// Spreads this enhancer's bonus to neighbours in range. The
					// SetTower*Enhancements loops skip towers of the same enhancer kind, so the
					// new tower does not boost itself.
					SetTowerPowerEnhancements(newAttributes, (towerArea.CenterX()), (towerArea.CenterY()));
				}

				if (newAttributes.DoesEnhanceRadar()) {
					SetTowerRadarEnhancements(newAttributes, (towerArea.CenterX()), (towerArea.CenterY()));
				}
				// Then the new tower collects bonuses from enhancers already standing near it.
				// Enhancer towers return at once and collect nothing.
				CheckForLocalPowerOrRadar(tower);

				// The base goes onto the base layer. The turret, then the reload bar and the penalty
				// marker on top, go onto the turret layer above the decals. The hasParent checks stop a
				// reused slot from being attached twice.
				if (tower.BaseSprite() != null && !tower.BaseSprite().hasParent())
					m_BaseTowerLayer.attachChild(tower.BaseSprite());
				if (tower.TurretSprite() != null && !tower.TurretSprite().hasParent())
					m_TurretLayer.attachChild(tower.TurretSprite());

				if (tower.BarInnerSprite() != null && !tower.BarInnerSprite().hasParent())
					m_TurretLayer.attachChild(tower.BarInnerSprite());
				if (tower.BarOutlineSprite() != null && !tower.BarOutlineSprite().hasParent())
					m_TurretLayer.attachChild(tower.BarOutlineSprite());
				if (tower.TowerPenaltySprite() != null && !tower.TowerPenaltySprite().hasParent())
					m_TurretLayer.attachChild(tower.TowerPenaltySprite());

				// increase tower count;
				m_LevelStatus.increaseSessionTowersBuilt();

				// Every build counts toward the total, and tiers 2 and 3 are counted again in
				// their own totals. Any other tier adds only to the total.
				if (towerTier == 2) {
					m_LevelStatus.increaseSessionTier2TowersBuilt();
				} else if (towerTier == 3) {
					m_LevelStatus.increaseSessionTier3TowersBuilt();
				}

				return true;
			}
		}
		return false;// we couldnt add tower
	}

	/*
	 * Manages player input, in particular, this is used to check if the player wants to select a tower to update or sell, or it is used when in build mode to build towers.
	 */
	public void onHandleInput(final InputState inputState) {

		// A timed click outside build mode that the build panel did not consume means selecting or
		// deselecting a tower. In build mode, the else branch runs instead.
		if ((inputState.TimedClick() && !m_BuildPanel.ClickWasHandled()) && !m_bIsInBuildMode) {
			// check for tower selection
			if (checkTowerSelected(inputState.WorldMouse(), 48)) {

				// Hides the build panel while the upgrade panel shows the chosen tower. Marking
				// the click handled keeps other input handlers from acting on it.
				m_BuildPanel.fadeWindowTo(0.0f);
				m_UpgradeTowerPanel.setTowerSelected(m_SelectedTower, m_TowerAttributes.get(m_SelectedTower.TowerAttributeIndex()));
				inputState.ClickHandled(true);
			} else {
				// A miss deselects only if the upgrade panel itself did not take the click, so
				// pressing its buttons does not drop the selection.
				if (!m_UpgradeTowerPanel.ClickWasHandled()) {
					m_BuildPanel.fadeWindowTo(1.0f);
					m_UpgradeTowerPanel.setTowerDeselected();
					m_SelectedTower = null;
					m_TowerRangeIndicator.setVisible(false);
				}
			}

		} else {
			if (m_bIsInBuildMode) {
				// While Click() is true the preview follows the finger. Any call in build mode
				// with Click() false tries the build once and then leaves build mode.
				if (inputState.Click())
					updateBuildProcess(inputState);
				else
					finishBuildProcess(inputState);
				inputState.ClickHandled(true);
			}
		}
	}

	// ---------------------------------------------
	// Privates
	// ---------------------------------------------

	private void updateTower(final TowerInstance tower, final float pElapsedTime) {
		// An attribute index of -1 marks a disabled tower, and every lookup below would need a
		// valid index.
		if (tower.TowerAttributeIndex() == -1)
			return; // tower is disabled, continue on...

		// get tower type from tower attributes
		final TowerAttributes newAttributes = m_TowerAttributes.get(tower.TowerAttributeIndex());

		if (newAttributes.DoesEnhanceRadar()) {
			// Radar enhancers turn continuously at 18 degrees per second and have no target-facing
			// step of their own here.
			tower.Rotation(tower.Rotation() + (18f * pElapsedTime));
		}

		// Rank is whole tens of kills: 25 kills gives rank 2.
		tower.Rank((int) (tower.Kills() / 10.0f));

		// A fresh target is sought when there is none (-1) or the current one has died. The reload
		// bar is hidden until a valid target is in range again.
		if (tower.TowerTargetUnitIndex() == -1 || m_UnitManager.UnitPool().UnitInstances().get(tower.TowerTargetUnitIndex()).isDead()) {
			tower.DrawReloadBar(false);
			updateTowerTarget(tower);
		} else {

			// Distance is measured from the turret position, and the limit used is the full
			// modified range from getTowerRange.
			float dist = Vector2.Distance(m_UnitManager.UnitPool().UnitInstances().get(tower.TowerTargetUnitIndex()).Position(), tower.TurretPosition());
			if (dist > getTowerRange(tower, newAttributes)) {
				tower.DrawReloadBar(false);

				// target is not in range of tower
				updateTowerTarget(tower);

				// if this is a homing turret and it does have a type penalty, check if we can use it since the target
				// type has changed

				if (newAttributes.Homing()) {
					// After a new target is chosen, a homing tower that would suffer a type
					// penalty drops the target (-1). It will search again on a later frame.
					if (tower.TypePenalty()) // this is the used penalty
					{
						tower.TowerTargetUnitIndex(-1);
					}
				}

			} else {
				// unit i selected target is in range so we just need to rotate the tower to look at it
				final UnitInstance unit = m_UnitManager.UnitPool().UnitInstances().get(tower.TowerTargetUnitIndex());
				// Heading from the tower area's origin to the unit. For example, diffX = 10, diffY
				// = 10 gives atan(1) = pi/4, plus pi/2 = 3pi/4 = 135 degrees, minus 90 = 45. For
				// diffX = -10, diffY = 10: -pi/4 - pi/2 = -3pi/4, wrapped by 2pi to 225 degrees,
				// minus 90 = 135.
				double angleTo;

				final float diffX = unit.Position().x - tower.TowerArea().X;
				final float diffY = unit.Position().y - tower.TowerArea().Y;

				float cPI = 0.5f;

				// atan is skipped when either difference is zero. Straight along positive y, cPI
				// becomes 0, so the angle stays 0 and the rotation ends at -90.
				if (diffX == 0f || diffY == 0f) {
					if (diffX == 0f && diffY > 0)
						cPI = 0;
					angleTo = 0;
				} else {
					angleTo = Math.atan(diffY / diffX);
				}

				if (diffX < 0)
					angleTo -= Math.PI * (cPI);
				else
					angleTo += Math.PI * (cPI);
				if (angleTo < 0)
					angleTo += 2 * Math.PI;
				tower.Rotation((float) Math.toDegrees(angleTo) - 90.0f);

				// With a type penalty in force, the target is re-chosen every frame, in case a
				// target without the penalty is now in range.
				if (tower.TypePenalty()) {
					updateTowerTarget(tower);
				}

				if (tower.TowerTargetUnitIndex() == -1)// we cant shoot it now, return to idle
				{
					// failed..just return and make up a new target
					return;
				}
			}
		}

		// The reload bar follows only the first turret, even for multi-turret towers.
		if (tower.Turrets().get(0) != null) {
			if ((tower.BarOutlineSprite() != null) && (tower.BarInnerSprite() != null)) {
				// Shown only for slow reloads (over RELOAD_BAR_SHOW) and while the turret's
				// elapsed time has not passed its reload time.
				if (tower.Turrets().get(0).ReloadTimer() > RELOAD_BAR_SHOW && tower.Turrets().get(0).Time() <= tower.Turrets().get(0).ReloadTimer()) {
					final float outlineWidth = tower.BarOutlineSprite().getWidth();

					// Fill width is the fraction of reload done. With an outline 40 wide, Time 1
					// and ReloadTimer 2, newWidth is 20.
					float newWidth = outlineWidth * tower.Turrets().get(0).Time() / tower.Turrets().get(0).ReloadTimer();

					// position and show the reload bar
					tower.BarOutlineSprite().setPosition(tower.TowerArea().CenterX() - (outlineWidth * 0.5f), tower.TowerArea().CenterY() - 35);
					tower.BarOutlineSprite().setVisible(true);

					tower.BarInnerSprite().setPosition(tower.TowerArea().CenterX() - (outlineWidth * 0.5f), tower.TowerArea().CenterY() - 35);
					tower.BarInnerSprite().setVisible(true);

					// The inner bar's x scale is set to newWidth and its y scale to 5. Both bars
					// sit 35 pixels above the tower centre, left-aligned to the outline.
					tower.BarInnerSprite().setScale(newWidth, 5);
				} else {
					tower.BarOutlineSprite().setVisible(false);
					tower.BarInnerSprite().setVisible(false);
				}
			}
		} else {

			if ((tower.BarOutlineSprite() != null) && (tower.BarInnerSprite() != null)) {
				tower.BarOutlineSprite().setVisible(false);
				tower.BarInnerSprite().setVisible(false);
			}
		}

		/* check turrets */
		for (int i = 0; i < tower.Turrets().size(); i++) {
			if (tower.Turrets().get(i).IsActive()) {
				tower.Turrets().get(i).updateTime(pElapsedTime);
				// The tower-level reload threshold comes from the attributes, minus the research
				// percentage. With a base of 2.0 and a modifier of 25, the cut is 0.5, so the
				// tower may fire once its timer passes 1.5.
				float towerReloadTimer = m_TowerAttributes.get(tower.TowerAttributeIndex()).TowerReloadTimer();

				float modifiedReloadTimer = 0;
				if (m_fTowerReloadModifier != 0)
					modifiedReloadTimer = (towerReloadTimer / 100) * m_fTowerReloadModifier;

				// Two timers gate a shot: the tower's shared TowerReloadTimer must pass the
				// threshold, and the turret's own canFire must also agree.
				if (tower.TowerReloadTimer() > towerReloadTimer - modifiedReloadTimer) {
					if (tower.TowerTargetUnitIndex() != -1) {
						final UnitInstance unit = m_UnitManager.UnitPool().UnitInstances().get(tower.TowerTargetUnitIndex());
						double angleTo;

						final float diffX = unit.Position().x - tower.TowerArea().X;
						final float diffY = unit.Position().y - tower.TowerArea().Y;

						float cPI = 0.5f;

						if (diffX == 0f || diffY == 0f) {
							if (diffX == 0f && diffY > 0)
								cPI = 0;
							angleTo = 0;
						} else {
							angleTo = Math.atan(diffY / diffX);
						}

						if (diffX < 0)
							angleTo -= Math.PI * (cPI);
						else
							angleTo += Math.PI * (cPI);
						if (angleTo < 0)
							angleTo += 2 * Math.PI;
						tower.Rotation((float) Math.toDegrees(angleTo) - 90.0f);

						// Rotation is recomputed first, so the shot leaves at the target's current
						// heading. Resetting TowerReloadTimer after a shot holds back the
						// remaining turrets until the tower timer builds up again.
						if (tower.Turrets().get(i).canFire(true)) {
							towerFire(tower, newAttributes, tower.TurretPosition(), pElapsedTime);
							tower.TowerReloadTimer(0);
						}

					}
				}
			}
		}

		// Runs every frame after the firing checks, except when the method returned early because
		// there was no usable target. The timer keeps growing while the tower waits.
		tower.updateTowerReloadTimer(pElapsedTime);
	}

	/**
	 * All query limits come from the tower's current attributes. The range includes research and
	 * radar bonuses, and MinRange creates a dead zone close to the tower.
	 */
	private void updateTowerTarget(TowerInstance tower) {
		final float towerRadius = getTowerRange(tower, m_TowerAttributes.get(tower.TowerAttributeIndex()));
		final float MinRange = m_TowerAttributes.get(tower.TowerAttributeIndex()).MinRange();
		final boolean isAirAttack = m_TowerAttributes.get(tower.TowerAttributeIndex()).IsAirShooter();
		final boolean isGroundAttack = m_TowerAttributes.get(tower.TowerAttributeIndex()).IsGroundShooter();
		final boolean isInfantryTarget = m_TowerAttributes.get(tower.TowerAttributeIndex()).IsInfantryBased();
		final boolean homing = m_TowerAttributes.get(tower.TowerAttributeIndex()).Homing();
		// DefaultTarget picks the query: 0 closest, 1 fastest, 2 strongest, 3 weakest. Any other
		// value leaves the current target index unchanged.
		switch (tower.DefaultTarget()) {
			case 0:// closest
				tower.TowerTargetUnitIndex(m_UnitManager.UnitPool().getClosestUnit(tower.TurretPosition().x, tower.TurretPosition().y, MinRange, towerRadius, isGroundAttack, isInfantryTarget, isAirAttack, homing));
				break;
			case 1:// fastest
				tower.TowerTargetUnitIndex(m_UnitManager.UnitPool().getFastestUnit(tower.TurretPosition().x, tower.TurretPosition().y, MinRange, towerRadius, isGroundAttack, isInfantryTarget, isAirAttack, homing));
				break;
			case 2:// strongest
				tower.TowerTargetUnitIndex(m_UnitManager.UnitPool().getStrongestUnit(tower.TurretPosition().x, tower.TurretPosition().y, MinRange, towerRadius, isGroundAttack, isInfantryTarget, isAirAttack, homing));
				break;
			case 3:// weakest
				tower.TowerTargetUnitIndex(m_UnitManager.UnitPool().getWeakestUnit(tower.TurretPosition().x, tower.TurretPosition().y, MinRange, towerRadius, isGroundAttack, isInfantryTarget, isAirAttack, homing));
				break;
		}
		// Must stay right after the query so the penalty flag comes from the pool's record of its
		// latest search.
		tower.TypePenalty(m_UnitManager.UnitPool().LastPenalty());
	}

	/*
	 * Triggers the firing animation and hands the projectile over to the ProjectileManager
	 */
	private void towerFire(final TowerInstance towerInstance, final TowerAttributes towerAttributes, final Vector2 worldPosition, final float pElapsedTime) {
		// Aims at the unit's position plus its rotation centre, not at its raw position.
		final UnitInstance unit = m_UnitManager.UnitPool().UnitInstances().get(towerInstance.TowerTargetUnitIndex());

		final float targetNewX = unit.Position().x;
		final float targetNewY = unit.Position().y;

		final float targetXF = unit.RotCenterX() + targetNewX;
		final float targetYF = unit.RotCenterY() + targetNewY;

		// Scatter is a whole number in [-half, size - half - 1]. Inaccuracy 10 gives offsets from
		// -5 to 4. Inaccuracy 0 is raised to a size of 2, giving -1 or 0, so nextInt never gets a
		// zero bound.
		int iRandomness = towerAttributes.Inaccuracy();
		int iHalfRandomness = (int) (0.5f * iRandomness);
		if (iRandomness == 0) {
			iRandomness = 2;
			iHalfRandomness = 1;
		}
		final Vector2 worldSpaceRdmOffsets = new Vector2(m_Random.nextInt(iRandomness) - iHalfRandomness, m_Random.nextInt(iRandomness) - iHalfRandomness);

		final float directionX = (worldSpaceRdmOffsets.x + targetXF) - worldPosition.x;
		final float directionY = (worldSpaceRdmOffsets.y + targetYF) - worldPosition.y;

		// A zero length, where the target point equals the turret, leaves the direction
		// unnormalised instead of dividing by zero.
		final float LEN = (float) Math.sqrt((directionX * directionX) + (directionY * directionY));

		float normaliseDirY, normaliseDirX;
		if (LEN != 0) {
			normaliseDirY = directionY / LEN;
			normaliseDirX = directionX / LEN;
		} else {
			normaliseDirY = directionY;
			normaliseDirX = directionX;
		}

		final float a = worldPosition.x;
		final float b = worldPosition.y;
		// The projectile starts one unit along the aim line from the turret. The muzzle animation
		// is placed one unit further still. The projectile manager receives the raw, unnormalised
		// direction.
		float u = a + normaliseDirX;
		float v = b + normaliseDirY;

		// Damage is worked out step by step. Base 20 with PowerEnhancement 50 gives (int)10 + 20
		// = 30. A 20% type penalty removes (int)6, leaving 24. A research modifier of 10 adds 2.4,
		// giving 26.4. Only the first two steps truncate.
		float damage = (int) (towerAttributes.Damage() / 100.0f * towerInstance.PowerEnhancement()) + towerAttributes.Damage();
		// apply the type penalty percentage from the tower attributes
		if (towerInstance.TypePenalty()) {
			// The penalty percentage comes from the tower attributes and is taken off the
			// power-boosted damage.
			int iTypePenalty = (int) (damage / 100.0f * towerAttributes.TypePenalty());
			damage = (damage - iTypePenalty);
		}
		if (m_fTowerDamageModifier != 0) {
			damage += (damage / 100) * m_fTowerDamageModifier;
		}
		// Animation id 3 is played once at scale 1.0, not looped.
		m_AnimationManager.addAnimation(3, u + normaliseDirX, v + normaliseDirY, 1.0f, false);
		m_ProjectileManager.addProjectile(u, v, directionX, directionY, m_UnitManager.UnitPool().UnitInstances().get(towerInstance.TowerTargetUnitIndex()), m_TowerAttributes.get(towerInstance.TowerAttributeIndex()), towerInstance, damage);

		towerAttributes.playFireSound();
	}

	/*
	 * Marks the currently selected tower to be sold
	 */
	public void markToSellSelected() {
		// Nothing is sold here. The flag is acted on in the next onUpdate. With no selection, this
		// only hides the range indicator.
		if (m_SelectedTower == null) {
			m_TowerRangeIndicator.setVisible(false);
		} else {
			m_SelectedTower.MarkToSell(true);
		}
	}

	/*
	 * Remove the specified tower and return the cost to the player.
	 */
	public boolean sellTower(final TowerInstance tower) {
		// Returns true for any non-null tower, including one not in the pool, where nothing is
		// changed.
		if (tower == null)
			return false;

		// The sell price is read before disableInstance, which the code calls further down, while
		// the attribute index is still valid.
		if (m_TowerInstances.contains(tower)) {
			final float cost = m_TowerAttributes.get(tower.TowerAttributeIndex()).SellPrice();
			final TowerAttributes sellAttribute = m_TowerAttributes.get(tower.TowerAttributeIndex());

			// Enhancer bonuses are taken back with the same Range and amount that
			// SetTower*Enhancements used when the tower was built.
			if (sellAttribute.DoesEnhancePower()) {
				final float cX = tower.TowerArea().CenterX();
				final float cY = tower.TowerArea().CenterY();

				RemovePowerEnhancements(sellAttribute.Range(), sellAttribute.EnhancePowerAmount(), cX, cY);
			}

			if (sellAttribute.DoesEnhanceRadar()) {
				final float cX = tower.TowerArea().CenterX();
				final float cY = tower.TowerArea().CenterY();

				RemoveRadarEnhancements(sellAttribute.Range(), sellAttribute.EnhanceRadarAmount(), cX, cY);
			}

			// Only the base and turret sprites are detached here.
			if (tower.BaseSprite() != null && tower.BaseSprite().hasParent()) {
				tower.BaseSprite().detachSelf();
			}
			if (tower.TurretSprite() != null && tower.TurretSprite().hasParent()) {
				tower.TurretSprite().detachSelf();
			}
			// After this the slot counts as free for addTower.
			tower.disableInstance();

			// The price is truncated to whole credits: 37.5 refunds 37.
			m_LevelStatus.addCredits((int) (cost)); // return money to player after selling
			m_UpgradeTowerPanel.setTowerDeselected();
			m_BuildPanel.fadeWindowTo(1.0f);

			m_SelectedTower = null;
			m_TowerRangeIndicator.setVisible(false);
		}

		return true;
	}

	/*
	 * remove the specified tower from the tower list
	 */
	public void removeTower(final TowerInstance tower) {
		// Unlike sellTower, this takes the instance out of the pool list itself, so the pool gets
		// smaller instead of freeing a slot.
		if (m_TowerInstances.contains(tower)) {
			m_TowerInstances.remove(tower);
		}
	}

	/*
	 * Is there enough room to build here?
	 */
	public boolean canBuild(final Rectangle worldSpaceBuildArea, final Rectangle towerArea) {
		// Both tests must pass: the level must allow building under the finger-sized rectangle,
		// and the full tower rectangle must not overlap any active tower.
		return (m_LushingtonLevel.canBuildHere((int) (worldSpaceBuildArea.X), (int) (worldSpaceBuildArea.Y), (int) (worldSpaceBuildArea.X + worldSpaceBuildArea.Width), (int) (worldSpaceBuildArea.Y + worldSpaceBuildArea.Height))) && !checkTowerCollides(towerArea);
	}

	/*
	 * start building the currently selected tower
	 */
	private void checkBuildProcess(final InputState inputState) {
		// Called once when the finger lifts in build mode. It rebuilds the placement from the
		// final touch point and does nothing when no tower type was chosen.
		if (m_iBuildModeTowerIndex != -1) {
			final TowerAttributes attributes = m_TowerAttributes.get(m_iBuildModeTowerIndex);

			// Uses the same upward offset as updateBuildProcess, so the tower lands where the
			// preview was last drawn.
			m_WorldSpaceMouse.setPosition(inputState.WorldMouse().X, inputState.WorldMouse().Y - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS);

			// convert the cursor into a tower area
			getTowerAroundCursor(m_WorldSpaceMouse, attributes, m_TowerBuildRectangle);

			// check we are not canceling...
			if (!inputState.ScreenMouse().intersects(m_CancelBuildPanel.CancelButtonArea())) {
				// validate our build rectangle
				if (canBuild(m_WorldSpaceMouse, m_TowerBuildRectangle)) {
					// A tower above the level's tech cap is refused without charging and without a
					// toast.
					if (attributes.TechLevel() > m_iLevelMaxBuildTechLevel) {
						return;
					}

					// can we reduce player credit by tower cost?
					if (m_LevelStatus.reduceCredit(attributes.Cost())) {
						// can we add the tower? If not, return player credits
						if (!addTower(m_iBuildModeTowerIndex, m_iBuildModeTowerTier, m_TowerBuildRectangle)) {
							// The cost was already deducted, so a full pool refunds it in full.
							m_LevelStatus.addCredits(attributes.Cost());

							m_ToastText.showText(this.m_Game.getString(R.string.gameTowersLimitReached), inputState.WorldMouse().X, inputState.WorldMouse().Y - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS, 1.5f);
						}
					} else {
						m_ToastText.showText(this.m_Game.getString(R.string.gameTowersNotEnoughCredits), inputState.WorldMouse().X, inputState.WorldMouse().Y - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS, 1.5f);
					}
				} else {
					m_ToastText.showText(this.m_Game.getString(R.string.gameTowersBuildObstruction), inputState.WorldMouse().X, inputState.WorldMouse().Y - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS, 1.5f);
				}
			}
		}
	}

	/*
	 * update the build preview and range indicator under the cursor
	 */
	private void updateBuildProcess(final InputState inputState) {
		// Runs each frame while the finger is down. It changes nothing but the preview sprites.
		if (m_iBuildModeTowerIndex != -1) {
			final TowerAttributes towerAttributes = m_TowerAttributes.get(m_iBuildModeTowerIndex);

			// Rebuilds the placement rectangle from the shifted cursor each call, so the preview
			// follows the finger.
			m_WorldSpaceMouse.setPosition(inputState.WorldMouse().X, inputState.WorldMouse().Y - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS);
			getTowerAroundCursor(m_WorldSpaceMouse, towerAttributes, m_TowerBuildRectangle);

			// Green means checkBuildProcess would build here. Red covers both an obstruction and a
			// tech level above the cap. Credits are not checked at this point.
			if (canBuild(m_WorldSpaceMouse, m_TowerBuildRectangle) && !(towerAttributes.TechLevel() > m_iLevelMaxBuildTechLevel)) {
				m_TowerRangeIndicator.setColor(0.0f, 1.0f, 0.0f);
				m_BuildTowerSprite.setColor(0.0f, 1.0f, 0.0f);
			} else {
				m_TowerRangeIndicator.setColor(1.0f, 0.0f, 0.0f);
				m_BuildTowerSprite.setColor(1.0f, 0.0f, 0.0f);
			}

			// show the tower range indicator
			final float towerRange = towerAttributes.Range();
			// The circle is centred on the tower rectangle with radius Range(). This is the base
			// range only, while a selected tower shows the getTowerRange value.
			m_TowerRangeIndicator.setPosition((m_TowerBuildRectangle.X + (m_TowerBuildRectangle.Width * 0.5f)) - towerRange, (m_TowerBuildRectangle.Y + (m_TowerBuildRectangle.Height * 0.5f)) - towerRange);
			m_TowerRangeIndicator.setWidth(towerRange * 2.0f);
			m_TowerRangeIndicator.setHeight(towerRange * 2.0f);
			m_TowerRangeIndicator.setVisible(true);

			// show the tower build position
			if (towerAttributes.BaseTextureRegion() != null) {
				// Towers without a base texture preview their turret texture instead, matching how
				// getTowerAroundCursor sizes them.
				m_BuildTowerSprite.setTextureRegion(towerAttributes.BaseTextureRegion());
			} else {
				m_BuildTowerSprite.setTextureRegion(towerAttributes.TurretTextureRegion());
			}
			m_BuildTowerSprite.setPosition(m_TowerBuildRectangle.X, m_TowerBuildRectangle.Y);
			m_BuildTowerSprite.setWidth(m_TowerBuildRectangle.Width);
			m_BuildTowerSprite.setHeight(m_TowerBuildRectangle.Height);
		}
	}

	/*
	 * end the build process
	 */
	private void finishBuildProcess(final InputState inputState) {
		// The build attempt runs before leaving build mode, because onLeaveBuildMode sets the
		// tower index to -1 and checkBuildProcess would then do nothing.
		checkBuildProcess(inputState);
		// Build mode ends after a single placement attempt, whether or not it succeeded.
		onLeaveBuildMode();
	}

	/*
	 * Generate a tower rectangle using the cursor rectangle and tower attributes
	 */
	private void getTowerAroundCursor(final Rectangle cursor, final TowerAttributes towerAttributes, final Rectangle towerArea) {
		// centre of the finger-sized cursor rectangle
		final float cX = cursor.X + (3);
		// The offset of 3 is half of the 6-pixel cursor rectangle.
		final float cY = cursor.Y + (3);
		// The tower rectangle is the texture size times SizeMultiplier, centred on the cursor. A
		// 64x64 base with multiplier 1.5 gives a 96x96 area whose top-left corner is 48 to the
		// left of and 48 above the centre.
		final float sizeMultiplier = towerAttributes.SizeMultiplier();

		// When neither region exists, towerArea keeps whatever the previous call left in it.
		if (towerAttributes.BaseTextureRegion() != null) {
			towerArea.setPosition(cX - (towerAttributes.BaseTextureRegion().getWidth() * sizeMultiplier) * 0.5f, cY - (towerAttributes.BaseTextureRegion().getHeight() * sizeMultiplier) * 0.5f);
			towerArea.setWidth(towerAttributes.BaseTextureRegion().getWidth() * sizeMultiplier);
			towerArea.setHeight(towerAttributes.BaseTextureRegion().getHeight() * sizeMultiplier);
		} else if (towerAttributes.TurretTextureRegion() != null) {
			towerArea.setPosition(cX - (towerAttributes.TurretTextureRegion().getWidth() * sizeMultiplier) * 0.5f, cY - (towerAttributes.TurretTextureRegion().getHeight() * sizeMultiplier) * 0.5f);
			towerArea.setWidth(towerAttributes.TurretTextureRegion().getWidth() * sizeMultiplier);
			towerArea.setHeight(towerAttributes.TurretTextureRegion().getHeight() * sizeMultiplier);
		}

	}

	/**
	 * Hides the build panel and shows the cancel panel, and shows the preview sprites at once.
	 * updateBuildProcess gives them their position on the next input.
	 */
	public void onEnterBuildMode(int iTowerIndex, int iTowerTier) {
		m_bIsInBuildMode = true;

		// These stay set until onLeaveBuildMode, and updateBuildProcess and checkBuildProcess read
		// them.
		m_iBuildModeTowerIndex = iTowerIndex;
		m_iBuildModeTowerTier = iTowerTier;

		m_BuildPanel.fadeWindowTo(0.0f);
		m_BuildPanel.closeBuildGroups();
		m_CancelBuildPanel.fadeWindowTo(1.0f);

		m_TowerRangeIndicator.setVisible(true);
		m_BuildTowerSprite.setVisible(true);
	}

	public void onLeaveBuildMode() {
		m_bIsInBuildMode = false;
		// -1 is the no-selection value that the build methods check for.
		m_iBuildModeTowerIndex = -1;
		m_iBuildModeTowerTier = -1;
		m_BuildPanel.fadeWindowTo(1.0f);
		m_CancelBuildPanel.fadeWindowTo(0.0f);

		m_BuildPanel.endBuildMode();

		m_TowerRangeIndicator.setVisible(false);
		m_BuildTowerSprite.setVisible(false);
	}

	/**
	 * Returns on the first intersecting active tower in pool order, and sets m_SelectedTower as a
	 * side effect. It does not read the size argument.
	 */
	public boolean checkTowerSelected(final Rectangle worldSpaceClickRect, final int size) {
		Rectangle towerArea;
		for (int i = 0; i < m_TowerInstances.size(); i++) {
			TowerInstance selectedTowerInstance = m_TowerInstances.get(i);
			if (selectedTowerInstance.Active()) {
				if (selectedTowerInstance.TowerAttributeIndex() != -1) // not disabled
				{
					towerArea = selectedTowerInstance.TowerArea();
					if (worldSpaceClickRect.intersects(towerArea)) // we found a selected tower!
					{
						/* show range indicator */

						m_SelectedTower = selectedTowerInstance;

						// The selected tower's circle uses the full getTowerRange, with research
						// and radar bonuses included.
						float towerRange = getTowerRange(selectedTowerInstance, m_TowerAttributes.get(m_SelectedTower.TowerAttributeIndex()));
						m_TowerRangeIndicator.setPosition((towerArea.X + (towerArea.Width * 0.5f)) - towerRange, ((towerArea.Y) + (towerArea.Height * 0.5f)) - towerRange);
						m_TowerRangeIndicator.setWidth(towerRange * 2.0f);
						m_TowerRangeIndicator.setHeight(towerRange * 2.0f);
						m_TowerRangeIndicator.setVisible(true);
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean checkTowerCollides(final Rectangle towerArea) {
		// Only active towers with a valid attribute index can block, so sold or disabled slots
		// never obstruct a build.
		if (m_TowerInstances == null || m_TowerInstances.size() == 0)
			return false;

		for (int i = 0; i < m_TowerInstances.size(); i++) {

			if (m_TowerInstances.get(i).Active()) {

				if (m_TowerInstances.get(i).TowerAttributeIndex() != -1) // not disabled
				{

					if (towerArea.intersects(m_TowerInstances.get(i).TowerArea())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public boolean upgradeSelectedTower() {
		// A false return means no upgrade happened and no credits were taken.
		if (m_SelectedTower == null) {
			return false;
		} else {
			// The upgrade target is the next link in the chain built by LoadAttributes. -1 marks
			// the last link.
			TowerAttributes towerAttributes = m_TowerAttributes.get(m_SelectedTower.TowerAttributeIndex());
			int iUpgradeIndex = towerAttributes.UpgradeAttributeIndex();

			if (iUpgradeIndex == -1) {
				return false;
			} else {

				TowerAttributes upgradeAttributes = m_TowerAttributes.get(iUpgradeIndex);

				// The tech cap is checked before credits are taken, so a refused upgrade costs
				// nothing.
				if (upgradeAttributes.TechLevel() > m_iLevelMaxBuildTechLevel) {
					m_ToastText.showText(this.m_Game.getString(R.string.gameTowersTechTooLow), m_SelectedTower.TowerArea().CenterX(), m_SelectedTower.TowerArea().CenterY() - TOWER_FINGER_PLACEMENT_OFFSET_PIXELS, 1.5f);
					return false;
				}

				if (!m_LevelStatus.reduceCredit(upgradeAttributes.Cost())) {

					m_ToastText.showText(this.m_Game.getString(R.string.gameTowersNotEnoughCredits), m_SelectedTower.TowerArea().CenterX(), m_SelectedTower.TowerArea().CenterY(), 1.5f);

					return false;
				}

				float width, height;

				// The new area is sized from the upgrade's textures and SizeMultiplier, centred on
				// the current tower's centre, so the tower grows or shrinks in place.
				if (upgradeAttributes.BaseTextureRegion() != null) {
					width = upgradeAttributes.BaseTextureRegion().getWidth();
					height = upgradeAttributes.BaseTextureRegion().getHeight();
				} else {
					width = upgradeAttributes.TurretTextureRegion().getWidth();
					height = upgradeAttributes.TurretTextureRegion().getHeight();
				}

				float sizeMultiplier = upgradeAttributes.SizeMultiplier();

				m_TowerBuildRectangle.setPosition(m_SelectedTower.TowerArea().CenterX() - (width * sizeMultiplier) * 0.5f, m_SelectedTower.TowerArea().CenterY() - (height * sizeMultiplier) * 0.5f);

				m_TowerBuildRectangle.setWidth(width * sizeMultiplier);
				m_TowerBuildRectangle.setHeight(height * sizeMultiplier);

				// The old enhancer bonus is removed with the old Range and amount before the
				// attributes change. This keeps the remove matching the earlier add.
				if (towerAttributes.DoesEnhancePower()) {
					final float cX = m_SelectedTower.TowerArea().CenterX();
					final float cY = m_SelectedTower.TowerArea().CenterY();

					RemovePowerEnhancements(towerAttributes.Range(), towerAttributes.EnhancePowerAmount(), cX, cY);
				}

				if (towerAttributes.DoesEnhanceRadar()) {
					final float cX = m_SelectedTower.TowerArea().CenterX();
					final float cY = m_SelectedTower.TowerArea().CenterY();

					RemoveRadarEnhancements(towerAttributes.Range(), towerAttributes.EnhanceRadarAmount(), cX, cY);
				}

				// The tower's area, attributes and attribute index move to the upgrade entry.
				m_SelectedTower.upgradeTower(iUpgradeIndex, m_TowerAttributes.get(iUpgradeIndex), m_TowerBuildRectangle, m_fTowerReloadModifier);

				// The bonus is re-applied from the upgrade's attributes, so a larger range or
				// amount reaches the neighbours. These branches test the pre-upgrade attributes.
				if (towerAttributes.DoesEnhancePower()) {
					SetTowerPowerEnhancements(m_TowerAttributes.get(iUpgradeIndex), m_SelectedTower.TowerArea().CenterX(), m_SelectedTower.TowerArea().CenterY());
				}

				if (towerAttributes.DoesEnhanceRadar()) {
					SetTowerRadarEnhancements(m_TowerAttributes.get(iUpgradeIndex), m_SelectedTower.TowerArea().CenterX(), m_SelectedTower.TowerArea().CenterY());
				}

				// update session stats;
				m_LevelStatus.setSessionTowersUpgraded(m_LevelStatus.getSessionTowersUpgraded() + 1);

				// Refreshes the panel with the new attributes, so the next step in the chain, with
				// its cost, is shown.
				m_UpgradeTowerPanel.setTowerSelected(m_SelectedTower, m_TowerAttributes.get(m_SelectedTower.TowerAttributeIndex()));

				return true;
			}

		}

	}

	/**
	 * Replaces the whole pool with the loaded list. onLoadResources then re-attaches the sprites
	 * of the active ones.
	 */
	public void loadTowers(ArrayList<TowerInstance> towers) {
		m_TowerInstances = towers;
	}

	/**
	 * Hands over the live instance list itself for the save state to record.
	 */
	public void saveTowers(GameSaveState gameSaveState) {
		gameSaveState.Towers(m_TowerInstances);
	}

	/**
	 * Adds this enhancer's radar amount to every non-radar-enhancer tower whose centre lies within
	 * the enhancer's base Range(). The loop checks attribute index only, not Active().
	 */
	public void SetTowerRadarEnhancements(final TowerAttributes attributes, final float cX, final float cY) {
		int n = m_TowerInstances.size();
		for (int i = 0; i < n; i++) {
			TowerInstance currentTower = m_TowerInstances.get(i);
			// -1 marks a slot with no tower type, which has no attributes to look up.
			if (currentTower.TowerAttributeIndex() != -1) {
				TowerAttributes ta = m_TowerAttributes.get(currentTower.TowerAttributeIndex());
				if (!ta.DoesEnhanceRadar()) {
					float localRange = attributes.Range();
					float distance = distanceBetween(cX, cY, currentTower.TowerArea().CenterX(), currentTower.TowerArea().CenterY());
					// The test is inclusive: a neighbour exactly Range() away still gets the
					// bonus.
					if (distance <= localRange) {
						float oldEnhance = currentTower.RadarEnhancement();
						currentTower.RadarEnhancement(oldEnhance + attributes.EnhanceRadarAmount());
					}
				}
			}
		}
	}

	/**
	 * This must receive the same range and amount that SetTowerRadarEnhancements used, or
	 * neighbours' bonuses drift. Towers that enhance radar themselves are skipped here too,
	 * mirroring the add.
	 */
	private void RemoveRadarEnhancements(final float localRange, float enhanceAmount, final float cX, final float cY) {
		int n = m_TowerInstances.size();
		for (int i = 0; i < n; i++) {
			TowerInstance currentTower = m_TowerInstances.get(i);
			if (currentTower.TowerAttributeIndex() != -1) {
				TowerAttributes ta = m_TowerAttributes.get(currentTower.TowerAttributeIndex());
				if (!ta.DoesEnhanceRadar()) {
					float distance = distanceBetween(cX, cY, currentTower.TowerArea().CenterX(), currentTower.TowerArea().CenterY());
					if (distance <= localRange) {
						float oldValue = currentTower.RadarEnhancement();
						currentTower.RadarEnhancement(oldValue - enhanceAmount);
					}
				}
			}
		}
	}

	/**
	 * This must receive the same range and amount that SetTowerPowerEnhancements used, or
	 * neighbours' bonuses drift.
	 */
	private void RemovePowerEnhancements(final float localRange, float enhanceAmount, final float cX, final float cY) {
		int n = m_TowerInstances.size();
		for (int i = 0; i < n; i++) {
			TowerInstance currentTower = m_TowerInstances.get(i);
			if (currentTower.TowerAttributeIndex() != -1) {
				TowerAttributes ta = m_TowerAttributes.get(currentTower.TowerAttributeIndex());
				if (!ta.DoesEnhancePower()) {
					float distance = distanceBetween(cX, cY, currentTower.TowerArea().CenterX(), currentTower.TowerArea().CenterY());
					if (distance <= localRange) {
						float oldValue = currentTower.PowerEnhancement();
						currentTower.PowerEnhancement(oldValue - enhanceAmount);
					}
				}
			}
		}
	}

	/**
	 * This is the power counterpart of SetTowerRadarEnhancements, with the same range test and the
	 * same skip for towers that enhance power.
	 */
	public void SetTowerPowerEnhancements(final TowerAttributes attributes, final float cX, final float cY) {
		// Bonuses stack. Two enhancers of 50 in range give a tower PowerEnhancement 100, which
		// towerFire turns into double base damage.
		int n = m_TowerInstances.size();
		for (int i = 0; i < n; i++) {
			TowerInstance currentTower = m_TowerInstances.get(i);
			if (currentTower.TowerAttributeIndex() != -1) {
				TowerAttributes ta = m_TowerAttributes.get(currentTower.TowerAttributeIndex());
				if (!ta.DoesEnhancePower()) {
					float localRange = attributes.Range();
					float distance = distanceBetween(cX, cY, currentTower.TowerArea().CenterX(), currentTower.TowerArea().CenterY());
					if (distance <= localRange) {
						float oldEnhance = currentTower.PowerEnhancement();
						currentTower.PowerEnhancement(oldEnhance + attributes.EnhancePowerAmount());
					}
				}
			}
		}
	}

	/**
	 * An enhancer tower receives nothing from other enhancers. For any other tower, each active,
	 * non-disabled neighbour reaches it within its base Range() plus its own RadarEnhancement(),
	 * centre to centre. For example, a neighbour with range 100 and radar bonus 20 reaches 120.
	 * This lookup is wider than SetTower*Enhancements, which uses only the enhancer's base Range().
	 */
	private void CheckForLocalPowerOrRadar(TowerInstance towerInstance) {
		// first, check if this tower is also an enhancer
		if (m_TowerAttributes.get(towerInstance.TowerAttributeIndex()).DoesEnhancePower() || m_TowerAttributes.get(towerInstance.TowerAttributeIndex()).DoesEnhanceRadar()) {
			// if we are, we cant be affected by any other towers.
			return;
		}

		// The new tower's centre is compared with each other tower's centre, and a neighbour
		// reaches it within its own Range() plus its RadarEnhancement().
		final float freshTowerCentreX = towerInstance.TowerArea().CenterX();
		final float freshTowerCentreY = towerInstance.TowerArea().CenterY();

		int n = m_TowerInstances.size();
		for (int i = 0; i < n; i++) {
			TowerInstance currentTower = m_TowerInstances.get(i);
			// Skips the tower itself, so a tower never enhances itself here.
			if (towerInstance != currentTower) {
				if (currentTower.Active()) {
					if (currentTower.TowerAttributeIndex() != -1) {

						TowerAttributes ta = m_TowerAttributes.get(currentTower.TowerAttributeIndex());
						float centreX = currentTower.TowerArea().CenterX();
						float centreY = currentTower.TowerArea().CenterY();
						float range = m_TowerAttributes.get(currentTower.TowerAttributeIndex()).Range();
						float totalRange = currentTower.RadarEnhancement() + range;

						float distance = distanceBetween(freshTowerCentreX, freshTowerCentreY, centreX, centreY);

						// A neighbour that enhances both power and radar adds both bonuses from
						// this single range check.
						if (distance <= totalRange) {
							if (ta.DoesEnhancePower()) {
								float enhancementAmount = ta.EnhancePowerAmount();
								towerInstance.PowerEnhancement(towerInstance.PowerEnhancement() + enhancementAmount);
							}
							if (ta.DoesEnhanceRadar()) {
								float enhancementAmount = ta.EnhanceRadarAmount();
								towerInstance.RadarEnhancement(towerInstance.RadarEnhancement() + enhancementAmount);
							}
						}
					}
				}
			}
		}
	}

	private float distanceBetween(final float x1, final float y1, final float x2, final float y2) {
		final float dx = x1 - x2;
		final float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The range is the base Range, plus the research percentage of it, plus the flat radar bonus.
	 * Range 100, modifier 10 and radar 20 give 100 + 10 + 20 = 130.
	 */
	public float getTowerRange(TowerInstance tower, TowerAttributes attributes) {
		return attributes.Range() + (attributes.Range() / 100) * m_fTowerRangeModifier + tower.RadarEnhancement();
	}

}
