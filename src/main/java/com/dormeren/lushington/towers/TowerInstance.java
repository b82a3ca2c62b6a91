/*
 * Holds the state of one placed tower: its footprint, turret pivot and rotation, kills, rank,
 * enhancements, reload timer, target index, a pool of TowerTurret slots and five sprites. Fields
 * marked @Element or @ElementList are serialized with Simple XML, but the sprites, the manager and
 * the sell mark are not, so reloadTowerAttributes rebuilds the base and turret sprites. initialise
 * must run before reInitTower, which reads the manager's bar and penalty regions. reInitTower
 * places the tower from a TowerAttributes, upgradeTower swaps its attributes around the same
 * centre, disableInstance hides and resets it for reuse, and onDestroy drops the sprite
 * references.
 */
package com.dormeren.lushington.towers;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.Rectangle;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class TowerInstance {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	public static final int MAX_TURRETS = 10;

	public static final float ROTATION_SPEED = 25;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private TowerManager m_TowerManager;

	@Element
	private boolean m_bIsActive; // Whether or not this instance is 'Active' or 'Dead'
	@Element
	private int m_iTowerAttributeIndex; // The attribute index of this particular tower
	/**
	 * Allocated once in the constructor and then changed in place, so a reference obtained from
	 * TowerArea() keeps tracking the tower after a re-init or upgrade.
	 */
	@Element
	private Rectangle m_TowerArea;

	@Element
	private boolean m_bDrawReloadBar;

	/**
	 * No serialization annotations, so these sprites are null after the object is built and are
	 * created lazily by reInitTower, upgradeTower or reloadTowerAttributes.
	 */
	private Sprite m_TurretSprite, m_BaseSprite;
	private Sprite m_BarInnerSprite, m_BarOutlineSprite;
	private Sprite m_TowerPenaltySprite;
	/**
	 * Not serialized; cleared by reInitTower and disableInstance.
	 */
	private boolean m_bMarkToSell;

	/**
	 * Slot i matches turret i of the current TowerAttributes. reInitTower and upgradeTower call
	 * get(i) for every index below MAX_TURRETS, so the list must already hold at least that many
	 * entries when they run.
	 */
	@ElementList
	private ArrayList<TowerTurret> m_Turrets;

	/**
	 * The turret's pivot point: area origin plus (turret offset + rotation origin) times the size
	 * multiplier, computed in reInitTower and upgradeTower.
	 */
	@Element
	private Vector2 m_TurretPosition;
	@Element
	private Vector2 m_TurretRotationOrigin;

	/**
	 * Kept in step with the turret sprite by the Rotation setter. That sprite turns about the
	 * rotation centre set in reInitTower, which is the point stored in m_TurretPosition.
	 */
	@Element
	private float m_fRotation;

	@Element
	private float m_fBaseRotation;
	@Element
	private int m_iKills;
	@Element
	private int m_iRank;

	@Element
	private float m_fPowerEnhancement;
	@Element
	private float m_fRadarEnhancement;

	@Element
	private boolean m_bUpdated;

	/**
	 * Set to -1 by reInitTower to mean no target yet.
	 */
	@Element
	private int m_iTowerTargetUnitIndex;
	/**
	 * Grows through updateTowerReloadTimer by whatever elapsed time is passed in.
	 */
	@Element
	private float m_fTowerReloadTimer;

	@Element
	private int m_iDefaultTarget = 0;
	@Element
	private boolean m_bTypePenalty;

	@Element
	private boolean m_bIsSelected;

	// ---------------------------------------------
	// Getter & Setter
	// ---------------------------------------------

	public boolean MarkToSell() {
		return m_bMarkToSell;
	}

	public void MarkToSell(boolean newMarkToSell) {
		m_bMarkToSell = newMarkToSell;
	}

	public Sprite TowerPenaltySprite() {
		return m_TowerPenaltySprite;
	}

	public Sprite BarOutlineSprite() {
		return m_BarOutlineSprite;
	}

	public Sprite BarInnerSprite() {
		return m_BarInnerSprite;
	}

	/**
	 * Gets the power enhancements/upgrades for this instance (currently always 0)
	 */
	public int PowerEnhancements() {
		return 0;
	}

	public int DefaultTarget() {
		return m_iDefaultTarget;
	}

	public void DefaultTarget(int newDefaultTarget) {
		m_iDefaultTarget = newDefaultTarget;

	}

	public Vector2 TurretPosition() {
		return m_TurretPosition;
	}

	public Vector2 TurretRotationOrigin() {
		return m_TurretRotationOrigin;
	}

	public Sprite BaseSprite() {
		return m_BaseSprite;
	}

	public void BaseSprite(Sprite newBaseSprite) {
		m_BaseSprite = newBaseSprite;
	}

	public Sprite TurretSprite() {
		return m_TurretSprite;
	}

	public void TurretSprite(Sprite newTurretSprite) {
		m_TurretSprite = newTurretSprite;
	}

	public Rectangle TowerArea() {
		return m_TowerArea;
	}

	public boolean Active() {
		return m_bIsActive;
	}

	public int TowerAttributeIndex() {
		return m_iTowerAttributeIndex;
	}

	public float BaseRotation() {
		return m_fBaseRotation;
	}

	public boolean DrawReloadBar() {
		return m_bDrawReloadBar;
	}

	public void DrawReloadBar(boolean newDrawReloadBar) {
		m_bDrawReloadBar = newDrawReloadBar;
	}

	public void BaseRotation(float newBaseRotation) {
		m_fBaseRotation = newBaseRotation;
	}

	public int TowerTargetUnitIndex() {
		return m_iTowerTargetUnitIndex;
	}

	public void TowerTargetUnitIndex(int newTowerTargetUnitIndex) {
		m_iTowerTargetUnitIndex = newTowerTargetUnitIndex;
	}

	public float TowerReloadTimer() {
		return m_fTowerReloadTimer;
	}

	public void TowerReloadTimer(float newTowerReloadTimer) {
		m_fTowerReloadTimer = newTowerReloadTimer;
	}

	public boolean TypePenalty() {
		return m_bTypePenalty;
	}

	/**
	 * When the penalty sprite has not been created yet, only the flag is stored. Otherwise the
	 * sprite is shown exactly while the penalty is set.
	 */
	public void TypePenalty(boolean newTypePenalty) {
		m_bTypePenalty = newTypePenalty;

		if (m_TowerPenaltySprite != null) {
			if (m_bTypePenalty)
				m_TowerPenaltySprite.setVisible(true);
			else
				m_TowerPenaltySprite.setVisible(false);
		}
	}

	public boolean IsSelected() {
		return m_bIsSelected;
	}

	public void IsSelected(boolean isSelected) {
		m_bIsSelected = isSelected;
	}

	public float Rotation() {
		return m_fRotation;
	}

	/**
	 * The turret sprite may still be null before the first reInitTower, so only the field changes
	 * then.
	 */
	public void Rotation(float newRotation) {
		m_fRotation = newRotation;
		if (m_TurretSprite != null)
			m_TurretSprite.setRotation(m_fRotation);
	}

	public int Kills() {
		return m_iKills;
	}

	public void Kills(int newKills) {
		m_iKills = newKills;
	}

	public int Rank() {
		return m_iRank;
	}

	public void Rank(int newRank) {
		m_iRank = newRank;
	}

	public float PowerEnhancement() {
		return m_fPowerEnhancement;
	}

	public void PowerEnhancement(float newPowerEnhancement) {
		m_fPowerEnhancement = newPowerEnhancement;
	}

	public float RadarEnhancement() {
		return m_fRadarEnhancement;
	}

	public void RadarEnhancement(float newRadarEnhancement) {
		m_fRadarEnhancement = newRadarEnhancement;

	}

	public boolean Updated() {
		return m_bUpdated;
	}

	public void Updated(boolean newUpdated) {
		m_bUpdated = newUpdated;
	}

	/**
	 * Returns the live list, so changes to it by the caller change this tower's turrets.
	 */
	public ArrayList<TowerTurret> Turrets() {
		return m_Turrets;
	}

	public void Turrets(ArrayList<TowerTurret> newTurrets) {
		m_Turrets = newTurrets;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public TowerInstance() {

		// Starts empty, so the MAX_TURRETS slots must be added before reInitTower or upgradeTower
		// index into it.
		m_Turrets = new ArrayList<TowerTurret>();

		// A zero rectangle that reInitTower and upgradeTower later overwrite field by field.
		m_TowerArea = new Rectangle(0, 0, 0, 0); // create a empty towerarea

		m_TurretPosition = new Vector2(0, 0);
		m_TurretRotationOrigin = new Vector2(0, 0);
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Stores the tower manager, which provides the bar and penalty regions
	 * 
	 * @param towerManager
	 */
	public void initialise(TowerManager towerManager) {
		// Must be called before reInitTower, because reInitTower dereferences the manager when it
		// first builds the bar and penalty sprites.
		m_TowerManager = towerManager;

	}

	/**
	 * Re-Inits the tower, initalise tower instances and used to place a tower
	 */
	public void reInitTower(int towerAttributeIndex, Rectangle towerArea, TowerAttributes towerAttribute, float reloadModifier) {

		m_iTowerAttributeIndex = towerAttributeIndex;
		// Copies the values rather than keeping the caller's rectangle, so the caller can reuse
		// its Rectangle without moving this tower.
		m_TowerArea.setPosition(towerArea.X, towerArea.Y);
		m_TowerArea.setWidth(towerArea.Width);
		m_TowerArea.setHeight(towerArea.Height);

		m_bMarkToSell = false;
		m_iTowerTargetUnitIndex = -1;
		
		// Example: area X 100, turret offset x 8, rotation origin x 12 and multiplier 2 give 100 +
		// 16 + 24 = 140. The turret sprite is placed at 116 with its rotation centre 24 in, so it
		// spins about x 140.
		m_TurretPosition.x = towerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()) + (towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier());
		m_TurretPosition.y = towerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()) + (towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
		m_fBaseRotation = 0; // reset to 0
		m_bDrawReloadBar = true;
		m_bIsActive = true;
		m_iKills = 0;
		m_iRank = 0;
		m_fBaseRotation = 0;
		// With an attribute of 3 turrets, slots 0 to 2 get that turret's reload timer scaled by
		// reloadModifier, and slots 3 to 9 are switched off. Attribute turrets past index 9 are
		// ignored.
		for (int i = 0; i < TowerInstance.MAX_TURRETS; i++) {

			if (i < towerAttribute.Turrets().size())
				m_Turrets.get(i).reInit(towerAttribute.Turrets().get(i).ReloadTimer(), reloadModifier);
			else
				m_Turrets.get(i).IsActive(false);

		}

		// The first else belongs to the inner null check and the second to the outer one. The
		// sprite is built once and on later calls is reset, re-textured, resized and moved. A
		// tower type without a base texture hides the old sprite instead of dropping it.
		if (towerAttribute.BaseTextureRegion() != null)
			if (m_BaseSprite == null) {
				m_BaseSprite = new Sprite(towerArea.X, towerArea.Y, towerAttribute.BaseTextureRegion());
				m_BaseSprite.setSize(towerAttribute.BaseTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.BaseTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_BaseSprite.setVisible(true);
			} else {
				m_BaseSprite.reset();

				m_BaseSprite.setTextureRegion(towerAttribute.BaseTextureRegion());
				m_BaseSprite.setSize(towerAttribute.BaseTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.BaseTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_BaseSprite.setPosition(towerArea.X, towerArea.Y);
				m_BaseSprite.setVisible(true);
			}
		else if (m_BaseSprite != null) {
			m_BaseSprite.reset();
			m_BaseSprite.setVisible(false);
		}

		// The sprite sits at the scaled turret offset, and its rotation centre is the scaled
		// rotation origin, so its pivot lands on m_TurretPosition.
		if (towerAttribute.TurretTextureRegion() != null)
			if (m_TurretSprite == null) {
				m_TurretSprite = new Sprite(towerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()), towerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()), towerAttribute.TurretTextureRegion());
				m_TurretSprite.setRotationCenter(towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier(), towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setSize(towerAttribute.TurretTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.TurretTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_TurretSprite.setVisible(true);
			} else {

				m_TurretSprite.reset();

				m_TurretSprite.setTextureRegion(towerAttribute.TurretTextureRegion());
				m_TurretSprite.setRotationCenter(towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier(), towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setSize(towerAttribute.TurretTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.TurretTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_TurretSprite.setPosition(towerArea.X + towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier(), towerArea.Y + towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setVisible(true);
			}
		else if (m_TurretSprite != null) {
			m_TurretSprite.reset();
			m_TurretSprite.setVisible(false);
		}

		// The bar sprites are built once, hidden and at the origin. Their region comes from the
		// manager, which is why initialise must come first.
		if (m_BarOutlineSprite == null) {
			m_BarOutlineSprite = new Sprite(0, 0, m_TowerManager.BarOutlineRegion());
			m_BarOutlineSprite.setVisible(false);
		}

		if (m_BarInnerSprite == null) {
			m_BarInnerSprite = new Sprite(0, 0, m_TowerManager.BarInnerRegion());
			m_BarInnerSprite.setVisible(false);
			// A scale centre at (0, 0) keeps the inner bar's top-left corner fixed when it is
			// scaled.
			m_BarInnerSprite.setScaleCenter(0, 0);
		}
		if (m_TowerPenaltySprite == null) {
			m_TowerPenaltySprite = new Sprite(0, 0, m_TowerManager.TowerPenaltyRegion());
			// Placed at (X + Width - 1, Y + Height - 1). For an area 100, 200, 64, 64 that is
			// (163, 263). From there it is scaled to 0.75 about its own top-left corner.
			m_TowerPenaltySprite.setPosition(towerArea.X + towerArea.Width - 1, towerArea.Y + towerArea.Height - 1);
			m_TowerPenaltySprite.setVisible(false);
			m_TowerPenaltySprite.setScaleCenter(0, 0);
			m_TowerPenaltySprite.setScale(.75f);
		} else {
			// On reuse the penalty marker is only moved to the new area, hidden again and scaled
			// back to 0.75.
			m_TowerPenaltySprite.setPosition(towerArea.X + towerArea.Width - 1, towerArea.Y + towerArea.Height - 1);
			m_TowerPenaltySprite.setVisible(false);
			m_TowerPenaltySprite.setScale(.75f);
		}
	}

	/**
	 * 
	 * Tower is upgraded
	 */
	public void upgradeTower(int towerAttributeIndex, TowerAttributes towerAttribute, Rectangle towerArea, float reloadModifier) {
		// Unlike reInitTower, this keeps the kills, rank, target index, active flag and sell mark.
		m_iTowerAttributeIndex = towerAttributeIndex;
		m_bDrawReloadBar = true;
		m_fBaseRotation = 0;

		// Keeps the old centre. For an old X of 100 and width 64 the centre is 132, and a new
		// width of 96 gives X = 132 - 48 = 84. The position must be set before the width and
		// height change, since CenterX and CenterY read the old size.
		m_TowerArea.setPosition(m_TowerArea.CenterX() - towerArea.Width * 0.5f, m_TowerArea.CenterY() - towerArea.Height * 0.5f);

		m_TowerArea.setWidth(towerArea.Width);
		m_TowerArea.setHeight(towerArea.Height);

		// The pivot, the sprites and the penalty marker follow the recentred area, as in
		// reInitTower.
		m_TurretPosition.x = m_TowerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()) + (towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier());
		m_TurretPosition.y = m_TowerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()) + (towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
		// The penalty marker is created only by reInitTower, so it may be missing here and is then
		// left alone.
		if (m_TowerPenaltySprite != null)
			m_TowerPenaltySprite.setPosition(m_TowerArea.X + m_TowerArea.Width - 1, m_TowerArea.Y + m_TowerArea.Height - 1);

		// Same slot rule as in reInitTower: the new attribute's turrets are re-armed with fresh
		// reload times, and the rest are switched off.
		for (int i = 0; i < TowerInstance.MAX_TURRETS; i++) {

			if (i < towerAttribute.Turrets().size())
				m_Turrets.get(i).reInit(towerAttribute.Turrets().get(i).ReloadTimer(), reloadModifier);
			else
				m_Turrets.get(i).IsActive(false);

		}

		// The base and turret sprites are placed from the recentred m_TowerArea, not from the
		// argument, whose X and Y are never read.
		if (towerAttribute.BaseTextureRegion() != null)
			if (m_BaseSprite == null) {
				m_BaseSprite = new Sprite(m_TowerArea.X, m_TowerArea.Y, towerAttribute.BaseTextureRegion());
				m_BaseSprite.setSize(towerAttribute.BaseTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.BaseTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_BaseSprite.setVisible(true);
			} else {
				m_BaseSprite.reset();

				m_BaseSprite.setTextureRegion(towerAttribute.BaseTextureRegion());
				m_BaseSprite.setSize(towerAttribute.BaseTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.BaseTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_BaseSprite.setPosition(m_TowerArea.X, m_TowerArea.Y);
				m_BaseSprite.setVisible(true);
			}
		else if (m_BaseSprite != null) {
			m_BaseSprite.reset();
			m_BaseSprite.setVisible(false);
		}

		if (towerAttribute.TurretTextureRegion() != null)
			if (m_TurretSprite == null) {
				m_TurretSprite = new Sprite(m_TowerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()), m_TowerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()), towerAttribute.TurretTextureRegion());
				m_TurretSprite.setRotationCenter(towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier(), towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setSize(towerAttribute.TurretTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.TurretTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_TurretSprite.setVisible(true);
			} else {

				m_TurretSprite.reset();

				m_TurretSprite.setTextureRegion(towerAttribute.TurretTextureRegion());
				m_TurretSprite.setRotationCenter(towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier(), towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setSize(towerAttribute.TurretTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.TurretTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_TurretSprite.setPosition(m_TowerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()), m_TowerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()));
				m_TurretSprite.setVisible(true);
			}
		else if (m_TurretSprite != null) {
			m_TurretSprite.reset();
			m_TurretSprite.setVisible(false);
		}
	}

	public void updateTowerReloadTimer(float pSecondsElapsed) {
		m_fTowerReloadTimer += pSecondsElapsed;
	}

	public void addKill() {
		m_iKills++;
	}

	/**
	 * Disables this particular tower by resetting all values
	 */
	public void disableInstance() {

		m_bIsActive = false;
		m_bIsSelected = false;
		m_bDrawReloadBar = false;
		// -1 marks that no attribute is assigned. Kills, rank, target index and reload timer are
		// left as they are.
		m_iTowerAttributeIndex = -1;

		m_fPowerEnhancement = 0;
		m_fRadarEnhancement = 0;
		
		m_bMarkToSell = false;
		m_bTypePenalty = false;

		// The sprites are hidden but kept, so a later reInitTower reuses them instead of
		// allocating new ones.
		if (m_BaseSprite != null) {
			m_BaseSprite.reset();
			m_BaseSprite.setVisible(false);
		}

		if (m_TurretSprite != null) {
			m_TurretSprite.reset();
			m_TurretSprite.setVisible(false);
		}

		if (m_BarInnerSprite != null) {
			m_BarInnerSprite.setVisible(false);
		}
		if (m_BarOutlineSprite != null) {
			m_BarOutlineSprite.setVisible(false);
		}
		if (m_TowerPenaltySprite != null) {
			m_TowerPenaltySprite.setVisible(false);
		}

	}

	/**
	 * Reloads the tower attribute, creating the turret- & base sprites when they are missing
	 * 
	 * @param towerAttribute
	 */
	public void reloadTowerAttributes(TowerAttributes towerAttribute) {

		// Only creates sprites that are missing, at the current m_TowerArea. Existing sprites are
		// left untouched, and the bar and penalty sprites are not created here.
		if (towerAttribute.BaseTextureRegion() != null)
			if (m_BaseSprite == null) {
				m_BaseSprite = new Sprite(m_TowerArea.X, m_TowerArea.Y, towerAttribute.BaseTextureRegion());
				m_BaseSprite.setSize(towerAttribute.BaseTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.BaseTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_BaseSprite.setVisible(true);
			}

		if (towerAttribute.TurretTextureRegion() != null)
			if (m_TurretSprite == null) {
				m_TurretSprite = new Sprite(m_TowerArea.X + (towerAttribute.TurretPosition().x * towerAttribute.SizeMultiplier()), m_TowerArea.Y + (towerAttribute.TurretPosition().y * towerAttribute.SizeMultiplier()), towerAttribute.TurretTextureRegion());
				m_TurretSprite.setRotationCenter(towerAttribute.TurretRotationOrigin().x * towerAttribute.SizeMultiplier(), towerAttribute.TurretRotationOrigin().y * towerAttribute.SizeMultiplier());
				m_TurretSprite.setSize(towerAttribute.TurretTextureRegion().getWidth() * towerAttribute.SizeMultiplier(), towerAttribute.TurretTextureRegion().getHeight() * towerAttribute.SizeMultiplier());
				m_TurretSprite.setVisible(true);
			}
	}

	/**
	 * Releases the sprite references of this TowerInstance
	 */
	public void onDestroy() {
		// Only clears the fields; no method is called on the sprites. A later reInitTower would
		// build new ones.
		if (m_BaseSprite != null)
			m_BaseSprite = null;
		if (m_TurretSprite != null)
			m_TurretSprite = null;
		if (m_BarInnerSprite != null)
			m_BarInnerSprite = null;
		if (m_BarOutlineSprite != null)
			m_BarOutlineSprite = null;
		if (m_TowerPenaltySprite != null)
			m_TowerPenaltySprite = null;
	}
}
