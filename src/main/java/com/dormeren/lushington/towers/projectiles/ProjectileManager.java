/*
 * Keeps a fixed pool of projectiles, one smoke-trail particle system they all share, and a layer
 * entity that holds their sprites. The calls must come in order: the constructor configures the
 * trail system, initialise takes the tower, decal and explosion managers from the game,
 * onLoadResources creates the layer, gives each tower its round texture and fills the pool, and
 * onLoadScene attaches the trails to the layer. Each frame, onUpdate advances only the active
 * projectiles. addProjectile revives the first inactive one, so a projectile goes back to the pool
 * as soon as it deactivates itself.
 */
package com.dormeren.lushington.towers.projectiles;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.library.particles.initialisers.AlphaInitialiser;
import com.dormeren.library.particles.initialisers.FrictionInitialiser;
import com.dormeren.library.particles.initialisers.LifeTimeInitialiser;
import com.dormeren.library.particles.initialisers.ScaleInitialiser;
import com.dormeren.library.particles.modifiers.AlphaSpanModifier;
import com.dormeren.library.particles.modifiers.ConstantSpinModifier;
import com.dormeren.library.particles.modifiers.WindModifier;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.decals.DecalManager;
import com.dormeren.lushington.decals.ExplosionManager;
import com.dormeren.lushington.resources.ParticleTextureResource;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.towers.TowerManager;
import com.dormeren.lushington.units.UnitInstance;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class ProjectileManager {
	
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final int MAX_PROJECTILES = 300;
	
	/**
	 * Passed to the trail system's LifeTimeInitialiser, so each smoke puff gets this many seconds
	 * to live.
	 */
	private static final float SMOKE_LIFETIME = 1.2f;
	private static final int MAX_TRAIL_PARTICLES = 150;
	
	// ---------------------------------------------
	// Member
	// ---------------------------------------------
	
	private ArrayList<Projectile> m_Projectiles;
	/**
	 * Every projectile adds puffs here through ProjectileTrails() while it emits smoke and has not
	 * yet hit its target.
	 */
	private ParticleSystem m_ProjectileTrails;
	private TowerManager m_TowerManager;
	private ExplosionManager m_ExplosionManager;
	private DecalManager m_DecalManager;	

	/**
	 * Parent of every projectile sprite and of the trail particles. It is created in
	 * onLoadResources, so it stays null until then.
	 */
	private Entity m_ProjectileLayer;
	private ParticleTextureResource m_ParticleTextureResource;
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------
	
	public Entity ProjectileLayer() {
		return m_ProjectileLayer;
	}

	public DecalManager DecalManager() {
		return m_DecalManager;
	}

	public ParticleSystem ProjectileTrails() {
		return m_ProjectileTrails;
	}

	// ---------------------------------------------
	// Constructors
	// ---------------------------------------------
	
	public ProjectileManager() {
		super();
		
		m_Projectiles = new ArrayList<Projectile>();		
		m_ProjectileTrails = new ParticleSystem("particleDamagedWhite", MAX_TRAIL_PARTICLES);
		
		m_ProjectileTrails.addParticleInitialiser(new FrictionInitialiser(0.9f));
		m_ProjectileTrails.addParticleInitialiser(new LifeTimeInitialiser(SMOKE_LIFETIME));
		m_ProjectileTrails.addParticleInitialiser(new AlphaInitialiser(0.5f, 1.0f));
		m_ProjectileTrails.addParticleInitialiser(new ScaleInitialiser(0.3f, 0.8f));

		m_ProjectileTrails.addParticleModifier(new AlphaSpanModifier(0.4f, 0.0f, 0.2f, 0.90000004f));
		m_ProjectileTrails.addParticleModifier(new ConstantSpinModifier(0.0f, 160.0f));
		m_ProjectileTrails.addParticleModifier(new WindModifier(11.0f, -6.0f, 5.0f, 4.0f, 10, 20));
	}
	
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void initialise(LushingtonGame game) {
		
		m_TowerManager = game.TowerManager();
		m_ParticleTextureResource = game.ParticleTextureResource();
		m_DecalManager = game.DecalManager();
		// Must be set before onLoadResources, because each pooled projectile gets this reference
		// once, in its constructor.
		m_ExplosionManager = game.ExplosionManager();
		
		game.ParticleSystemManager().addParticleSystem(m_ProjectileTrails);
		m_ProjectileTrails.initialise(game.ParticleTextureResource());
	}
	
	public void onLoadResources(Context applicationContext, Engine engine, ArrayList<TowerAttributes> towerAttributes) {
		
		m_ProjectileLayer = new Entity();
		
		m_ProjectileTrails.onLoadResources(applicationContext, engine);
		
		// Add texture regions
		for (int j = 0; j < towerAttributes.size(); j++) {
			// A tower with no projectile asset keeps whatever round texture region it already had,
			// and addProjectile later reads that region for its sprites.
			if (towerAttributes.get(j).ProjectileAssetFilename() != null) {
				towerAttributes.get(j).RoundTextureRegion(
					m_ParticleTextureResource.GetTextureRegionLibrary().get(towerAttributes.get(j).ProjectileAssetFilename()));				
			}
		}
		// Fill the projectile pool
		for (int i = 0; i < MAX_PROJECTILES; i++) {
			// Projectiles start out inactive and without a sprite; addProjectile creates a sprite
			// the first time each one is used.
			Projectile projectile = new Projectile(this, m_ExplosionManager);
			m_Projectiles.add(projectile);
		}
	}
	
	public void onLoadScene(Scene scene) {
		// The trails are attached to the projectile layer, not to the scene that is passed in.
		m_ProjectileTrails.onLoadScene(m_ProjectileLayer);
	}
	
	public void onUpdate(float elapsed) {
		// Relies on the pool filled by onLoadResources. Before that the list is empty, and get(0)
		// throws IndexOutOfBoundsException.
		for (int i = 0; i < MAX_PROJECTILES; i++) {
			if (m_Projectiles.get(i).Active()) {
				m_Projectiles.get(i).onUpdate(elapsed);
			}
		}
	}

	/**
	 * Fires a projectile from the pool, if an inactive one is available
	 */
	public void addProjectile(float x, float y, float dx, float dy, UnitInstance unitTarget, TowerAttributes towerAttr, TowerInstance towerInst, float damage) {
		
		Projectile projectile = null;
		
		// A linear scan takes the inactive projectile with the lowest index. If all 300 are
		// active, the shot is dropped without notice.
		for ( int i = 0; i < MAX_PROJECTILES; i++) {
			if (m_Projectiles.get(i).Active()==false) {
				projectile = m_Projectiles.get(i);
				break;
			}
		}
		// Don't add projectile if we don't have any left
		if (projectile==null) return;

		// The sprite must exist and hold the right texture before reInit runs, because reInit
		// reads the sprite's scaled width and height to size the hit area.
		if (projectile.Sprite()==null) {
			// The texture comes from the tower manager's attribute list at this tower instance's
			// index, not from the towerAttr argument.
			projectile.Sprite(new Sprite(x, y, m_TowerManager.TowerAttributes().get(towerInst.TowerAttributeIndex()).RoundTextureRegion()));
			// The sprite pivots about the midpoint of its left edge, so rotation turns it around
			// that point.
			projectile.Sprite().setRotationCenter(0, m_TowerManager.TowerAttributes().get(towerInst.TowerAttributeIndex()).RoundTextureRegion().getHeight() * 0.5f);
			projectile.Sprite().setVisible(true);
		}
		else {
			projectile.Sprite().setTextureRegion(m_TowerManager.TowerAttributes().get(towerInst.TowerAttributeIndex()).RoundTextureRegion());
			projectile.Sprite().setRotationCenter(0, m_TowerManager.TowerAttributes().get(towerInst.TowerAttributeIndex()).RoundTextureRegion().getHeight() * 0.5f);		
			projectile.Sprite().setVisible(true);
		}
		
		// ready is passed as false, and the explode flag comes from the tower's ExplosionOnHit
		// setting.
		projectile.reInit(x, y, 
				dx, dy, 
				unitTarget, 
				towerAttr, 
				towerInst, 
				damage, 
				false, 
				towerAttr.ExplosionOnHit());
		
		// A reused sprite still has the layer as its parent, so only a newly created sprite is
		// attached here.
		if (!projectile.Sprite().hasParent())
			m_ProjectileLayer.attachChild(projectile.Sprite());	
	}
}
