/*
 * Robolectric tests of the menu activity, plus static helpers that the other test classes import.
 * startMenu builds the activity and then calls idle, which every helper also calls after it acts,
 * so posted work and fragment changes have run before any assert. click sends real touch events
 * through the window at the view's on-screen centre, so it only reaches views that are actually
 * visible. tapRow, row, text and imageId act on or read the list and its row views.
 * firstTrackPlaying reaches into the engine's music manager by reflection through
 * GameTestSupport.field.
 */
package com.dormeren.lushington;

import static com.dormeren.lushington.GameTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormeren.lushington.menu.fragments.Fragment_MainMenu_Main;
import com.google.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu activity's own jobs (scene and music, exit, audio settings, Back, ad banner), and the
 * helpers the menu tests share: start the menu, press its views and read what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LushingtonMenuTest {

	// ---------------------------------------------
	// Helpers
	// ---------------------------------------------

	public static ActivityController<LushingtonMenu> startMenu() {
		// setup carries the activity through create, start, resume and visible, so the engine and
		// the first fragment exist before idle lets posted work run.
		ActivityController<LushingtonMenu> controller = Robolectric.buildActivity(LushingtonMenu.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		// Moves the paused main looper's clock on by 100 ms and runs everything due by then,
		// including delayed posts and fragment transactions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Scrolls the view with this id into sight and taps the screen at its middle, as a finger does,
	 * then lets the menu react; true where a listener is set on it.
	 */
	public static boolean click(Activity pActivity, int pId) {
		View view = pActivity.findViewById(pId);
		// The rect is in the view's own coordinates, so it covers the whole view and asks any
		// scrolling parent to bring all of it into sight; true makes the scroll immediate rather
		// than animated.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idle();
		Rect area = new Rect();
		// getGlobalVisibleRect puts the visible part of the view, in window coordinates, into area
		// and returns false when none of it shows; a tap at its centre would then hit some other
		// view.
		assertTrue("not on the screen", view.getGlobalVisibleRect(area));
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap, which the view turns into a
		// click only if both land inside it.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, area.exactCenterX(), area.exactCenterY(), 0);
			// Sending the event from the decor view rather than the view itself puts it through
			// hit testing, as a real touch would be, so an overlapping view or a hidden parent
			// stops the click.
			pActivity.getWindow().getDecorView().dispatchTouchEvent(event);
			// obtain takes the event from a shared pool, and recycle hands it back once it has
			// been dispatched.
			event.recycle();
		}
		idle();
		// This is checked after idle so callers can assert that a handler took the tap; a view
		// with no listener returns false even though the touch was sent.
		return view.hasOnClickListeners();
	}

	public static void tapRow(Activity pActivity, int pPosition) {
		// performItemClick calls the list's item listener for this position directly, without
		// touching the screen, so the row need not be visible.
		shadowOf((ListView) pActivity.findViewById(android.R.id.list)).performItemClick(pPosition);
		idle();
	}

	/** The row view the list shows for this position. */
	public static View row(Activity pActivity, int pPosition) {
		ListView list = (ListView) pActivity.findViewById(android.R.id.list);
		// Passing null asks the adapter for a new row view built from its current data, even for
		// rows scrolled out of sight; the result is not the view the list has attached.
		return list.getAdapter().getView(pPosition, null, list);
	}

	public static String text(View pView, int pId) {
		return ((TextView) pView.findViewById(pId)).getText().toString();
	}

	public static int imageId(View pView, int pId) {
		// Robolectric records the resource id each drawable was made from, so tests compare images
		// by id rather than by pixels.
		return shadowOf(((ImageView) pView.findViewById(pId)).getDrawable()).getCreatedFromResId();
	}

	public static Fragment shown(LushingtonMenu pMenu) {
		// The fragment now in the main container tells which menu screen is showing.
		return pMenu.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
	}

	public static boolean firstTrackPlaying(Engine pEngine) {
		// Reads the music manager's private track list by reflection; the track added first is the
		// one checked.
		List<Music> tracks = field(pEngine.getMusicManager(), "mAudioEntities");
		return tracks.get(0).getMediaPlayer().isPlaying();
	}

	// ---------------------------------------------
	// Jobs
	// ---------------------------------------------

	@Test
	public void menuSceneShowsBackgroundWithParticlesAndPlaysThePlaylist() {
		ActivityController<LushingtonMenu> controller = startMenu();
		LushingtonMenu menu = controller.get();

		List<Entity> children = field(menu.getEngine().getScene(), "mChildren");
		// A background sprite comes first, followed by six particle systems.
		assertEquals(7, children.size());
		Sprite background = (Sprite) children.get(0);
		// This checks that the background is centred across the camera: twice its x plus its width
		// gives the camera width, for example 50 * 2 + 700 = 800; half a pixel allows for
		// rounding.
		assertEquals(LushingtonMenu.CAMERA_WIDTH, background.getX() * 2 + background.getWidth(), 0.5f);
		for (int i = 1; i < 7; i++) {
			assertTrue(children.get(i) instanceof ParticleSystem);
		}
		List<?> snow = field(children.get(1), "mParticles");
		// There is at least one snow particle after the 100 ms idle, so the emitters are running.
		assertTrue(snow.size() > 0);

		assertTrue(firstTrackPlaying(menu.getEngine()));
		// A level's screen covers the menu: its track pauses, and plays again when the menu is back.
		controller.pause();
		assertFalse(firstTrackPlaying(menu.getEngine()));
		controller.resume();
		assertTrue(firstTrackPlaying(menu.getEngine()));
	}

	@Test
	public void exitAsksFirstNoKeepsTheMenuYesOrBackClosesIt() {
		LushingtonMenu menu = startMenu().get();

		// click's result is ignored here; the dialog showing below is what proves the tap worked.
		click(menu, R.id.exitButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes only the dialog and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		idle();
		// The same dialog object shows again, so Back on the main screen leads to the same
		// question as the exit button.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());

		// A new menu checks the third way out: Back pressed while the question is showing.
		LushingtonMenu second = startMenu().get();
		second.onBackPressed();
		idle();
		// The key goes to the dialog, not the activity, and that alone must finish the menu,
		// without any button being pressed.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
	}

	@Test
	public void audioSettingsChangeTheManagersAtOnceAndAreKeptAcrossRestarts() {
		ActivityController<LushingtonMenu> controller = startMenu();
		LushingtonMenu menu = controller.get();
		// The audio screen is three screens deep: help and options, then settings, then audio.
		click(menu, R.id.helpOptionsButton);
		click(menu, R.id.settingsOptionsButton);
		click(menu, R.id.audioSettingsButton);
		// With no stored settings, music starts out on.
		assertTrue(((RadioButton) menu.findViewById(R.id.radioMusicOn)).isChecked());

		click(menu, R.id.radioMusicOff);
		// Music stops at the moment the radio button is pressed, not when the screen is left.
		assertFalse(firstTrackPlaying(menu.getEngine()));
		click(menu, R.id.radioSoundOff);
		assertFalse(menu.getEngine().getSoundManager().Enabled());
		((SeekBar) menu.findViewById(R.id.musicSeekBar)).setProgress(20);
		((SeekBar) menu.findViewById(R.id.soundSeekBar)).setProgress(80);
		// A progress of 20 gives a master volume of 0.2 and 80 gives 0.8, which fits progress
		// divided by 100.
		assertEquals(0.2f, menu.getEngine().getMusicManager().getMasterVolume(), 0.001f);
		assertEquals(0.8f, menu.getEngine().getSoundManager().getMasterVolume(), 0.001f);
		// Destroying the activity and then starting a new menu shows the settings were stored, not
		// only held in memory.
		controller.pause().stop().destroy();

		menu = startMenu().get();
		// The new menu starts with music silent, before the settings screen is ever opened.
		assertFalse(firstTrackPlaying(menu.getEngine()));
		assertFalse(menu.getEngine().getSoundManager().Enabled());
		click(menu, R.id.helpOptionsButton);
		click(menu, R.id.settingsOptionsButton);
		click(menu, R.id.audioSettingsButton);
		assertTrue(((RadioButton) menu.findViewById(R.id.radioMusicOff)).isChecked());
		assertTrue(((RadioButton) menu.findViewById(R.id.radioSoundOff)).isChecked());
		assertEquals(20, ((SeekBar) menu.findViewById(R.id.musicSeekBar)).getProgress());
		assertEquals(80, ((SeekBar) menu.findViewById(R.id.soundSeekBar)).getProgress());

		// Turning music back on starts the track at once.
		click(menu, R.id.radioMusicOn);
		assertTrue(firstTrackPlaying(menu.getEngine()));
	}

	@Test
	public void backStepsThroughTheScreensToTheMainScreen() {
		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.helpOptionsButton);
		click(menu, R.id.settingsOptionsButton);
		click(menu, R.id.graphicsSettingsButton);

		// The screen's back button returns from graphics to settings, whose title is read below.
		click(menu, R.id.backButton);
		assertEquals("Settings", ((TextView) menu.findViewById(R.id.optionsScreenTitle)).getText().toString());
		// Hardware Back then steps one more screen up, to the screen with the credit button.
		menu.onBackPressed();
		idle();
		assertTrue(menu.findViewById(R.id.creditButton).isShown());
		menu.onBackPressed();
		idle();
		assertTrue(shown(menu) instanceof Fragment_MainMenu_Main);
		assertTrue(menu.findViewById(R.id.startButton).isShown());
	}

	@Test
	public void adBannerSitsInItsSpotOnTheMenuAndGameScreens() {
		LushingtonMenu menu = startMenu().get();
		ViewGroup spot = (ViewGroup) menu.findViewById(R.id.advertisementSpot);
		// The ad view is the first child of its spot.
		assertTrue(spot.getChildAt(0) instanceof AdView);
		View root = (View) spot.getParent();
		assertTrue(root.getHeight() > 0);
		// The spot's bottom edge meets its parent's bottom, so the banner sits at the foot of the
		// menu.
		assertEquals(root.getHeight(), spot.getBottom());

		LushingtonGame game = GameTestSupport.startForest();
		spot = (ViewGroup) game.findViewById(R.id.advertisementSpot);
		assertTrue(spot.getChildAt(0) instanceof AdView);
		// In the game the spot's top is 0 in its parent, so the banner sits at the top.
		assertEquals(0, spot.getTop());
	}
}
