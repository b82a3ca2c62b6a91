/*
 * End-to-end gameplay tests on the shipped forest and polar maps, run under Robolectric in
 * landscape. Each test starts LushingtonGame through GameTestSupport, advances the main looper
 * with play, touches the engine view at 800x480 screen coordinates, and reads private state by
 * reflection. They cover waves, unit paths, combat effects, weather, camera gestures, game speed
 * and audio. Robolectric gives each test a fresh application, so preferences written by settings
 * or by the audio test only affect the test that writes them.
 */
package com.dormeren.lushington;

import static com.dormeren.lushington.GameTestSupport.activeParticles;
import static com.dormeren.lushington.GameTestSupport.activeUnits;
import static com.dormeren.lushington.GameTestSupport.awaitLoading;
import static com.dormeren.lushington.GameTestSupport.field;
import static com.dormeren.lushington.GameTestSupport.levelIntent;
import static com.dormeren.lushington.GameTestSupport.play;
import static com.dormeren.lushington.GameTestSupport.plays;
import static com.dormeren.lushington.GameTestSupport.shown;
import static com.dormeren.lushington.GameTestSupport.start;
import static com.dormeren.lushington.GameTestSupport.startForest;
import static com.dormeren.lushington.GameTestSupport.tapNow;
import static com.dormeren.lushington.GameTestSupport.touch;
import static com.dormeren.lushington.GameTestSupport.touch2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.dormeren.library.animations.AnimationInstance;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.particles.Particle;
import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.lushington.units.UnitInstance;
import com.dormeren.lushington.units.waves.WavePanel;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Issue 8, jobs 1-5 and 9-12: a level the game ships, started as the level options screen starts
 * it, played by the engine's frames and touched through the engine's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LushingtonGamePlayTest {

	/**
	 * Centre of the force-wave button. The HUD check puts its top-left corner at (588, 410); 32 to
	 * the right and 30 down gives (620, 440).
	 */
	private static final float FORCE_WAVE_X = 620, FORCE_WAVE_Y = 440;

	@Test
	public void loadingScreenShowsUntilTheLevelWithItsHudReplacesIt() {
		// The background loader is held until the loading screen has been seen.
		List<Runnable> loader = new ArrayList<Runnable>();
		// The paused AsyncTask executor now only collects submitted runnables, so the loader
		// cannot run until the test starts it on its own thread.
		ShadowPausedAsyncTask.overrideExecutor(loader::add);
		// Difficulty 0.55 instead of 1; the last assertion checks that it reaches the first wave
		// as its modifier.
		LushingtonGame game = Robolectric.buildActivity(LushingtonGame.class, levelIntent("maps/mapforest.xml", 0, 0.55f, 60, false)).setup().get();
		Scene loading = game.getEngine().getScene();
		// Child 1 of the loading scene, the rotor, in the plane, rotor, text order the next
		// assertion names.
		Entity rotor = children(loading).get(1);
		assertEquals("plane, rotor and text", 3, children(loading).size());
		// 0.1 s of frames while the loader is still held, enough for the rotor to turn while the
		// loading flag stays set.
		play(0.1f);
		assertTrue(game.m_bIsLoading);
		assertTrue("the rotor spins", (Float) field(rotor, "mRotation") > 0);

		// Runs the captured loader off the main thread, as an executor would; awaitLoading then
		// plays frames until the level scene is set.
		new Thread(loader.get(0)).start();
		awaitLoading(game);
		Scene level = game.getEngine().getScene();
		assertNotSame(loading, level);
		// The ground sprite is the level scene's first child, so it is drawn beneath everything
		// else.
		assertSame(game.LushingtonLevel().GroundSprite(), children(level).get(0));
		Entity hud = game.UIManager().RenderLayer();
		// lives, credits, wave panel, force wave, speed, options and the first build group
		float[][] buttons = { { 5, 10 }, { 5, 45 }, { 130, 10 }, { 588, 410 }, { 654, 410 }, { 720, 410 }, { 5, 410 } };
		for (float[] button : buttons)
			assertTrue(button[0] + "," + button[1], spriteAt(hud, button[0], button[1]));
		assertEquals(20, game.LevelStatus().getLives());
		assertEquals(20, game.LevelStatus().getCredits());
		Object window = field(game.LevelStatus(), "m_LevelStatusWindow");
		// These checks take a text's width to be its character count, so "20" is expected to give
		// 2.
		assertEquals("20", 2, width(field(window, "m_LivesText")), 0);
		assertEquals("20", 2, width(field(window, "m_CreditsText")), 0);
		assertEquals(0.55f, game.UnitManager().WaveManager().Wave().DifficultyModifier(), 0);
	}

	@Test
	public void wavesCountDownStartAndMayBeBroughtForwardOnceSpawned() {
		LushingtonGame game = startForest();
		WavePanel panel = game.UnitManager().WaveManager().WavePanel();
		Entity incoming = (Entity) field(panel, "m_IncomingWaveText");
		Entity timer = (Entity) field(panel, "m_WaveTimerText");
		Object rank = field(panel, "m_RankSprite");
		// 6.4 s in, the warning is still hidden and the timer text is empty.
		play(6.4f);
		assertFalse(incoming.isVisible());
		assertEquals(0, width(timer), 0);
		// 3.5 s before the wave; the warning blinks by real time, so it is looked at at once.
		play(0.2f);
		assertTrue("incoming wave", incoming.isVisible());
		assertTrue("countdown", timer.isVisible() && width(timer) > 0);
		// The countdown is for wave 1, so the counter still reads 0.
		assertEquals(0, game.LevelStatus().getWaveCounter());

		playUntilWave(game, 1);
		assertFalse(incoming.isVisible());
		assertFalse(timer.isVisible());
		assertEquals("1", 1, width(field(panel, "m_WaveNumberText")), 0);
		// For wave 1 the rank sprite shows the rank-0 region.
		assertSame(field(panel, "m_Rank0Region"), field(rank, "mTextureRegion"));

		// Still spawning: the button is refused, and the next wave waits for the field to clear.
		assertFalse(game.UnitManager().WaveManager().Wave().isFinished());
		tapNow(game, FORCE_WAVE_X, FORCE_WAVE_Y);
		// 3.5 s after the refused tap, the counter still reads 1.
		play(3.5f);
		assertEquals(1, game.LevelStatus().getWaveCounter());

		// Waves 2 to 5: wait up to 10 s for the current wave to finish spawning, then force the
		// next one.
		for (int wave = 2; wave <= 5; wave++) {
			for (int i = 0; i < 100 && !game.UnitManager().WaveManager().Wave().isFinished(); i++)
				play(0.1f);
			// Units are still alive, so the next wave can only come from the button.
			assertTrue(game.UnitManager().UnitPool().getAnyActiveUnits());
			play(0.3f);
			tapNow(game, FORCE_WAVE_X, FORCE_WAVE_Y);
			play(2.8f);
			// The forced wave arrives about 3 s after the tap: not yet at 2.8 s, but by 3.1 s.
			assertEquals(wave - 1, game.LevelStatus().getWaveCounter());
			play(0.3f);
			assertEquals(wave, game.LevelStatus().getWaveCounter());
		}
		assertEquals("5", 1, width(field(panel, "m_WaveNumberText")), 0);
		// By wave 5 the rank sprite has switched to the rank-1 region.
		assertSame(field(panel, "m_Rank1Region"), field(rank, "mTextureRegion"));
	}

	@Test
	public void inSurvivalTheNextWaveMayBeBroughtForwardWhileOneSpawns() {
		// The same forest level, but with the survival flag set.
		LushingtonGame game = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, true)).get();
		playUntilWave(game, 1);
		// Wave 1 is still spawning, the state in which the normal mode refused the button.
		assertFalse(game.UnitManager().WaveManager().Wave().isFinished());
		tapNow(game, FORCE_WAVE_X, FORCE_WAVE_Y);
		// In survival the tap is accepted, and wave 2 starts within 3.1 s.
		play(3.1f);
		assertEquals(2, game.LevelStatus().getWaveCounter());
	}

	@Test
	public void unitsSpawnApartAndFollowThePathOnTheirLayers() {
		LushingtonGame game = startForest();
		// Kill reward below the cost: the wave's 6 credits buy 6 / Cost = 3 infantry.
		game.UnitManager().UnitPool().UnitAttributes().get(0).CreditValue(1);
		playUntilWave(game, 1);
		List<UnitInstance> units = activeUnits(game);
		assertEquals(1, units.size());
		UnitInstance first = units.get(0);
		assertEquals(0, first.Position().x, 12);
		assertEquals(240, first.Position().y, 26);
		assertSame(game.UnitManager().GroundLayer(), parent(first.UnitSprite()));
		// At 0.4 s after the first spawn there is still one unit; at 0.5 s the second has
		// appeared.
		play(0.4f);
		assertEquals("0.45 s between spawns", 1, activeUnits(game).size());
		play(0.1f);
		assertEquals(2, activeUnits(game).size());
		play(3f);
		assertEquals(3, activeUnits(game).size());

		// Past the first waypoint (200, 240) the first unit turns towards the second, (400, 330).
		play(4f);
		assertEquals(0, first.CurrentNodeIndex());
		// Subtracting PositionOffset gives the point on the path itself. A y above 241 shows the
		// unit has left the first, level leg at y 240.
		assertTrue(first.Position().x - first.PositionOffset().x > 200 && first.Position().y - first.PositionOffset().y > 241);
		// The sprite follows the unit's position exactly.
		assertEquals(first.Position().x, first.UnitSprite().getX(), 0);

		// An air unit flies on the air layer with its shadow below.
		assertTrue(game.UnitManager().addUnit(2, 0, 0, 60, 60));
		// Taken as the fourth active unit, after the three infantry.
		UnitInstance helicopter = activeUnits(game).get(3);
		play(0.5f);
		assertSame(game.UnitManager().AirLayer(), parent(helicopter.UnitSprite()));
		Sprite shadow = helicopter.UnitShadowSprite();
		assertSame(game.UnitManager().AirShadowLayer(), parent(shadow));
		assertTrue(shadow.isVisible());
		// The shadow sits 45 to the right of and 30 above the helicopter's position.
		assertEquals(helicopter.Position().x + 45, shadow.getX(), 0.01);
		assertEquals(helicopter.Position().y - 30, shadow.getY(), 0.01);

		// A carrier releases infantry (0-9 of them) where it dies.
		int infantry = 0;
		// Up to ten carriers, stopping at the first that releases any infantry, since a single
		// carrier may release none.
		for (int carriers = 0; carriers < 10 && infantry == 0; carriers++) {
			assertTrue(game.UnitManager().addUnit(3, 0, 0, 150, 150));
			List<UnitInstance> before = activeUnits(game);
			// The last active unit is taken as the new carrier and given 150 damage to kill it.
			before.get(before.size() - 1).dealDamage(150);
			play(0.05f);
			// Counts as released infantry any active unit with attribute index 0 that was not in
			// the earlier list.
			for (UnitInstance unit : activeUnits(game))
				if (!before.contains(unit) && unit.UnitAttributeIndex() == 0)
					infantry++;
		}
		assertTrue(infantry > 0);
	}

	@Test
	public void aUnitInAReusedSlotFollowsThePathAsInAFreshOne() {
		// A helicopter flies past the second waypoint, (400, 330), and is shot down; another takes
		// its slot as a third one takes a fresh slot.
		LushingtonGame game = startForest();
		play(0.1f);
		assertTrue(game.UnitManager().addUnit(2, 0, 0, 60, 60));
		UnitInstance reused = activeUnits(game).get(0);
		// Up to 10 s for the helicopter to head for node 1, the second waypoint.
		for (int i = 0; i < 200 && reused.CurrentNodeIndex() != 1; i++)
			play(0.05f);
		// Killing it frees its pool slot after the next frame.
		reused.dealDamage(60);
		play(0.05f);
		// Two more helicopters: the first takes the freed slot, which is why index 0 is again the
		// same object; the second takes a slot never used before.
		assertTrue(game.UnitManager().addUnit(2, 0, 0, 60, 60) && game.UnitManager().addUnit(2, 0, 0, 60, 60));
		UnitInstance fresh = activeUnits(game).get(1);
		assertSame(reused, activeUnits(game).get(0));
		play(1f);
		// Both were added together, so after 1 s they must be in the same place; any path state
		// left in the reused slot would show up as a difference.
		assertEquals(fresh.Position().x, reused.Position().x, 0.01);
		assertEquals(fresh.Position().y, reused.Position().y, 0.01);
	}

	@Test
	public void towersDamageAndKillUnits() {
		// Blood is switched on so the soldier's death later leaves a decal.
		settings(ConstantsTable.OPTIONS_GRAPHICS_BLOOD_TAG, true);
		LushingtonGame game = startForest();
		play(0.1f);
		addCannon(game);
		assertTrue(game.UnitManager().addUnit(1, 0, 0, 100, 100));
		UnitInstance tank = activeUnits(game).get(0);
		// Its dust trail is centred on the point it follows, a frame behind.
		play(0.1f);
		// The tank's AnimationSpriteIndex selects its dust animation from the manager's list.
		AnimationInstance dust = game.AnimationManager().AnimationInstances().get(tank.AnimationSpriteIndex());
		// A 1-pixel tolerance, because the sprite trails its centre by a frame.
		assertEquals(dust.CenterPosition().x, dust.Sprite().getX() + dust.Sprite().getWidth() / 2, 1f);
		assertEquals(dust.CenterPosition().y, dust.Sprite().getY() + dust.Sprite().getHeight() / 2, 1f);
		ParticleSystem explosionSmoke = (ParticleSystem) field(game.ExplosionManager(), "m_Smoke");
		List<Particle> dirt = field(field(game.ExplosionManager(), "m_DirtDecals"), "m_Particles");
		boolean bar = false, smoke = false, fire = false, shake = false, dirtFades = false;
		int burst = 0;
		// Up to 600 frames of 16 ms, about 9.6 s, ending once the tank dies. burst keeps only the
		// last frame's change, which is the frame in which the tank died.
		for (int frame = 0; frame < 600 && tank.Active(); frame++) {
			int before = activeParticles(explosionSmoke);
			play(0.016f);
			// Each effect only has to be seen once while the tank is still alive.
			bar |= tank.Active() && tank.BarOutlineSprite().isVisible() && tank.BarInnerSprite().isVisible();
			smoke |= tank.Active() && activeParticles(game.UnitManager().DamageParticles()) > 0;
			fire |= tank.Active() && activeParticles(game.UnitManager().FireParticles()) > 0;
			burst = activeParticles(explosionSmoke) - before;
			// Any live dirt particle below half alpha shows that the fade is happening.
			for (Particle particle : dirt)
				dirtFades |= particle.Active() && particle.Alpha() < 0.5f;
		}
		assertFalse("killed", tank.Active());
		assertTrue(bar && smoke && fire);
		assertTrue("thrown dirt fades out", dirtFades);
		// 20 starting credits plus 5 for the tank.
		assertEquals(25, game.LevelStatus().getCredits());
		// A vehicle's explosion puffs 6 smoke particles at once, a round's hit only 2.
		assertTrue("explosion " + burst, burst >= 4);
		assertTrue("marks", activeParticles((ParticleSystem) field(game.DecalManager(), "m_SmallDecals")) > 0);
		// For 20 frames, checks whether the camera centre has left (400, 240); the frame advances
		// after each check.
		for (int frame = 0; frame < 20; frame++, play(0.016f))
			shake |= game.ShakeyCamera().getCenterX() != 400 || game.ShakeyCamera().getCenterY() != 240;
		assertTrue("shake", shake);
		// and the view comes back to where it was.
		play(1f);
		assertEquals(400, game.ShakeyCamera().getCenterX(), 0.01f);
		assertEquals(240, game.ShakeyCamera().getCenterY(), 0.01f);

		// Now a soldier; the cannon is still standing.
		assertTrue(game.UnitManager().addUnit(0, 0, 0, 30, 30));
		UnitInstance soldier = activeUnits(game).get(0);
		for (int i = 0; i < 200 && soldier.Active(); i++)
			play(0.05f);
		assertFalse(soldier.Active());
		// The soldier's kill adds 2 credits, taking 25 to 27.
		assertEquals(27, game.LevelStatus().getCredits());
		// Exactly one blood decal, left by the soldier.
		assertEquals("blood", 1, activeParticles((ParticleSystem) field(game.DecalManager(), "m_BloodDecals")));
	}

	@Test
	public void aGroundUnitReachingTheEndCostsALife() {
		LushingtonGame game = startForest();
		playUntilWave(game, 1);
		play(2f);
		// After 2 s all three units of wave 1 are out.
		assertEquals(3, activeUnits(game).size());
		assertEquals(20, game.LevelStatus().getLives());
		// Up to 30 s for no unit to be active any more.
		for (int i = 0; i < 300 && game.UnitManager().UnitPool().getAnyActiveUnits(); i++)
			play(0.1f);
		// With no towers all three reach the end, one life each: 20 down to 17.
		assertEquals(17, game.LevelStatus().getLives());
		assertTrue(game.LevelStatus().isGroundUnitPassed());
	}

	@Test
	public void weatherFallsAndCloudsDriftWithTheirShadowsUnlessTurnedOff() {
		// The polar map, level index 1, which has snow.
		ActivityController<LushingtonGame> polar = start(levelIntent("maps/mappolar.xml", 1, 1f, 60, false));
		LushingtonGame game = polar.get();
		play(1f);
		assertTrue("snow", shown(weatherLayer(game)) > 0);
		Entity clouds = cloudSystemLayer(game, "m_CloudLayer"), shadows = cloudSystemLayer(game, "m_CloudShadowLayer");
		// Six clouds, each with its shadow at the same index in the shadow layer.
		assertEquals(6, shown(clouds));
		assertEquals(6, shown(shadows));
		// The leftmost cloud, which can't reach the right edge and start over within a second.
		int left = 0;
		for (int i = 1; i < 6; i++)
			if (children(clouds).get(i).getX() < children(clouds).get(left).getX())
				left = i;
		Entity cloud = children(clouds).get(left), shadow = children(shadows).get(left);
		float x = cloud.getX();
		play(1f);
		assertTrue(cloud.getX() > x);
		// The shadow stays 185 to the right of and 125 above its cloud.
		assertEquals(cloud.getX() + 185, shadow.getX(), 0.01);
		assertEquals(cloud.getY() - 125, shadow.getY(), 0.01);
		// Pause, stop and destroy, so the first game's engine and audio are released before the
		// second game starts.
		polar.pause().stop().destroy();

		// With weather off, the snow, clouds and shadows are all hidden.
		settings(ConstantsTable.OPTIONS_GRAPHICS_WEATHER_TAG, false);
		game = startForest();
		play(1f);
		assertEquals(0, shown(weatherLayer(game)));
		assertEquals(0, shown(cloudSystemLayer(game, "m_CloudLayer")));
		assertEquals(0, shown(cloudSystemLayer(game, "m_CloudShadowLayer")));
	}

	@Test
	public void oneFingerDragsTheCameraWithinTheMapAndTwoFingersZoom() {
		LushingtonGame game = startForest();
		play(0.5f);
		// A drag 100 left and 50 up moves the view the other way: the centre goes from (400, 240)
		// to (500, 290).
		touch(game, MotionEvent.ACTION_DOWN, 400, 300);
		touch(game, MotionEvent.ACTION_MOVE, 300, 250);
		assertEquals(500, game.ShakeyCamera().getCenterX(), 0.5);
		assertEquals(290, game.ShakeyCamera().getCenterY(), 0.5);
		// A huge drag gets clamped: the asserts take the map as 1024 square and stop the centre
		// half a screen, 400 by 240, inside its far corner.
		touch(game, MotionEvent.ACTION_MOVE, -500, -600);
		touch(game, MotionEvent.ACTION_UP, -500, -600);
		assertEquals(1024 - 400, game.ShakeyCamera().getCenterX(), 0.5);
		assertEquals(1024 - 240, game.ShakeyCamera().getCenterY(), 0.5);

		play(0.5f);
		touch(game, MotionEvent.ACTION_DOWN, 300, 240);
		// Second finger down at pointer index 1, 200 away from the first.
		touch2(game, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 240, 500, 240);
		// The fingers move apart to 300; 300 / 200 gives the zoom factor of 1.5 checked below.
		touch2(game, MotionEvent.ACTION_MOVE, 250, 240, 550, 240);
		touch2(game, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 240, 550, 240);
		touch(game, MotionEvent.ACTION_UP, 250, 240);
		assertEquals(1.5f, game.ShakeyCamera().getZoomFactor(), 0.001);
	}

	@Test
	public void theSpeedButtonRunsTheGameOneAndAHalfTimesAsFast() {
		LushingtonGame game = startForest();
		Object hud = field(game, "m_HUDPanel");
		Entity fastIcon = (Entity) field(hud, "m_Speed1Sprite"), playIcon = (Entity) field(hud, "m_Speed2Sprite");
		play(0.5f);
		assertTrue(fastIcon.isVisible() && !playIcon.isVisible());
		// (686, 442) is the speed button's centre: its top-left (654, 410) plus 32 each way.
		tapNow(game, 686, 442);
		assertTrue(!fastIcon.isVisible() && playIcon.isVisible());
		// The 10 s before the first wave pass in 6.7 s.
		play(6.9f);
		assertEquals(1, game.LevelStatus().getWaveCounter());
		UnitInstance unit = activeUnits(game).get(0);
		float t = unit.Time();
		play(0.5f);
		float fast = unit.Time() - t;
		tapNow(game, 686, 442);
		assertTrue(fastIcon.isVisible() && !playIcon.isVisible());
		t = unit.Time();
		play(0.5f);
		// Unit time gained over 0.5 s at fast speed, divided by the time gained over 0.5 s at
		// normal speed, should be 1.5 within 0.05.
		assertEquals(1.5f, fast / (unit.Time() - t), 0.05f);
	}

	@Test
	public void soundsAndMusicFollowTheAudioSettings() {
		ActivityController<LushingtonGame> on = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false));
		// First run with default settings: music plays, the cannon fires, and one explosion and
		// one award sound play.
		int[] played = playAKill(on.get());
		assertTrue("music", music(on.get()));
		assertTrue("fire " + played[0], played[0] > 0);
		assertEquals("explosion", 1, played[1]);
		assertEquals("award", 1, played[2]);
		on.pause().stop().destroy();

		// The second game starts with an empty player profile and with sound and music switched
		// off in SoundPrefs.
		RuntimeEnvironment.getApplication().getSharedPreferences("lushingtonPlayerProf", Context.MODE_PRIVATE).edit().clear().commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("SoundPrefs", 0).edit().putBoolean("IsSoundEnabled", false).putBoolean("IsMusicEnabled", false).commit();
		LushingtonGame off = startForest();
		played = playAKill(off);
		assertFalse("music", music(off));
		// With both switched off, none of the three sounds may have played.
		assertEquals(0, played[0] + played[1] + played[2]);
	}

	// ---------------------------------------------
	// Helpers
	// ---------------------------------------------

	private static void settings(String pTag, boolean pValue) {
		// Writes one boolean to the game's preferences file; every test that uses it does so
		// before starting the game.
		RuntimeEnvironment.getApplication().getSharedPreferences(ConstantsTable.GAME_PREFS_FILENAME, 0).edit().putBoolean(pTag, pValue).commit();
	}

	private static void playUntilWave(LushingtonGame pGame, int pWave) {
		// Up to 400 steps of 0.05 s, 20 s in all, then asserts the exact wave, so overshooting
		// also fails.
		for (int i = 0; i < 400 && pGame.LevelStatus().getWaveCounter() < pWave; i++)
			play(0.05f);
		assertEquals(pWave, pGame.LevelStatus().getWaveCounter());
	}

	/** A cannon (armour tier 1) beside the path, placed as a finished build places it. */
	private static void addCannon(LushingtonGame pGame) {
		// The cannon's root index is the fourth entry of RootIndices().
		assertTrue(pGame.TowerManager().addTower(pGame.TowerManager().RootIndices()[3], 1, new Rectangle(84, 184, 32, 32)));
	}

	/** Builds a cannon, sends a tank past it until it dies, and counts the fire, explosion and award sounds. */
	private static int[] playAKill(LushingtonGame pGame) {
		play(0.1f);
		addCannon(pGame);
		assertTrue(pGame.UnitManager().addUnit(1, 0, 0, 100, 100));
		UnitInstance tank = activeUnits(pGame).get(0);
		// Up to 10 s for the cannon to kill the tank.
		for (int i = 0; i < 200 && tank.Active(); i++)
			play(0.05f);
		assertFalse(tank.Active());
		int fire = 0;
		// Sums the shoot sound of every tower type; a null sound adds 0 through playCount.
		for (Object attributes : pGame.TowerManager().TowerAttributes())
			fire += playCount(field(attributes, "m_ShootSound"));
		return new int[] { fire, playCount(field(pGame.ExplosionManager(), "m_ExplosionSound")), playCount(field(pGame.TowerAwardsManager(), "m_AwardWonSound")) };
	}

	private static int playCount(Object pSound) {
		// A null sound counts as 0 plays.
		return pSound == null ? 0 : plays(pSound);
	}

	private static boolean music(LushingtonGame pGame) {
		// True if any music entity's MediaPlayer is playing; an empty list gives false.
		for (Object music : (List<?>) field(pGame.getEngine().getMusicManager(), "mAudioEntities"))
			if (((org.anddev.andengine.audio.music.Music) music).getMediaPlayer().isPlaying())
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	private static List<Entity> children(Entity pEntity) {
		return (List<Entity>) field(pEntity, "mChildren");
	}

	private static Entity parent(Entity pEntity) {
		return (Entity) field(pEntity, "mParent");
	}

	private static boolean spriteAt(Entity pLayer, float pX, float pY) {
		// Exact float comparison of the top-left corner, so only children at exactly those
		// coordinates match.
		for (Entity child : children(pLayer))
			if (child.isVisible() && child.getX() == pX && child.getY() == pY)
				return true;
		return false;
	}

	private static float width(Object pText) {
		// Each text is read as a RectangularShape to get its width.
		return ((org.anddev.andengine.entity.shape.RectangularShape) pText).getWidth();
	}

	private static Entity weatherLayer(LushingtonGame pGame) {
		// The layer comes from the game's private m_WeatherSystem.
		return ((com.dormeren.lushington.weather.WeatherSystem) field(pGame, "m_WeatherSystem")).WeatherLayer();
	}

	private static Entity cloudSystemLayer(LushingtonGame pGame, String pLayer) {
		// Reads the named layer field from the game's private m_CloudSystem.
		return (Entity) field(field(pGame, "m_CloudSystem"), pLayer);
	}
}
