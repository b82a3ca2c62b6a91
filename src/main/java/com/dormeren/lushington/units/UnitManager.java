/*
 * Manages the enemy units of a level: a fixed-size UnitPool, the WaveManager that spawns into it,
 * the unit sprite atlas, the ground, air and shadow layers, and the damage, fire and optional
 * ground-dust particle systems. Calls must run in this order: the constructor, then initialise
 * (which pulls the level, profile and managers from the game), then onLoadResources (which loads
 * the atlas and creates the layers), then onLoadScene. Each frame, onHandleInput and onUpdate
 * drive the waves and the pool. Units report back through unitReachedEnd and unitKilled, which
 * update lives, credits, session kills and per-kill achievements.
 */
package com.dormeren.lushington.units;

import android.content.Context;

import com.dormeren.library.camera.ShakeyCamera;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.input.InputState;
import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.library.particles.initialisers.AlphaInitialiser;
import com.dormeren.library.particles.initialisers.FrictionInitialiser;
import com.dormeren.library.particles.initialisers.LifeTimeInitialiser;
import com.dormeren.library.particles.initialisers.ScaleInitialiser;
import com.dormeren.library.particles.modifiers.AlphaSpanModifier;
import com.dormeren.library.particles.modifiers.ScaleSpanModifier;
import com.dormeren.library.particles.modifiers.WindModifier;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.animations.AnimationManager;
import com.dormeren.lushington.decals.DecalManager;
import com.dormeren.lushington.decals.ExplosionManager;
import com.dormeren.lushington.level.LevelNode;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.level.LushingtonLevel;
import com.dormeren.lushington.profile.PlayerProfile;
import com.dormeren.lushington.profile.awards.TowerAwardsManager;
import com.dormeren.lushington.saves.GameSaveState;
import com.dormeren.lushington.units.waves.WaveManager;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;

public class UnitManager {
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	public static Random RANDOM = new Random();

	/**
	 * Passed to the UnitPool constructor together with the unit metadata path.
	 */
	private static final int MAX_UNITS = 75;

	/**
	 * Lifetime for fire particles, also reused for ground-dust particles.
	 */
	private static final float FIRE_LIFETIME = 0.7f;
	/**
	 * Lifetime for damage smoke; the smoke starts fading at half of it, so with 2.5 it fades from
	 * 1.25 to 2.5.
	 */
	private static final float SMOKE_LIFETIME = 2.5f;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------
	private ShakeyCamera m_Camera;
	/**
	 * This field and the manager references below stay null until initialise runs.
	 */
	private LushingtonLevel m_LushingtonLevel;
	private AnimationManager m_AnimationManager;

	private Entity m_GroundUnitLayer; // units which move along the ground
	private Entity m_AirUnitLayer;
	private Entity m_ShadowUnitLayer; // ground sprite shadows
	private Entity m_AirShadowUnitLayer; // air sprite shadows
	/**
	 * All three particle systems are attached to this layer in onLoadScene.
	 */
	private Entity m_ParticlesLayer;

	private UnitPool m_UnitPool;
	private WaveManager m_WaveManager;
	private Random m_Random;

	private ITexture m_SpriteSheetTexture;
	private TexturePackTextureRegionLibrary m_SpriteSheetTextureRegionLibrary;

	/**
	 * Stays null unless the level names a non-empty ground-dust file, so every use of it is
	 * null-checked.
	 */
	private ParticleSystem m_GroundDustParticles;
	private ParticleSystem m_DamageParticles;
	private ParticleSystem m_FireParticles;

	private LevelStatus m_LevelStatus;
	private DecalManager m_DecalManager;
	private ExplosionManager m_ExplosionManager;
	private PlayerProfile m_PlayerProfile;
	private TowerAwardsManager m_TowerAwardsManager;

	/**
	 * A random spawn is picked again on every onUpdate, so this is null before the first update.
	 */
	private LevelNode m_StartNode;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public WaveManager WaveManager() {
		return m_WaveManager;
	}

	/**
	 * Returns the same object as WaveManager().
	 */
	public WaveManager getWaveManager() {
		return m_WaveManager;
	}

	public UnitPool UnitPool() {
		return m_UnitPool;
	}

	/**
	 * A wave manager set after initialise does not get its initialise call from this class.
	 */
	public void setWaveManager(WaveManager aWaveManager) {
		m_WaveManager = aWaveManager;
	}

	public Entity GroundLayer() {
		return m_GroundUnitLayer;
	}

	public Entity ParticlesLayer() {
		return m_ParticlesLayer;
	}

	public ExplosionManager ExplosionManager() {
		return m_ExplosionManager;
	}

	public ShakeyCamera Camera() {
		return m_Camera;
	}

	public AnimationManager AnimationManager() {
		return m_AnimationManager;
	}

	public Entity AirLayer() {
		return m_AirUnitLayer;
	}

	public Entity AirShadowLayer() {
		return m_AirShadowUnitLayer;
	}

	public Entity ShadowLayer() {
		return m_ShadowUnitLayer;
	}

	public LevelNode StartNode() {
		return m_StartNode;
	}

	public Random Random() {
		return m_Random;
	}

	public LushingtonLevel Level() {
		return m_LushingtonLevel;
	}

	public ParticleSystem DamageParticles() {
		return m_DamageParticles;
	}

	public ParticleSystem FireParticles() {
		return m_FireParticles;
	}

	public DecalManager DecalManager() {
		return m_DecalManager;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public UnitManager() {
		m_WaveManager = new WaveManager();
		m_Random = new Random();

		// Smoke keeps full alpha for the first half of its life, then fades to zero, while its
		// scale grows from 1 to 3 over the whole life and wind pushes it.
		m_DamageParticles = new ParticleSystem("particleDamaged", 100);
		m_DamageParticles.addParticleInitialiser(new LifeTimeInitialiser(SMOKE_LIFETIME));
		m_DamageParticles.addParticleInitialiser(new AlphaInitialiser(1.0f));
		m_DamageParticles.addParticleInitialiser(new FrictionInitialiser(0.9f));
		m_DamageParticles.addParticleInitialiser(new ScaleInitialiser(1.0f));
		m_DamageParticles.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, SMOKE_LIFETIME / 2.0f, SMOKE_LIFETIME));
		m_DamageParticles.addParticleModifier(new ScaleSpanModifier(1.0f, 3.0f, 0.0f, SMOKE_LIFETIME));
		m_DamageParticles.addParticleModifier(new WindModifier(8.0f, -4.0f, 25f, 15f, 7f, 15f));

		// Fire starts at a scale between 0.5 and 1.5 and fades over the last quarter of its life,
		// from 0.525 to 0.7.
		m_FireParticles = new ParticleSystem("projectileFire", 50);
		m_FireParticles.addParticleInitialiser(new LifeTimeInitialiser(FIRE_LIFETIME));
		m_FireParticles.addParticleInitialiser(new AlphaInitialiser(1.0f));
		m_FireParticles.addParticleInitialiser(new FrictionInitialiser(0.9f));
		m_FireParticles.addParticleInitialiser(new ScaleInitialiser(0.5f, 1.5f));
		m_FireParticles.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, FIRE_LIFETIME * 0.75f, FIRE_LIFETIME));
		m_FireParticles.addParticleModifier(new WindModifier(8.0f, -4.0f, 25f, 15f, 7f, 15f));

		m_UnitPool = new UnitPool("units/unitmetadata.xml", MAX_UNITS);
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void initialise(LushingtonGame game) {
		// unitKilled uses the profile and awards manager without null checks, so this method must
		// run before any unit can be killed.
		m_Camera = game.ShakeyCamera();
		m_ExplosionManager = game.ExplosionManager();
		m_LushingtonLevel = game.LushingtonLevel();
		m_AnimationManager = game.AnimationManager();
		m_DecalManager = game.DecalManager();
		m_LevelStatus = game.LevelStatus();
		m_WaveManager.initialise(game);

		m_PlayerProfile = game.PlayerProfile();
		m_TowerAwardsManager = game.TowerAwardsManager();

		// The pool is initialised after the fields above are set, so it can read them back through
		// this manager's getters.
		m_UnitPool.initialise(this);

		// Dust fades from 0.245 to 0.7, a little over the last 65 percent of FIRE_LIFETIME.
		if (m_LushingtonLevel.GroundDustFilename() != null && m_LushingtonLevel.GroundDustFilename().length() > 0) {
			m_GroundDustParticles = new ParticleSystem(m_LushingtonLevel.GroundDustFilename(), 50);
			m_GroundDustParticles.addParticleInitialiser(new LifeTimeInitialiser(FIRE_LIFETIME));
			m_GroundDustParticles.addParticleInitialiser(new AlphaInitialiser(1.0f));
			m_GroundDustParticles.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, FIRE_LIFETIME * 0.35f, FIRE_LIFETIME));
		}

		// Registers dust only when the block above created it, since the level may have no dust
		// file.
		if (m_GroundDustParticles != null) {
			m_GroundDustParticles.initialise(game.ParticleTextureResource());
			game.ParticleSystemManager().addParticleSystem(m_GroundDustParticles);
		}

		// Registers damage and fire on every call, unlike dust, which depends on the level.
		game.ParticleSystemManager().addParticleSystem(m_DamageParticles);
		m_DamageParticles.initialise(game.ParticleTextureResource());

		game.ParticleSystemManager().addParticleSystem(m_FireParticles);
		m_FireParticles.initialise(game.ParticleTextureResource());
	}

	public void onLoadResources(Context context, Engine engine) {
		TexturePack spriteSheetTexturePack;
		try {
			// Loads the unit atlas description from the assets, with images resolved under
			// textures/units/.
			spriteSheetTexturePack = new TexturePackLoader(context, "textures/units/").loadFromAsset(context, "unit_texture_atlas.xml");
			m_SpriteSheetTexture = spriteSheetTexturePack.getTexture();
			m_SpriteSheetTextureRegionLibrary = spriteSheetTexturePack.getTexturePackTextureRegionLibrary();
			engine.getTextureManager().loadTexture(m_SpriteSheetTexture);
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to load unit resources : Texture atlas");
		}

		// The layers are created here rather than in the constructor, so the layer getters return
		// null until this method runs.
		m_GroundUnitLayer = new Entity();
		m_AirUnitLayer = new Entity();

		m_ShadowUnitLayer = new Entity();
		m_AirShadowUnitLayer = new Entity();

		m_ParticlesLayer = new Entity();

		m_DamageParticles.onLoadResources(context, engine);
		m_FireParticles.onLoadResources(context, engine);
		if (m_GroundDustParticles != null) {
			m_GroundDustParticles.onLoadResources(context, engine);
		}

		// Must run after the atlas is loaded, because the pool takes its texture regions from the
		// library filled in above.
		m_UnitPool.onLoadResources(context, m_SpriteSheetTextureRegionLibrary);
	}

	public void onLoadScene(Scene scene) {
		// Only the particle systems are attached to the particles layer here; the scene argument
		// is not used.
		m_UnitPool.onLoadScene();

		if (m_GroundDustParticles != null) {
			m_GroundDustParticles.onLoadScene(m_ParticlesLayer);
		}
		if (m_DamageParticles != null) {
			m_DamageParticles.onLoadScene(m_ParticlesLayer);
		}
		if (m_FireParticles != null) {
			m_FireParticles.onLoadScene(m_ParticlesLayer);
		}
	}

	public void onHandleInput(InputState input) {

		// Input is passed only to the wave manager.
		m_WaveManager.onHandleInput(input);

	}

	public void onUpdate(LevelStatus levelStatus, LushingtonLevel level, float elapsedTime) {
		// getSpawns must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
		m_StartNode = level.getSpawns()[m_Random.nextInt(level.getSpawns().length)];

		// The wave manager is updated before the pool, using whether any units are currently
		// active.
		m_WaveManager.update(level, m_UnitPool.getAnyActiveUnits(), elapsedTime);
		m_UnitPool.onUpdateUnits(elapsedTime);
	}

	public boolean addUnit(int unitType, float x, float y, float initialHealth, float maxHealth) {
		// Returns the pool's result for the request.
		return m_UnitPool.addUnit(unitType, x, y, initialHealth, maxHealth);
	}

	public void saveUnits(GameSaveState gameSaveState) {
		// Stores the pool's unit instances in the save state.
		gameSaveState.UnitInstances(m_UnitPool.UnitInstances());
	}

	public void loadUnits(GameSaveState gameSaveState) {
		// Gives the pool this manager along with the saved instances so it can rebuild them.
		m_UnitPool.loadUnitInstances(this, gameSaveState.UnitInstances());
	}

	// ---------------------------------------------
	// Static Methods
	// ---------------------------------------------

	public static Vector2 CatmullRom(float px0, float py0, float px1, float py1, float px2, float py2, float px3, float py3, float t, Vector2 output) {
		// Px(t) = 0.5((2P1) + (-P0 + P2)u +(2P0 - 5P1 + 4P2 - P3)u2 + (-P0 +
		// 3P1- 3P2 + P3)u3)
		// Py(t) = 0.5((2Q1) + (-Q0 + Q2)u +(2Q0 - 5Q1 + 4Q2 - Q3)u2 + (-Q0 +
		// 3Q1- 3Q2 + Q3)u3)

		float t2 = t * t;
		// Powers of t are computed once and shared by both axes.
		float t3 = t * t2;

		// Catmull-Rom curve through P1 and P2. At t = 0 only 0.5 * 2 * px1 is left, which is px1.
		// At t = 1 the terms add up to 0.5 * 2 * px2, which is px2. The result is written into the
		// caller's vector, so nothing is allocated.
		output.x = 0.5f * ((2.0f * px1) + t * (-px0 + px2) + t2 * (2.0f * px0 - 5.0f * px1 + 4.0f * px2 - px3) + t3 * (-px0 + 3.0f * px1 - 3.0f * px2 + px3));

		output.y = 0.5f * ((2.0f * py1) + t * (-py0 + py2) + t2 * (2.0f * py0 - 5.0f * py1 + 4.0f * py2 - py3) + t3 * (-py0 + 3.0f * py1 - 3.0f * py2 + py3));

		return output;
	}

	public void unitReachedEnd(boolean isGroundUnit) {

		// With no level status, a unit reaching the end costs nothing.
		if (m_LevelStatus != null) {
			m_LevelStatus.reduceLives(isGroundUnit);
		}
	}

	public void unitKilled(UnitInstance unitInstance, UnitAttributes unitAttributes) {

		if (m_LevelStatus != null) {
			// Credits the unit type's credit value, with 0 as the second argument.
			m_LevelStatus.addKill(unitAttributes.CreditValue(), 0);
		}

		// Counts the kill for the session and checks per-kill achievements even when there is no
		// level status.
		m_PlayerProfile.addSessionKill();
		m_TowerAwardsManager.CheckPerKillAchievements();
	}

	public void destroy() {
		// Only the pool is torn down; the particle systems and layers are left alone.
		if (m_UnitPool != null) {
			m_UnitPool.onDestroy();
		}
	}
}
