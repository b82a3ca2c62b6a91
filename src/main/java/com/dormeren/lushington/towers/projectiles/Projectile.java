package com.dormeren.lushington.towers.projectiles;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.MathHelper;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.lushington.decals.ExplosionManager;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.units.UnitInstance;

import java.util.Random;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A pooled projectile owned by ProjectileManager. It is reused through reInit rather than created
 * per shot, and it is only updated while active.
 */
public class Projectile {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------
	
	public static final float PROJECTILE_COLLISION_SIZE = 8.0f;
	
	private static final float PROJECTILE_SMOKE_EMIT_TIMER = 0.05f;
	private static final float MAX_TURN_ANGLE = 0.095f;
	
	/**
	 * Shared by all projectiles, so the lifetime spread in reInit needs no generator per instance.
	 */
	protected static final Random m_Random = new Random();
	
	// ---------------------------------------------
	// Members
	// ---------------------------------------------

	private ProjectileManager m_ProjectileManager;
	private ExplosionManager m_ExplosionManager;
	private UnitInstance m_UnitInstance;
	private TowerInstance m_TowerInstance;
	private int m_iSplashRadius;
	private int m_iGroundDecal = 0;
	
	// Basics 
    private float m_fCurrentProjectileSpeed;
    
	protected Sprite m_Sprite;
	protected boolean m_bActive;
	protected Rectangle m_Area = new Rectangle(0, 0, 4, 4);
	protected float m_fTotalTime;
	protected float m_fLifeTime;
	protected float m_fRotation, m_fSpriteRotation, m_fRotationSpeed;
	
	/** Active if the projectile has hit something */
	private boolean m_bAlreadyHit;

	private float m_fDamage;
	
	protected TextureRegion m_TextureRegion;
	
	private boolean m_bKillOnHit;
	private boolean m_bIsHoming;	
	private boolean m_bEmitsSmoke;
	private boolean m_bExplodeOnHit;
	
	private float m_fEmitTimer;

	// Position and Movement 
	protected Vector2 m_Position;
	protected Vector2 m_Velocity;
	protected Vector2 m_Acceleration;
	protected float m_fAlpha;
	protected float m_fScale;
	protected float m_fFriction;
		
	// ---------------------------------------------
	// Accessors
	// ---------------------------------------------

	public float Rotation() {
		return m_fRotation;
	}
	
	public void Rotation(float rot) {
		m_fRotation = rot;
	}
	
	/** The current acceleration */
	public Vector2 Acceleration() {
		return m_Acceleration;
	}

	/** The current velocity */
	public Vector2 Velocity() {
		return m_Velocity;
	}

	/** The remaining lifetime of this projectile */
	public float LifeTime() {
		return m_fLifeTime;
	}

	/** Returns how much time has elapsed since the particle was born */
	public float InvertedLifeTime() {
		// LifeTime counts down from the total set by LifeTime(float), so the difference is the
		// time already lived. A total of 2.0 with 0.5 remaining gives 1.5.
		return m_fTotalTime - m_fLifeTime;
	}

	/** If this projectile is alive */
	public boolean Active() {
		return m_bActive;
	}

	/**
	 * Also sets the total, so InvertedLifeTime starts at zero.
	 */
	public void LifeTime(float value) {
		m_fLifeTime = value;
		m_fTotalTime = m_fLifeTime;
	}

	public void Scale(float value) {
		m_fScale = value;
	}

	public Sprite Sprite() {
		return m_Sprite;
	}
	
	public void Sprite(Sprite sprite) {
		m_Sprite = sprite;
	}

	public Vector2 Position() {
		return m_Position;
	}
	
	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	/**
	 * Creates a new, inactive projectile
	 */
	public Projectile(ProjectileManager projectileManager, ExplosionManager explosionManager) {

		// register parent pointer
		m_ProjectileManager = projectileManager;
		m_ExplosionManager = explosionManager;
		m_Position = Vector2.Zero();
		m_Velocity = Vector2.Zero();
		m_Acceleration = Vector2.Zero();		
		m_fAlpha = 1.0f;
		m_fScale = 1.0f;
		m_fFriction = 0.98f;
	}
		
	public void resetParticle() {
				
		m_Position.x = 0.0f; m_Position.y = 0; 
		m_fTotalTime = 0.0f; m_fLifeTime = 0;  
		m_Velocity.x = 0; m_Velocity.y = 0; 
		m_Acceleration.x = 0; m_Acceleration.y = 0; 
		m_fAlpha = 1.0f; 
		m_fScale = 1.0f; 
		m_fFriction = 1.0f;
		
		m_Position.x = 0; m_Position.y = 0;
		m_Velocity.x = 0; m_Velocity.y = 0;
		m_Acceleration.x = 0; m_Acceleration.y = 0;
		
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void onUpdate(float elapsed) {
		
		// Moving before checking makes the collision test use this frame's position.
		moveProjectile(elapsed);
		
		checkProjectile(elapsed);
		
		// Ageing comes after the hit check, so a projectile in its last frame can still hit.
		m_fLifeTime -= elapsed;
		if (m_fLifeTime <= 0)
			killProjectile();
		
		// Covers both ways of dying, a kill-on-hit and an expired lifetime. The manager stops
		// updating inactive projectiles, so the decal is added once, where the projectile stopped.
		if (m_bActive == false) {
			addDecal();
		}
	}

	/**
	 * The sprite must already be assigned, because its scaled size is read below. Homing rounds
	 * also need a non-null target and tower. The ready flag is not read.
	 */
	public void reInit(float x, float y, float dx, float dy, UnitInstance unitTarget, TowerAttributes towerAttr, TowerInstance towerInst, float damage, boolean ready, boolean explode) {

		// Sets friction to 1.0, so after reInit straight rounds do not slow down.
		resetParticle();
		
		m_bAlreadyHit = false;
		m_iGroundDecal = towerAttr.DecalSize();
		m_Position.x = x;
		m_Position.y = y;
		m_fDamage = damage;
		m_bActive = true;
		m_TowerInstance = towerInst;
		m_UnitInstance = unitTarget;
		// Lifetime is spread to 75%-125% of the round life span. A span of 2.0 gives between 1.5
		// and 2.5 seconds.
		LifeTime(towerAttr.RoundLifeSpan() * (0.75f + m_Random.nextFloat() * 0.5f));
		m_bKillOnHit = towerAttr.RoundKillOnHit();
		m_bIsHoming = towerAttr.Homing();
		m_bExplodeOnHit = explode;
		
		m_bEmitsSmoke = towerAttr.RoundEmitsSmoke();
		m_fEmitTimer = 0f;
		m_fCurrentProjectileSpeed = towerAttr.RoundVelocity();
		
		m_Area.X -= m_Sprite.getWidthScaled();
		m_Area.Y -= m_Sprite.getWidthScaled();
		m_Area.setWidth(m_Sprite.getWidthScaled() * 2);
		m_Area.setHeight(m_Sprite.getHeightScaled() * 2);
		
		// Straight rounds get a fixed direction and sprite angle once, here. Homing rounds steer
		// every frame in moveProjectile.
		if (!m_bIsHoming) {
			m_Acceleration.x = dx;
			m_Acceleration.y = dy;
			// Normalising first makes the launch speed RoundVelocity, whatever the length of (dx,
			// dy).
			m_Acceleration.nor();
			m_Acceleration.x *= towerAttr.RoundVelocity();
			m_Acceleration.y *= towerAttr.RoundVelocity();
			
			double newRot = 0.0f;	// rotation angle of new trajectory in radians		
			float angleFactor = 0.5f;
			
			/* atan() only ranges from -90 to +90 degrees, so the result is shifted by
			a quarter turn depending on the sign of the x direction to get the full
			angle of the trajectory. */
			if (m_Acceleration.x != 0.0f && m_Acceleration.y != 0.0f) {						
				newRot = Math.atan(m_Acceleration.y / m_Acceleration.x);
			}		
			else {
				if ((m_Acceleration.y == 0) && (m_Acceleration.y > 0)) 
					angleFactor = 0.0f;
			}
		
			if (m_Acceleration.x < 0)
					newRot -= (Math.PI * angleFactor);
			else 
					newRot += (Math.PI * angleFactor);
				
			// Brings negative angles into [0, 2π) before converting to degrees.
			while (newRot < 0)
			 	newRot += 2 * Math.PI;
			
			m_fSpriteRotation = (float) Math.toDegrees(newRot) - 90.0f;			
		} else {
			// The tower rotation is held in degrees. Homing rounds start along the tower's facing
			// and take at most one MAX_TURN_ANGLE step toward the target.
			m_fRotation = MathHelper.ToRadians(m_TowerInstance.Rotation());
			
			m_fRotation = TurnToFace(m_Position.x, m_Position.y, m_UnitInstance.Position().x, m_UnitInstance.Position().y, m_fRotation, MAX_TURN_ANGLE);			
		}
		
		if (m_Sprite!=null) {
			m_Sprite.setPosition(x, y);
			m_Sprite.setRotation(m_fSpriteRotation);
			m_Area.setPosition(x, y);
			m_Area.setWidth(m_Sprite.getWidthScaled());
			m_Area.setHeight(m_Sprite.getHeightScaled());
		}		
	}
	
	/**
	 * Adds a ground decal of the size given by the tower attributes
	 */
	private void addDecal() {
		// Any value other than 1 to 3 adds no decal. The large decal ignores direction.
		switch (m_iGroundDecal) {
			case 1: m_ProjectileManager.DecalManager().addSmallDecal(m_Position.x, m_Position.y, m_Velocity.x, m_Velocity.y); break;
			case 2: m_ProjectileManager.DecalManager().addMediumDecal(m_Position.x, m_Position.y, m_Velocity.x, m_Velocity.y); break;
			case 3: m_ProjectileManager.DecalManager().addLargeDecal(m_Position.x, m_Position.y); break;
		}
	}
	
	/**
	 * Only hides the sprite. It stays attached to the layer so the pool can reuse it.
	 */
	public void killProjectile() {
		m_bActive = false;
		m_Sprite.setVisible(false);	
	}
	
	/**
	 * Turns to face the given position, limiting so it doesn't take more than maxTurn in one call.
	 * @param x - position of turn centre
	 * @param y - position of turn centre
	 * @param faceX - position to face
	 * @param faceY - position to face
	 * @param currentAngle - current angle in radians
	 * @param maxTurn - max amount to turn in one call
	 * @return angle in radians
	 */
	private float TurnToFace(float x, float y, float faceX, float faceY, float currentAngle, float maxTurn) {	
		// returns new rotation value, so we know how where to draw			
	    return WrapAngle(MathHelper.Clamp(WrapAngle((float) Math.atan2((faceY-y), (faceX-x)) - currentAngle), -maxTurn, maxTurn) + currentAngle);
	}
	
	/**
	 * Push the number between -Pi and +Pi 
	 */
	private static float WrapAngle(float radians) {
		
		// The constants approximate π and 2π. The loops handle angles several turns out of range,
		// so 7.0 becomes about 0.717.
		while (radians < -3.141593f)
			radians += 6.283185f;
	    
	    while (radians > 3.141593f)
	    	radians -= 6.283185f;
	    
	    return radians;
	}
	
	/**
	 * Check to see if this projectile hits the given area
	 */
	public boolean checkCollides(Rectangle area) {
		return m_Area.intersects(area);
	}

	private void moveProjectile(float elapsed) {

		// Straight rounds integrate velocity with friction. Homing rounds ignore velocity and move
		// at a fixed speed along their heading.
		if (!m_bIsHoming) {
			// The acceleration set in reInit is added to the zero velocity on the first frame
			// and zeroed afterwards, so a RoundVelocity of 100 moves at 100 from then on.
			m_Velocity.x = m_Velocity.x + m_Acceleration.x;
			m_Velocity.y = m_Velocity.y + m_Acceleration.y;
			
			m_Position.x = m_Position.x + (m_Velocity.x * elapsed);
			m_Position.y = m_Position.y + (m_Velocity.y * elapsed);
			
			m_Velocity.x *= m_fFriction;
			m_Velocity.y *= m_fFriction;
			
			m_Acceleration.x = 0;
			m_Acceleration.y = 0;
			
			if (m_Sprite!=null) {
				m_Sprite.setRotation(m_fSpriteRotation);
			}
		} else {
			// The turn is capped at 0.095 rad (about 5.4 degrees) per frame, not per second, so
			// the turn rate depends on frame rate.
			m_fRotation = TurnToFace(m_Position.x, m_Position.y, m_UnitInstance.Position().x, m_UnitInstance.Position().y, m_fRotation, MAX_TURN_ANGLE);

			float MoveX =  (float) Math.cos(m_fRotation);
			float MoveY =  (float) Math.sin(m_fRotation);

			m_Position.x += (MoveX * m_fCurrentProjectileSpeed) * elapsed;
			m_Position.y += (MoveY * m_fCurrentProjectileSpeed) * elapsed;
			
			m_Sprite.setRotation(MathHelper.ToDegrees(m_fRotation));
		}
		
		if (m_Sprite!=null) {
			m_Sprite.setPosition(m_Position.x, m_Position.y);
			m_Sprite.setAlpha(m_fAlpha);
			m_Sprite.setScale(m_fScale);
		}
		
		m_Area.setPosition(m_Position.x - 4, m_Position.y - 4);
		
	}
	
	private void checkProjectile(float elapsed) {
		// Only the assigned target unit is tested for collision.
		if (checkCollides(m_UnitInstance.HitArea())){
			// Damage and the explosion happen once per projectile. A round not killed on hit keeps
			// flying but deals no more damage.
			if (!m_bAlreadyHit) {
				// Direct damage applies only without a splash radius. A kill reported by
				// dealDamage is credited to the firing tower.
				if (m_iSplashRadius == 0) {
					if (m_UnitInstance.dealDamage(m_fDamage)) m_TowerInstance.addKill();
				}					
				if (m_bExplodeOnHit && m_ExplosionManager !=null)
					m_ExplosionManager.addSmallExplosion(m_Position.x, m_Position.y);				
				m_bAlreadyHit = true;
			}
			if (m_bKillOnHit) {
				killProjectile();
				return;
			}
		} 
		// The smoke trail stops once the round has hit something.
		if (!m_bAlreadyHit) {	
			if (m_bEmitsSmoke) {			
				m_fEmitTimer -= elapsed;
				// The timer starts at 0, so the first puff appears on the first frame, then at
				// most one per frame every 0.05 seconds. Puffs take a tenth of the round's
				// velocity.
				if (m_fEmitTimer < 0) {
					m_ProjectileManager.ProjectileTrails().addParticle(m_Position.x, m_Position.y, m_Velocity.x * 0.1f, m_Velocity.y * 0.1f);
					m_fEmitTimer = PROJECTILE_SMOKE_EMIT_TIMER;										
				}
			}
		}
	}

}
