/*
 * Plays levels through the real game activity, using GameTestSupport to start games, move time on
 * and send touches. Each test checks the static IS_GAME_PAUSED and IS_GAME_FINISHED flags against
 * what the views show. Saves are checked by reading the files the game writes under getFilesDir
 * with the Simple XML Persister. Those files are written on another thread, so readSave polls in
 * real time until the file is complete. state and saved turn a running game and a save file into
 * the same form, so assertSameState can compare them. Tap coordinates assume the landscape layout
 * set by the config.
 */
package com.dormeren.lushington;

import static com.dormeren.lushington.GameTestSupport.activeUnits;
import static com.dormeren.lushington.GameTestSupport.awaitLoading;
import static com.dormeren.lushington.GameTestSupport.levelIntent;
import static com.dormeren.lushington.GameTestSupport.play;
import static com.dormeren.lushington.GameTestSupport.start;
import static com.dormeren.lushington.GameTestSupport.startForest;
import static com.dormeren.lushington.GameTestSupport.tapNow;
import static com.dormeren.lushington.GameTestSupport.touch;
import static com.dormeren.lushington.LushingtonMenuTest.firstTrackPlaying;
import static com.dormeren.lushington.LushingtonMenuTest.row;
import static com.dormeren.lushington.LushingtonMenuTest.tapRow;
import static com.dormeren.lushington.LushingtonMenuTest.text;
import static com.dormeren.lushington.towers.TowerManager.TOWER_FINGER_PLACEMENT_OFFSET_PIXELS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.saves.GameSaveState;
import com.dormeren.lushington.saves.SaveManager;
import com.dormeren.lushington.saves.SaveMeta;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.units.UnitInstance;
import com.dormeren.lushington.units.waves.Wave;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.simpleframework.xml.core.Persister;

/**
 * The pause menu, saving and loading, and the end of a level, played through the game's own
 * controls: HUD and pause menu buttons, Back, the save list, and the menu's Continue list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PauseSaveAndEndTest {

	@Test
	public void optionsButtonOrBackPausesAndResumeGoesOn() {
		LushingtonGame game = startForest();
		// After 11 s of play the first wave has units on the field, so one of them can be
		// followed.
		play(11);
		UnitInstance unit = activeUnits(game).get(0);
		float x = unit.Position().x;

		// This point in landscape hits the HUD's options button.
		tap(game, 752, 442);
		assertPaused(game, true);
		assertTrue(game.findViewById(R.id.pauseMenuResumeButton).isShown());
		play(2);
		// Two seconds of play while paused leave the unit exactly where it was, so the game
		// updates nothing.
		assertEquals(x, unit.Position().x, 0f);

		click(game, R.id.pauseMenuResumeButton);
		assertPaused(game, false);
		play(1);
		// After resuming, the unit moves on along x.
		assertTrue(unit.Position().x > x);

		game.onBackPressed();
		// Back during play pauses the game rather than leaving it.
		assertPaused(game, true);
	}

	@Test
	public void pauseAudioOptionsApplyAtOnceAndAreKept() {
		// The arguments give difficulty 1, 60 waves and survival off.
		ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false));
		LushingtonGame game = controller.get();
		MusicManager music = game.getEngine().getMusicManager();
		assertTrue(firstTrackPlaying(game.getEngine()));
		// Back opens the pause menu; its options button then leads to the audio screen.
		game.onBackPressed();
		click(game, R.id.pauseMenuOptionsButton);
		click(game, R.id.pausemenuOptionsAudioButton);

		click(game, R.id.radioMusicOff);
		click(game, R.id.radioSoundOff);
		((SeekBar) game.findViewById(R.id.musicSeekBar)).setProgress(30);
		// Music stops while the game is still paused, without leaving the screen.
		assertFalse(firstTrackPlaying(game.getEngine()));
		assertFalse(game.getEngine().getSoundManager().Enabled());
		assertEquals(0.3f, music.getMasterVolume(), 0.001f);

		// Each back button steps one screen up the pause menu.
		click(game, R.id.pausemenuAudioBackButton);
		assertTrue(game.findViewById(R.id.pausemenuOptionsAudioButton).isShown());
		click(game, R.id.pausemenuOptionsBackButton);
		assertTrue(game.findViewById(R.id.pauseMenuResumeButton).isShown());

		controller.pause().stop().destroy();
		// A new level started after the old one is destroyed reads the stored settings from the
		// start.
		LushingtonGame next = startForest();
		assertFalse(next.getEngine().getMusicManager().Enabled());
		assertFalse(firstTrackPlaying(next.getEngine()));
		assertEquals(0.3f, next.getEngine().getMusicManager().getMasterVolume(), 0.001f);
		assertFalse(next.getEngine().getSoundManager().Enabled());
	}

	@Test
	public void quitAsksFirstThenLeavesAndAutosaves() {
		ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false));
		LushingtonGame game = controller.get();
		game.onBackPressed();
		click(game, R.id.pauseMenuQuitButton);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The title is compared with the string resource so the check does not depend on its
		// wording.
		assertEquals(game.getString(R.string.dialogGameConfirmExitTitle), shadowOf(dialog).getTitle().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// A tenth of a second of play lets the dialog's posted work run.
		play(0.1f);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		// Cancelling leaves the game paused, with the pause menu still showing.
		assertPaused(game, true);

		// Back on the paused first screen asks the same question.
		game.onBackPressed();
		assertTrue(dialog.isShowing());
		// Yes finishes the activity; the files are only read after pause, since the autosave is
		// checked once the activity has paused.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play(0.1f);
		assertTrue(game.isFinishing());
		controller.pause();
		// The meta file holds the level name, and the data file holds the map path.
		assertEquals("Forest", readMeta(game, "lush_AutoSaveMeta.xml").LevelName());
		assertEquals("maps/mapforest.xml", readSave(game, "lush_AutoSave.xml").mapFilelocation());
	}

	@Test
	public void confirmedRestartLeavesForTheSameLevelStartedAfresh() {
		// Survival on and difficulty 0.55, so the restarted level can be checked to keep both.
		ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 0.55f, 60, true));
		LushingtonGame game = controller.get();
		play(11);
		game.onBackPressed();
		// The restart dialog is opened directly by its id.
		game.showDialog(LushingtonGame.DIALOG_CONFIRM_RESTART);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play(0.1f);
		assertTrue(game.isFinishing());

		// The new game starts once the old one has paused, and loads while the old one goes.
		controller.pause();
		// The new game is built from the intent the old one started, before the old one stops and
		// is destroyed.
		ActivityController<LushingtonGame> restarted = Robolectric.buildActivity(LushingtonGame.class, shadowOf(game).getNextStartedActivity()).setup();
		controller.stop().destroy();
		LushingtonGame next = restarted.get();
		awaitLoading(next);
		// A wave counter of 0 shows a fresh start rather than the old game resumed.
		assertEquals(0, next.LevelStatus().getWaveCounter());
		assertTrue(next.LevelStatus().isSurvival());
		assertEquals(0.55f, next.UnitManager().WaveManager().Wave().DifficultyModifier(), 0);
		play(11);
		// After 11 s the counter reaches 1, just as in a first run.
		assertEquals(1, next.LevelStatus().getWaveCounter());
	}

	@Test
	public void saveAndQuitWritesTheChosenSlotAndContinueListsIt() {
		LushingtonGame game = startForest();
		play(11);
		// Taken before pausing, so it matches what the chosen slot should hold.
		Object[] before = state(game);
		game.onBackPressed();
		click(game, R.id.pauseMenuSaveQuitButton);
		ListView slots = ((ListFragment) game.getSupportFragmentManager().findFragmentById(R.id.pauseMenuContainer)).getListView();
		// Four rows: the autosave at 0, then three save slots.
		assertEquals(4, slots.getAdapter().getCount());

		// The autosave row can't be chosen.
		tapRow(game, 0);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(game.isFinishing());
		// Tapping the autosave row does not even write the autosave.
		assertFalse(new File(game.getFilesDir(), "lush_AutoSaveMeta.xml").exists());

		// Row 2 writes the Save02 files and shows a saving dialog.
		tapRow(game, 2);
		Dialog saving = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.dialogSaveTitle), shadowOf(saving).getTitle().toString());
		SaveMeta meta = readMeta(game, "lush_Save02Meta.xml");
		assertEquals("Forest", meta.LevelName());
		assertEquals(1, meta.CurrentWave());
		assertEquals(60, meta.TotalWaves());
		assertFalse(meta.SaveDate().isEmpty() || meta.SaveTime().isEmpty());
		GameSaveState data = readSave(game, "lush_Save02.xml");
		// The game finishes by itself once saving is done; this polls in real time because the
		// save runs off the main thread.
		waitUntil(() -> game.isFinishing());
		play(0.1f);
		assertFalse(saving.isShowing());
		// The slot holds the game as it was when paused, apart from small moves of units.
		assertSameState(before, saved(data));

		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class).setup().get();
		play(0.5f);
		click(menu, R.id.continueButton);
		View slot = row(menu, 2);
		assertEquals("Forest", text(slot, R.id.slotLevelLabel));
		// The row shows the current wave out of the level's 60.
		assertEquals("Wave 1 of 60", text(slot, R.id.slotWaveStatus));
	}

	@Test
	public void slotScansOnTheLoadingAndMainThreadsListEachSlotOnce() throws Exception {
		// Each round runs the scan on a second thread and on this one at once; 200 rounds make an
		// overlap likely, and 4 rows means no slot was listed twice or left out.
		SaveManager saves = new SaveManager(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 200; i++) {
			Thread loading = new Thread(saves::refreshSaveGameStatus);
			loading.start();
			saves.refreshSaveGameStatus();
			loading.join();
			assertEquals(4, saves.SaveData().size());
		}
	}

	@Test
	public void leavingALoadedLevelAutosavesAndContinueAppears() {
		ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false));
		LushingtonGame game = controller.get();
		play(11);
		Object[] before = state(game);
		// Pausing the activity, without finishing it, is enough to write the autosave.
		controller.pause();
		assertEquals(1, readMeta(game, "lush_AutoSaveMeta.xml").CurrentWave());
		assertSameState(before, saved(readSave(game, "lush_AutoSave.xml")));

		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class).setup().get();
		play(0.5f);
		// The Continue button shows once an autosave exists.
		assertTrue(menu.findViewById(R.id.continueButton).isShown());
	}

	@Test
	public void continueLoadsTheSaveAndPlayGoesOn() {
		ActivityController<LushingtonGame> controller = defendedForest();
		LushingtonGame game = controller.get();
		// Drag the map to move the camera.
		touch(game, MotionEvent.ACTION_DOWN, 500, 150);
		touch(game, MotionEvent.ACTION_MOVE, 400, 100);
		touch(game, MotionEvent.ACTION_UP, 400, 100);
		// Taken after the drag, so the camera position compared includes the move.
		Object[] before = state(game);
		controller.pause();
		// Waits until the autosave is fully written before the activity is destroyed.
		readSave(game, "lush_AutoSave.xml");
		controller.stop().destroy();

		// An empty slot can't be continued.
		assertNull(continueFrom(2));
		// Row 0 is the autosave.
		LushingtonGame loaded = start(continueFrom(0)).get();
		assertSameState(before, state(loaded));
		assertEquals(75, loaded.UnitManager().UnitPool().UnitInstances().size());
		int wave = loaded.LevelStatus().getWaveCounter();
		// 25 s of play after loading moves the wave counter on, so the loaded game keeps running.
		play(25);
		assertTrue(loaded.LevelStatus().getWaveCounter() > wave);
	}

	@Test
	public void clearingTheLastWaveWinsAndUnlocksTheNextLevel() throws Exception {
		ActivityController<LushingtonGame> controller = defendedForest();
		LushingtonGame game = controller.get();
		controller.pause();
		readSave(game, "lush_AutoSave.xml");
		controller.stop().destroy();
		// The save, as it is one wave before the end.
		File save = new File(game.getFilesDir(), "lush_AutoSave.xml");
		String xml = new String(Files.readAllBytes(save.toPath()));
		// Replaces the whole number in the first wave counter tag with 59, for example 3 becomes
		// 59; the digits before the closing '<' are all matched, so none of them are left behind.
		Files.write(save.toPath(), xml.replaceFirst("<m_iWaveCounter>\\d+<", "<m_iWaveCounter>59<").getBytes());

		LushingtonGame loaded = start(continueFrom(0)).get();
		Wave wave = loaded.UnitManager().WaveManager().Wave();
		boolean lastWaveSpawned = false;
		// At most 6000 steps of 0.02 s, 120 s of game time, stopping as soon as the finished flag
		// is set.
		for (int i = 0; i < 6000 && !LushingtonGame.IS_GAME_FINISHED; i++) {
			play(0.02f);
			// Records that wave 60 was seen still spawning, so the win came after its last spawn.
			lastWaveSpawned |= loaded.LevelStatus().getWaveCounter() == 60 && !wave.isFinished();
			// Checked on every step, so a win declared too early fails at the moment it happens.
			assertFalse("won while the last wave was spawning", LushingtonGame.IS_GAME_FINISHED && !wave.isFinished());
		}
		assertTrue(lastWaveSpawned);
		LevelStatus status = loaded.LevelStatus();
		View screen = loaded.getWindow().getDecorView();
		assertTrue(status.getLives() > 0);
		assertEquals(loaded.getString(R.string.levelWonText), text(screen, R.id.statisticsFragmentScreenTitleMessage));
		assertEquals(String.valueOf(status.getSessionKills()), text(screen, R.id.statisticsSessionKillsValue));
		assertTrue(status.getSessionKills() > 0);
		assertEquals(String.valueOf(loaded.PlayerProfile().CampaignKills()), text(screen, R.id.statisticsCampaignKillsValue));
		// The five towers built and the one upgrade come from defendedForest, and they carry
		// through the save and the load.
		assertEquals("5", text(screen, R.id.statisticsTowersBuiltValue));
		assertEquals("1", text(screen, R.id.statisticsTowersUpgradedValue));
		assertEquals(String.valueOf(status.getSessionAwardsWon()), text(screen, R.id.statisticsAwardsWonValue));
		assertEquals(String.valueOf(status.getSessionAwardPointsWon()), text(screen, R.id.statisticsAwardPointsWonValue));

		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class).setup().get();
		play(0.5f);
		// Opening the start screen lists the levels: the second is now unlocked, and the third is
		// still locked.
		click(menu, R.id.startButton);
		assertFalse(menu.MenuData().LevelData().get(1).IsLocked());
		assertTrue(menu.MenuData().LevelData().get(2).IsLocked());
	}

	@Test
	public void losingAllLivesEndsTheLevelForGood() {
		// The expected titles: index 0 for a normal level, index 1 for survival.
		int[] titles = { R.string.levelLostText, R.string.levelSurvivalText };
		for (int i = 0; i < 2; i++) {
			ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, i == 1));
			LushingtonGame game = controller.get();
			// No towers are built, so units get through until the lives run out.
			playUntilFinished();
			assertTrue(game.LevelStatus().getLives() <= 0);
			assertEquals(game.getString(titles[i]), text(game.getWindow().getDecorView(), R.id.statisticsFragmentScreenTitleMessage));

			// Neither the resume path nor leaving and coming back restarts play.
			game.setPaused(false);
			// After the end, a call to setPaused(false) leaves the game paused.
			assertPaused(game, true);
			// Leaving the activity and coming back does not restart play either.
			controller.pause().resume();
			play(1);
			assertPaused(game, true);
			assertTrue(game.findViewById(R.id.statisticsmenuMainMenuButton).isShown());
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void statisticsMainMenuOrBackLeavesTheLevel() {
		for (int i = 0; i < 2; i++) {
			ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false));
			LushingtonGame game = controller.get();
			playUntilFinished();
			// The first round leaves by the main menu button, and the second by Back.
			if (i == 0)
				click(game, R.id.statisticsmenuMainMenuButton);
			else
				game.onBackPressed();
			assertTrue(game.isFinishing());
			controller.pause().stop().destroy();
		}
	}

	// ---------------------------------------------
	// Helpers
	// ---------------------------------------------

	/**
	 * Forest on Easy for a player who bought every perk: four machine guns and a mortar by the
	 * spawn, a minute of play, then one gun upgraded, and units on the field.
	 */
	private static ActivityController<LushingtonGame> defendedForest() {
		// The profile is written before the level starts so the level reads it as it loads; mode 0
		// is private.
		SharedPreferences.Editor profile = RuntimeEnvironment.getApplication().getSharedPreferences("lushingtonPlayerProf", 0).edit();
		profile.putBoolean("ProfileSaved", true).putInt("LevelUnlockedIndex", 0);
		for (String perk : new String[] { "Lives", "Credits", "TowerDamage", "TowerReload", "TowerRange" })
			profile.putInt(perk + "ModifierValue", 5);
		profile.commit();

		// Difficulty 0.3.
		ActivityController<LushingtonGame> controller = start(levelIntent("maps/mapforest.xml", 0, 0.3f, 60, false));
		LushingtonGame game = controller.get();
		play(0.5f);
		// The group at x 5 places machine guns in two rows of two, and the group at 215 places the
		// mortar.
		build(game, 5, 85, 200);
		build(game, 5, 120, 200);
		build(game, 5, 85, 285);
		build(game, 5, 120, 285);
		build(game, 215, 85, 165);
		play(60);
		// The first gun stands at (88, 203) on the map; explosions may have shaken the camera.
		tap(game, 88 - game.ShakeyCamera().getMinX(), 203 - game.ShakeyCamera().getMinY());
		// This point presses the upgrade for the tower just selected, which the count below
		// confirms.
		tap(game, 37, 362);
		assertEquals(1, game.LevelStatus().getSessionTowersUpgraded());
		// Plays on in half-second steps, up to 50 s, until a unit is active, so the save has units
		// to compare.
		for (int i = 0; i < 100 && activeUnits(game).isEmpty(); i++)
			play(0.5f);
		return controller;
	}

	/** Opens a build group, presses its first tower and drags it to (x, y), where it is built. */
	private static void build(LushingtonGame game, float groupX, float x, float y) {
		// The group's button is centred at groupX + 32 on the HUD row at y 442; its first tower
		// then appears above it at y 376.
		tap(game, groupX + 32, 442);
		touch(game, MotionEvent.ACTION_DOWN, groupX + 32, 376);
		// The finger is held the placement offset below the target, so the tower is built at (x,
		// y); the move through x 200 comes first.
		touch(game, MotionEvent.ACTION_MOVE, 200, y + TOWER_FINGER_PLACEMENT_OFFSET_PIXELS);
		touch(game, MotionEvent.ACTION_MOVE, x, y + TOWER_FINGER_PLACEMENT_OFFSET_PIXELS);
		touch(game, MotionEvent.ACTION_UP, x, y + TOWER_FINGER_PLACEMENT_OFFSET_PIXELS);
		// Gives the game time to build the tower.
		play(0.3f);
	}

	/** A click that a listener takes. */
	private static void click(Activity activity, int id) {
		// Fails the test when no listener took the click.
		assertTrue(LushingtonMenuTest.click(activity, id));
	}

	/** A tap at once, unlike GameTestSupport.tap, then 0.3 s of play. */
	private static void tap(LushingtonGame game, float x, float y) {
		tapNow(game, x, y);
		play(0.3f);
	}

	private static void assertPaused(LushingtonGame game, boolean paused) {
		// The flag is static, so it is shared by every game in the process; it is checked together
		// with the pause container and the dimming panel.
		assertEquals(paused, LushingtonGame.IS_GAME_PAUSED);
		assertEquals(paused ? View.VISIBLE : View.INVISIBLE, game.findViewById(R.id.pauseMenuContainer).getVisibility());
		// 0xCC000000 is black with an alpha of 0xCC of 0xFF, which dims the game while it is
		// paused; 0 is fully clear.
		assertEquals(paused ? 0xCC000000 : 0, ((ColorDrawable) game.findViewById(R.id.colourPanel).getBackground()).getColor());
	}

	private static void playUntilFinished() {
		// At most 600 s of play, in one-second steps.
		for (int i = 0; i < 600 && !LushingtonGame.IS_GAME_FINISHED; i++)
			play(1);
		assertTrue(LushingtonGame.IS_GAME_FINISHED);
	}

	/** The started menu's Continue list, tapped at a row: the intent it starts the game with. */
	private static Intent continueFrom(int row) {
		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class).setup().get();
		play(0.5f);
		click(menu, R.id.continueButton);
		tapRow(menu, row);
		// Null when tapping the row started nothing, as happens for an empty slot.
		return shadowOf(menu).getNextStartedActivity();
	}

	/** What a save of the running game holds: level, towers, units, lives, credits, wave and camera. */
	private static Object[] state(LushingtonGame game) {
		// Builds a save in memory through the tower and unit managers' own save methods, so a
		// running game can be compared with a file.
		GameSaveState now = new GameSaveState();
		now.mapFilelocation(game.LevelStatus().LevelMapFilename());
		now.LevelStatus(game.LevelStatus());
		now.CameraPosition(new Vector2(game.ShakeyCamera().getCenterX(), game.ShakeyCamera().getCenterY()));
		now.CameraZoomFactor(game.ShakeyCamera().getZoomFactor());
		game.TowerManager().saveTowers(now);
		game.UnitManager().saveUnits(now);
		return saved(now);
	}

	/** A save's level, towers, lives, credits, wave and camera as text, and its units' places. */
	private static Object[] saved(GameSaveState save) {
		LevelStatus status = save.LevelStatus();
		StringBuilder text = new StringBuilder(save.mapFilelocation());
		// Only active towers count, so inactive entries in the list do not change the text.
		for (TowerInstance tower : save.Towers())
			if (tower.Active())
				text.append(" tower ").append(tower.TowerAttributeIndex()).append(" at ").append(tower.TowerArea().X).append(',').append(tower.TowerArea().Y);
		text.append(" lives ").append(status.getLives()).append(" credits ").append(status.getCredits()).append(" wave ").append(status.getWaveCounter());
		text.append(" camera ").append(save.CameraPosition().x).append(',').append(save.CameraPosition().y).append(" zoom ").append(save.CameraZoomFactor());
		// Unit positions are kept out of the text because they are compared with a tolerance.
		ArrayList<Float> units = new ArrayList<Float>();
		for (UnitInstance unit : save.UnitInstances())
			if (unit.Active())
				units.addAll(Arrays.asList(unit.Position().x, unit.Position().y));
		// Element 0 is the exact text; element 1 is a flat list of x, y pairs, one pair per active
		// unit.
		return new Object[] { text.toString(), units };
	}

	/** The same save contents; a loaded game may have moved its units a frame on. */
	private static void assertSameState(Object[] expected, Object[] actual) {
		// The text must match exactly, while each unit coordinate may differ by up to 3.
		assertEquals(expected[0], actual[0]);
		List<?> expectedUnits = (List<?>) expected[1], actualUnits = (List<?>) actual[1];
		assertEquals(expectedUnits.size(), actualUnits.size());
		for (int i = 0; i < expectedUnits.size(); i++)
			assertEquals((Float) expectedUnits.get(i), (Float) actualUnits.get(i), 3f);
	}

	private static SaveMeta readMeta(Activity activity, String name) {
		try {
			// The Persister reads the XML into a SaveMeta; any failure becomes an AssertionError
			// that carries the cause.
			return new Persister().read(SaveMeta.class, new File(activity.getFilesDir(), name));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the save thread to finish writing the data file, then reads it. */
	private static GameSaveState readSave(Activity activity, String name) {
		File file = new File(activity.getFilesDir(), name);
		// Waiting for the closing tag keeps a file that is still being written from being parsed.
		waitUntil(() -> file.exists() && new String(Files.readAllBytes(file.toPath())).trim().endsWith("</gameSaveState>"));
		try {
			return new Persister().read(GameSaveState.class, file);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Unlike a plain supplier this may throw, so the lambda in readSave can call
	 * Files.readAllBytes.
	 */
	private interface Condition {
		boolean holds() throws Exception;
	}

	private static void waitUntil(Condition condition) {
		try {
			// Up to 200 checks, 25 ms apart, about 5 s of real time; the check is made once more
			// afterwards, so a timeout fails the test.
			for (int i = 0; i < 200 && !condition.holds(); i++)
				Thread.sleep(25);
			assertTrue(condition.holds());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
