package com.dormeren.lushington.units;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.lushington.level.LevelNode;
import com.dormeren.lushington.level.LushingtonLevel;

import org.simpleframework.xml.Element;

public class UnitInstance {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	protected static final float SHADOW_X_OFFSET = 45.0f;
	protected static final float SHADOW_Y_OFFSET = -30.0f;
	protected static final float FIRE_DELAY = 0.25f;
	/**
	 * Below this fraction of max health the health bar and smoke are shown.
	 */
	protected static final float FIRE_PARTICLE_PERCENT = 0.90f;
	protected static final float SMOKE_DELAY = 0.55f;
	protected static final float SMOKE_PARTICLE_PERCENT = 0.30f;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	@Element
	private int m_iEndNodeIndex;
	@Element
	private int m_iNextNodeIndex;
	@Element
	private int m_iCurrentNodeIndex;
	@Element
	private Vector2 m_Position = new Vector2(.0f, .0f);
	@Element
	private Vector2 m_PositionLast;
	@Element
	private Vector2 m_PositionOffset = new Vector2(.0f, .0f);
	@Element
	private Vector2 m_PrevNodePosition = new Vector2(.0f, .0f);
	@Element
	private Vector2 m_StartNodePosition = new Vector2(.0f, .0f);
	@Element
	private Vector2 m_EndNodePosition = new Vector2(.0f, .0f);
	@Element
	private Vector2 m_NextNodePosition = new Vector2(.0f, .0f);
	@Element
	private float m_fTime;
	@Element
	private Rectangle m_HitArea;
	@Element
	private float m_fHealth;
	@Element
	/** The maximum health of this unit. */
	private float m_fMaxHealth;

	@Element
	private boolean m_bFinished;
	@Element
	private float m_fRotation;
	@Element
	private boolean m_bActive;
	/** A coefficient to use when calculating speed, based on the maps speed coefficient. */
	@Element
	private float m_fSpeedCoefficient;
	@Element
	private float m_fStillToMove;
	@Element
	private Vector2 m_MovementVector;
	@Element
	private boolean m_bConfirmKilled;
	@Element
	private float m_fRotCenterX, m_fRotCenterY;
	private Sprite m_Sprite;
	private Sprite m_ShadowSprite;
	private Sprite m_BarOutlineSprite;
	private Sprite m_BarInnerSprite;

	@Element
	private int m_iUnitAttributeIndex;

	/** Reference to an animation sprite, if there is one. */
	@Element
	private int m_iAnimationSpriteIndex = -1;

	private UnitManager m_UnitManager;

	private UnitPool m_UnitPool;

	private float m_fDamageFireTimer;

	private float m_fDamageSmokeTimer;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	/** The level node this unit is currently at/heading towards. */
	public int CurrentNodeIndex() {
		return m_iCurrentNodeIndex;
	}

	public float RotCenterX() {
		return m_fRotCenterX;
	}

	public float RotCenterY() {
		return m_fRotCenterY;
	}

	// TODO : Remove these.
	public Sprite BarOutlineSprite() {
		return m_BarOutlineSprite;
	}

	public Sprite BarInnerSprite() {
		return m_BarInnerSprite;
	}

	public float SpeedCoefficient() {
		return m_fSpeedCoefficient;
	}

	/** When attached to an animation sprite this is the reference index. -1 indicates no attachment. */
	public int AnimationSpriteIndex() {
		return m_iAnimationSpriteIndex;
	}

	public void AnimationSpriteIndex(int value) {
		m_iAnimationSpriteIndex = value;
	}

	/* The sprite view of this unit. */
	public Sprite UnitSprite() {
		return m_Sprite;
	}

	/* The shadow sprite view of this unit. */
	public Sprite UnitShadowSprite() {
		return m_ShadowSprite;
	}

	public int UnitAttributeIndex() {
		return m_iUnitAttributeIndex;
	}

	public void UnitAttributeIndex(int value) {
		m_iUnitAttributeIndex = value;
	}

	/* The current health of this unit. */
	public float Health() {
		return m_fHealth;
	}

	public void Health(float value) {
		m_fHealth = value;
	}

	public float MaxHealth() {
		return m_fMaxHealth;
	}

	public void MaxHealth(float value) {
		m_fMaxHealth = value;
	}

	/* The hit area used to detect in game collisions. */
	public Rectangle HitArea() {
		return m_HitArea;
	}

	public void HitArea(Rectangle value) {
		m_HitArea = value;
	}

	/** Gets or sets the current position. */
	public Vector2 Position() {
		return m_Position;
	}

	/**
	 * Keeps the given vector itself and moves the sprite to match.
	 */
	public void Position(Vector2 value) {
		m_Position = value;
		if (m_Sprite != null)
			m_Sprite.setPosition(m_Position.x, m_Position.y);
	}

	public Vector2 PositionLast() {
		return m_PositionLast;
	}

	public void PositionLast(Vector2 value) {
		m_PositionLast = value;
	}

	public Vector2 PositionOffset() {
		return m_PositionOffset;
	}

	public void PositionOffset(Vector2 value) {
		m_PositionOffset = value;
	}

	public Vector2 MovementVector() {
		return m_MovementVector;
	}

	public void MovementVector(Vector2 value) {
		m_MovementVector = value;
	}

	public boolean ConfirmKilled() {
		return m_bConfirmKilled;
	}

	public void ConfirmKilled(boolean value) {
		m_bConfirmKilled = value;
	}

	public float Rotation() {
		return m_fRotation;
	}

	/**
	 * Rotates the unit and shadow sprites together.
	 */
	public void Rotation(float value) {
		m_fRotation = value;
		if (m_Sprite != null)
			m_Sprite.setRotation(m_fRotation);
		if (m_ShadowSprite != null)
			m_ShadowSprite.setRotation(m_fRotation);
	}

	public float StillToMove() {
		return m_fStillToMove;
	}

	public void StillToMove(float value) {
		m_fStillToMove = value;
	}

	public boolean Finished() {
		return m_bFinished;
	}

	public void Finished(boolean value) {
		m_bFinished = value;
	}

	public float Time() {
		return m_fTime;
	}

	public void Time(float value) {
		m_fTime = value;
	}

	public boolean Active() {
		return m_bActive;
	}

	public void Active(boolean value) {
		m_bActive = value;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	/** Default constructor initialised variables with initial settings. */
	public UnitInstance() {
		reset();
	}

	/**
	 * Must be called before updateUnit, reInit or killUnit, which all use the manager or the pool.
	 */
	public void initialise(UnitManager unitManager, UnitPool unitPool) {
		m_UnitManager = unitManager;
		m_UnitPool = unitPool;
	}

	/**
	 * Handles a dead or finished unit, otherwise shows damage effects and moves the unit along its path.
	 * 
	 * @param elapsedTime
	 */
	public void updateUnit(float elapsedTime) {
		// Attributes are looked up by index on every update, so the index must stay valid in the
		// pool.
		UnitAttributes unitAttributes = m_UnitPool.UnitAttributes().get(m_iUnitAttributeIndex);

		if (isDead()) {
			// check for spawning sub units
			// If this unit can spawn, use this as the sub unit spawn
			// location.
			if (unitAttributes.SpecialAbility() > 0) {
				switch (unitAttributes.SpecialAbility()) {
				case 1:
					// Killed by conventional weapon, spawn units.
					m_UnitPool.addSpecialUnits(this, m_PositionOffset, m_fMaxHealth * 0.1f);
					break;
				case 2:
					break;
				case 3:
					break;
				}
			}

			// mark as killed.
			m_UnitManager.unitKilled(this, unitAttributes);

			if (unitAttributes.IsOrganicUnit() == false) {
				// Effects are placed at the rotation centre, not at the sprite origin.
				m_UnitManager.ExplosionManager().addExplosion(this.Position().x + this.RotCenterX(), this.Position().y + this.RotCenterY());
				m_UnitManager.Camera().Shake(5.0f, 0.65f);
			} else {
				// organic unit
				m_UnitManager.DecalManager().addBloodDecal(this.Position().x + this.RotCenterX(), this.Position().y + this.RotCenterY());
			}

			// remove and reset any animation sprite.
			m_UnitManager.AnimationManager().removeAnimation(m_iAnimationSpriteIndex);
			// -1 stops moveAlongPath from updating an animation that has been removed.
			m_iAnimationSpriteIndex = -1;

			m_bActive = false;

		} else if (Finished()) {
			// Only ground units pass true here, so air units reaching the end leave base health
			// alone.
			m_UnitManager.unitReachedEnd(unitAttributes.IsAirUnit() == false); // air units donn't effect base health
			killUnit();

			m_bActive = false;

		} else { // active unit
			// Exact comparison: only a unit whose health differs from max shows damage effects.
			if (m_fHealth != m_fMaxHealth) {
				m_fDamageSmokeTimer += elapsedTime;
				m_fDamageFireTimer += elapsedTime;
				// Show health when damaged.
				if (m_fHealth < m_fMaxHealth * FIRE_PARTICLE_PERCENT) {
					if (unitAttributes.IsOrganicUnit() == false) {
						if (m_fDamageSmokeTimer > SMOKE_DELAY) {
							m_UnitManager.DamageParticles().addParticle(m_Position.x + m_fRotCenterX, m_Position.y + m_fRotCenterY, -10.0f,
									-10.0f);
							m_fDamageSmokeTimer = 0.0f;
						}

					}

					float barWidth = m_BarOutlineSprite.getWidth();
					// Bar length is in proportion to health, for example a bar 40 wide at 50 of
					// 100 health gives 20.
					float healthWidth = barWidth * m_fHealth / m_fMaxHealth;

					// Centred over the scaled sprite width and placed 35 units from the position.
					m_BarOutlineSprite.setPosition(m_Position.x + m_Sprite.getWidthScaled() / 2.0f - barWidth * .5f, m_Position.y - 35.0f);
					m_BarOutlineSprite.setVisible(true);

					m_BarInnerSprite.setPosition(m_Position.x + m_Sprite.getWidthScaled() / 2.0f - barWidth * 0.5f, m_Position.y - 35.0f);
					m_BarInnerSprite.setVisible(true);
					m_BarInnerSprite.setScale(healthWidth, 5.f);
				}

				// extra effects for badly damaged units.
				if (m_fHealth < m_fMaxHealth * 0.3f && unitAttributes.IsOrganicUnit() == false) {
					if (m_fDamageFireTimer > FIRE_DELAY) {

						// nextFloat is in [0, 1), so the drift is in [-5, 5).
						float randX = UnitManager.RANDOM.nextFloat() * 10 - 5.0f;
						float randY = UnitManager.RANDOM.nextFloat() * 10 - 5.0f;
						m_UnitManager.FireParticles().addParticle(m_Position.x + m_fRotCenterX, m_Position.y + m_fRotCenterY, randX, randY);
						m_fDamageFireTimer = 0.0f;
					}
				}
			}

			// base implementation, ground units
			moveAlongPath(unitAttributes, elapsedTime);

		}
	}

	protected void moveAlongPath(UnitAttributes unitAttributes, float elapsedTime) {
		float xDistance = m_EndNodePosition.x - m_StartNodePosition.x;
		float yDistance = m_EndNodePosition.y - m_StartNodePosition.y;

		final float pathLength = (float) Math.sqrt((xDistance * xDistance) + (yDistance * yDistance));

		// Speed is divided by the segment length so the unit moves at constant speed whatever the
		// length. For example, speed 50, coefficient 1, length 200 and elapsed 0.1 add 0.025, so
		// the segment takes 40 such steps. A zero-length segment divides by zero, and with
		// positive speed the float result is infinite, so the check below ends the segment at
		// once.
		m_fTime += (unitAttributes.Speed() * m_fSpeedCoefficient / pathLength * elapsedTime);

		// check if end node has been reached exactly, or close over range 1.0
		LushingtonLevel level = m_UnitManager.Level();

		if (m_iEndNodeIndex >= level.getWayPoints().length) {
			throw new RuntimeException("Unit Manager : Unit referenced way point out of range.");
		}

		LevelNode endNode = level.getWayPoints()[m_iEndNodeIndex];
		// A segment ends on exact arrival at the end node or once time passes 1. Position is not
		// moved on that frame.
		if ((m_Position.x == endNode.Position().x && m_Position.y == endNode.Position().y) || m_fTime > 1.0f) {
			// path coord was finished
			// predict next node, if there is none, unit reached enemy
			// impact
			if (endNode.m_Connections == null || endNode.m_Connections.length == 0) {
				m_bFinished = true;
			} else {
				// predict next node
				m_PrevNodePosition.x = m_StartNodePosition.x;
				m_PrevNodePosition.y = m_StartNodePosition.y;
				m_StartNodePosition.x = endNode.Position().x;
				m_StartNodePosition.y = endNode.Position().y;
				m_iCurrentNodeIndex = endNode.NodeIndex();

				m_iEndNodeIndex = endNode.getRandomChildIndex();
				if (m_iEndNodeIndex != -1) {
					LevelNode nextNode = level.getWayPoints()[m_iEndNodeIndex];
					m_EndNodePosition.x = nextNode.Position().x;
					m_EndNodePosition.y = nextNode.Position().y;

					m_iNextNodeIndex = nextNode.getRandomChildIndex();
					if (m_iNextNodeIndex != -1) {
						LevelNode predictNode = level.getWayPoints()[m_iNextNodeIndex];

						m_NextNodePosition.x = predictNode.Position().x;
						m_NextNodePosition.y = predictNode.Position().y;

					} else {
						// no node for prediction (unit will reach destination)
						m_NextNodePosition.x = nextNode.Position().x;
						m_NextNodePosition.y = nextNode.Position().y;
					}

				} else {
					// no end node to move to
					m_bFinished = true;
				}

				// Time restarts at 0 for the new segment, and any overshoot past 1 is dropped, so
				// the next frame starts at the new start node.
				m_fTime = 0.0f;

			}

			// update hit area rectangle too
			HitArea().setPosition(m_Position.x, m_Position.y);

		} else {
			// end node not reached, interpolate between last, this and next
			// node position

			m_PositionLast.x = m_Position.x;
			m_PositionLast.y = m_Position.y;

			// A control point at exactly (0, 0) counts as unset and is replaced by its neighbour,
			// so a waypoint at the origin is handled the same way.
			if (m_PrevNodePosition.x == .0f && m_PrevNodePosition.y == .0f) {
				m_PrevNodePosition.x = m_StartNodePosition.x;
				m_PrevNodePosition.y = m_StartNodePosition.y;
			}
			if (m_NextNodePosition.x == .0f && m_NextNodePosition.y == .0f) {
				m_NextNodePosition.x = m_EndNodePosition.x;
				m_NextNodePosition.y = m_EndNodePosition.y;
			}

			// Catmull-Rom through prev, start, end and next. At time 0 it gives 0.5 * 2 * start =
			// start, and at time 1 the terms reduce to 0.5 * 2 * end = end, so consecutive
			// segments join at the waypoints.
			final float squared = m_fTime * m_fTime;
			final float cubed = m_fTime * squared;

			// catmull rom spline
			m_Position.x = 0.5f * ((2.0f * m_StartNodePosition.x) + (-m_PrevNodePosition.x + m_EndNodePosition.x) * m_fTime
					+ (2.0f * m_PrevNodePosition.x - 5.0f * m_StartNodePosition.x + 4.0f * m_EndNodePosition.x - m_NextNodePosition.x) * squared + (-m_PrevNodePosition.x
					+ 3.0f * m_StartNodePosition.x - 3.0f * m_EndNodePosition.x + m_NextNodePosition.x)
					* cubed);
			m_Position.y = 0.5f * ((2.0f * m_StartNodePosition.y) + (-m_PrevNodePosition.y + m_EndNodePosition.y) * m_fTime
					+ (2.0f * m_PrevNodePosition.y - 5.0f * m_StartNodePosition.y + 4.0f * m_EndNodePosition.y - m_NextNodePosition.y) * squared
					+ (-m_PrevNodePosition.y + 3.0f * m_StartNodePosition.y - 3.0f * m_EndNodePosition.y + m_NextNodePosition.y) * cubed);

			// apply position offset
			m_Position.x = m_Position.x + m_PositionOffset.x;
			m_Position.y = m_Position.y + m_PositionOffset.y;

			// update hit area rectangle too
			HitArea().setPosition(m_Position.x, m_Position.y);

			// update sprite position
			updateSpritePosition();

			// update rotation
			float rotation = (float) Math.atan2(m_Position.x - m_PositionLast.x, -(m_Position.y - m_PositionLast.y));

			m_fRotation = (float) (Math.toDegrees(rotation) - 90.0f);

			// update the sprites rotation.
			m_Sprite.setRotation(m_fRotation);
			if (m_ShadowSprite != null && m_ShadowSprite.isVisible())
				m_ShadowSprite.setRotation(m_fRotation);

			// apply the new rotation to any trail animation.
			if (m_iAnimationSpriteIndex != -1) {
				// update the trail animation.
				m_UnitManager.AnimationManager().AnimationInstances().get(m_iAnimationSpriteIndex).CenterPosition().x = m_Position.x;
				m_UnitManager.AnimationManager().AnimationInstances().get(m_iAnimationSpriteIndex).CenterPosition().y = m_Position.y;
				m_UnitManager.AnimationManager().AnimationInstances().get(m_iAnimationSpriteIndex)
						.Rotation((float) (Math.toDegrees(rotation) - 90.0f));
			}
		}
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/** Reset to initial settings. Called from the constructor to set defaults. */
	public void reset() {
		// Health is 0 here, so a fresh or reset instance counts as dead until reInit.
		m_HitArea = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
		m_PositionLast = Vector2.Zero();
		m_MovementVector = Vector2.Zero();
		m_fRotation = 0.0f;
		m_bFinished = false;
		m_fTime = 0.0f;
		m_fHealth = 0.0f;
		m_fStillToMove = 0.0f;
		m_bActive = false;
	}

	/**
	 * initialise must have run first. The start node must have a child, because its index is used
	 * directly.
	 */
	public void reInit(UnitAttributes unitAttributes, int unitAttributesIndex, LevelNode startNode, float dx, float dy, float health, float maxHealth,
			float speedCoefficient) {

		m_iUnitAttributeIndex = unitAttributesIndex;

		m_iEndNodeIndex = startNode.getRandomChildIndex();
		m_iCurrentNodeIndex = startNode.NodeIndex();
		m_StartNodePosition.x = startNode.Position().x;
		m_StartNodePosition.y = startNode.Position().y;
		// A reused instance drops its last unit's control point, so the first segment starts as
		// on a fresh one.
		m_PrevNodePosition.x = startNode.Position().x;
		m_PrevNodePosition.y = startNode.Position().y;

		m_EndNodePosition.x = m_UnitManager.Level().getWayPoints()[m_iEndNodeIndex].Position().x;
		m_EndNodePosition.y = m_UnitManager.Level().getWayPoints()[m_iEndNodeIndex].Position().y;

		m_iNextNodeIndex = m_UnitManager.Level().getWayPoints()[m_iEndNodeIndex].getRandomChildIndex();

		// The unit is spawned only if the first end node also has a child. Otherwise it is killed
		// straight away.
		if (m_iNextNodeIndex != -1) {
			m_NextNodePosition.x = m_UnitManager.Level().getWayPoints()[m_iNextNodeIndex].Position().x;
			m_NextNodePosition.y = m_UnitManager.Level().getWayPoints()[m_iNextNodeIndex].Position().y;

			m_fTime = 0.0f;
			m_fSpeedCoefficient = speedCoefficient;

			m_Position.x = startNode.Position().x;
			m_Position.y = startNode.Position().y;

			m_PositionOffset.x = dx;
			m_PositionOffset.y = dy;

			m_bFinished = false;
			m_fHealth = health;
			m_fMaxHealth = maxHealth;
			// A unit given zero or negative health starts inactive.
			m_bActive = m_fHealth > 0.0f ? true : false;
			m_bConfirmKilled = false;
			m_fStillToMove = 0.0f;

			m_HitArea.setWidth(unitAttributes.TextureRegion().getWidth());
			m_HitArea.setHeight(unitAttributes.TextureRegion().getHeight());
			// The hit area is never smaller than 20 by 20, so small textures can still be hit.
			if (m_HitArea.Width < 20.0f)
				m_HitArea.setWidth(20.0f);
			if (m_HitArea.Height < 20.0f)
				m_HitArea.setHeight(20.0f);
			m_fRotCenterX = unitAttributes.RotationalCenter().x;
			m_fRotCenterY = unitAttributes.RotationalCenter().y;

			if (m_Sprite == null) {
				m_Sprite = new Sprite(m_Position.x, m_Position.y, unitAttributes.TextureRegion());
				m_Sprite.setRotationCenter(m_fRotCenterX, m_fRotCenterY);
			} else {
				m_Sprite.reset();
				m_Sprite.setTextureRegion(unitAttributes.TextureRegion());
				m_Sprite.setWidth(unitAttributes.TextureRegion().getWidth());
				m_Sprite.setHeight(unitAttributes.TextureRegion().getHeight());
				m_Sprite.setRotationCenter(m_fRotCenterX, m_fRotCenterY);
			}

			// If this unit flies i.e. it's an air craft, then render a shadow
			if (unitAttributes.IsAirUnit()) {
				// Air units are drawn 1.3 times larger and get a black shadow at half alpha.
				m_Sprite.setScale(1.30f);

				if (m_ShadowSprite == null) {
					m_ShadowSprite = new Sprite(m_Position.x + SHADOW_X_OFFSET, m_Position.y + SHADOW_Y_OFFSET, unitAttributes.TextureRegion());
					m_ShadowSprite.setColor(.0f, .0f, .0f, .5f);
					m_ShadowSprite.setRotationCenter(m_fRotCenterX, m_fRotCenterY);
				} else {
					m_ShadowSprite.reset();
					m_ShadowSprite.setColor(.0f, .0f, .0f, .5f);
					m_ShadowSprite.setTextureRegion(unitAttributes.TextureRegion()); // new sprite added to an existing one, so need to update
					m_ShadowSprite.setWidth(unitAttributes.TextureRegion().getWidth());
					m_ShadowSprite.setHeight(unitAttributes.TextureRegion().getHeight());
					m_ShadowSprite.setRotationCenter(m_fRotCenterX, m_fRotCenterY);
				}
			} else {
				m_Sprite.setScale(1.0f);
				// A pooled instance reused for a ground unit hides the shadow left from an air
				// unit.
				if (m_ShadowSprite != null)
					m_ShadowSprite.setVisible(false);
			}

			// make sure the unit has a health bar sprite
			if (m_BarOutlineSprite == null) {
				// Bars stay hidden until the unit is damaged.
				m_BarOutlineSprite = new Sprite(0.0f, 0.0f, m_UnitPool.BarOutlineRegion());
				m_BarOutlineSprite.setVisible(false);
			}
			if (m_BarInnerSprite == null) {
				m_BarInnerSprite = new Sprite(0.0f, 0.0f, m_UnitPool.BarInnerRegion());
				m_BarInnerSprite.setVisible(false);
				// Scaling from (0, 0) keeps the left end fixed and shrinks the bar towards it.
				m_BarInnerSprite.setScaleCenter(0.0f, 0.0f); // only scale right end of bar
			}
		} else {
			// no node beyond the first end node, the unit is not spawned
			killUnit();
		}
	}

	/**
	 * killUnit sets -1, so killed units always report dead.
	 */
	public boolean isDead() {
		return m_fHealth <= 0.0f;
	}

	/**
	 * Health -1 makes isDead true. All four sprites are detached from their parents and hidden,
	 * and any trail animation is released.
	 */
	public void killUnit() {
		m_fHealth = -1.0f;
		m_MovementVector.x = 0.0f;
		m_MovementVector.y = 0.0f;

		if (m_Sprite != null) {
			if (m_Sprite.hasParent())
				m_Sprite.detachSelf();
			m_Sprite.setVisible(false);
		}
		if (m_ShadowSprite != null) {
			if (m_ShadowSprite.hasParent())
				m_ShadowSprite.detachSelf();
			m_ShadowSprite.setVisible(false);
		}
		if (m_BarInnerSprite != null) {
			if (m_BarInnerSprite.hasParent())
				m_BarInnerSprite.detachSelf();
			m_BarInnerSprite.setVisible(false);
		}
		if (m_BarOutlineSprite != null) {
			if (m_BarOutlineSprite.hasParent())
				m_BarOutlineSprite.detachSelf();
			m_BarOutlineSprite.setVisible(false);
		}

		// remove and reset any animation sprite.
		m_UnitManager.AnimationManager().removeAnimation(m_iAnimationSpriteIndex);
		m_iAnimationSpriteIndex = -1;
	}

	/**
	 * Returns true only for the hit that first takes health to zero or below. Later hits on the
	 * dead unit return false until reInit clears the flag.
	 */
	public boolean dealDamage(float fDamage) {
		boolean justDestroyed = false;
		m_fHealth -= fDamage;

		if (m_fHealth <= 0.0f) {
			killUnit();

			// destroy, do what ever will be done where so far, just deactivate it.
			if (!m_bConfirmKilled) {
				justDestroyed = true;
				m_bConfirmKilled = true;
			}
		}
		return justDestroyed;
	}

	/**
	 * Updates the position of the associated sprite.
	 * 
	 * TODO: make the update only occur when the position changes.
	 */
	public void updateSpritePosition() {
		if (m_Sprite != null && m_Position != null) {
			m_Sprite.setPosition(m_Position.x, m_Position.y);
		}

		if (m_ShadowSprite != null && m_Position != null) {
			m_ShadowSprite.setPosition(m_Position.x + SHADOW_X_OFFSET, m_Position.y + SHADOW_Y_OFFSET);
		}
	}

	public void reloadUnit(UnitAttributes unitAttributes) {
		if (m_Sprite == null) {
			m_Sprite = new Sprite(m_Position.x, m_Position.y, unitAttributes.TextureRegion());
			if (Active())
				m_Sprite.setVisible(true);
		}

		if (m_ShadowSprite == null) {
			m_ShadowSprite = new Sprite(m_Position.x + SHADOW_X_OFFSET, m_Position.y + SHADOW_Y_OFFSET, unitAttributes.TextureRegion());
			m_ShadowSprite.setColor(.0f, .0f, .0f, .5f);
			// The shadow is shown only for an active air unit.
			if (Active() && unitAttributes.IsAirUnit())
				m_ShadowSprite.setVisible(true);
		}

		// make sure the unit has a health bar sprite
		if (m_BarOutlineSprite == null) {
			m_BarOutlineSprite = new Sprite(0.0f, 0.0f, m_UnitPool.BarOutlineRegion());
			m_BarOutlineSprite.setVisible(false);
		}
		if (m_BarInnerSprite == null) {
			m_BarInnerSprite = new Sprite(0.0f, 0.0f, m_UnitPool.BarInnerRegion());
			m_BarInnerSprite.setVisible(false);
			m_BarInnerSprite.setScaleCenter(0.0f, 0.0f); // only scale right end of bar
		}
	}
}
