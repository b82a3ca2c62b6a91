/*
 * Robolectric helpers that drive LushingtonGame end to end. A test builds the level intent and
 * lets start set up the activity and wait for loading. It then alternates play, which idles the
 * main looper for a span of clock time, with synthetic touches on the engine's view, scaled from
 * the 800x480 design space to the display. field reads private game and engine fields by
 * reflection, and plays, shown, activeUnits and activeParticles count state through it. All
 * helpers are static and keep no state.
 */
package com.dormeren.lushington;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dormeren.library.particles.Particle;
import com.dormeren.library.particles.ParticleSystem;
import com.dormeren.lushington.units.UnitInstance;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a level as the level options screen does and plays it by advancing the main looper, where
 * the engine runs its frames.
 */
public class GameTestSupport {

	/**
	 * Difficulty is put as a float and the wave count as an int, so the game has to read each
	 * extra with the matching type.
	 */
	public static Intent levelIntent(String pFilename, int pIndex, float pDifficulty, int pWaves, boolean pSurvival) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LushingtonGame.class);
		intent.putExtra("extraLevelFilename", pFilename);
		intent.putExtra("extraLevelIndex", pIndex);
		intent.putExtra("extraLevelDifficultyMultiplier", pDifficulty);
		intent.putExtra("extraLevelNumWaves", pWaves);
		intent.putExtra("extraIsSurvival", pSurvival);
		return intent;
	}

	/** Forest on Normal, loaded. */
	public static LushingtonGame startForest() {
		// Level index 0, difficulty 1, 60 waves, not survival; get() returns the activity once
		// loading is done.
		return start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false)).get();
	}

	/** Creates, starts and resumes the game, then waits until the background loading has set the level's scene. */
	public static ActivityController<LushingtonGame> start(Intent pIntent) {
		// setup() runs create, start, postCreate, resume and visible. BaseGameFragment's
		// first-resume load chain has therefore run before awaitLoading is called.
		ActivityController<LushingtonGame> controller = Robolectric.buildActivity(LushingtonGame.class, pIntent).setup();
		awaitLoading(controller.get());
		return controller;
	}

	/** Plays frame by frame until the background loading has set the level's scene. */
	public static void awaitLoading(LushingtonGame game) {
		// At most 1800 frames of 1/60 s, which is 30 s of looper time, each followed by 10 ms of
		// real sleep so the background loader thread can move on. The loop ends as soon as
		// m_bIsLoading turns false.
		for (int i = 0; i < 1800 && game.m_bIsLoading; i++) {
			play(1 / 60f);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Fails the test instead of letting it run on when loading has not finished within that
		// budget.
		assertFalse("level did not load", game.m_bIsLoading);
	}

	/** Runs the game for the given seconds of clock time. */
	public static void play(float pSeconds) {
		// Seconds are cut to whole milliseconds: play(1 / 60f) idles 16 ms, not 16.67.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Sends a one-finger touch to the engine's view, in the game's 800x480 screen space. */
	public static void touch(LushingtonGame pGame, int pAction, float pX, float pY) {
		// Scales from the 800x480 design space to the actual display. For example, on a 1600x960
		// display a touch at (400, 240) reaches the view at (800, 480).
		float scaleX = pGame.getWindowManager().getDefaultDisplay().getWidth() / 800f;
		float scaleY = pGame.getWindowManager().getDefaultDisplay().getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0. The event goes straight
		// to the first child of openGLLayout, the engine's render view, and does not pass through
		// the activity.
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scaleX, pY * scaleY, 0);
		((android.view.ViewGroup) pGame.findViewById(R.id.openGLLayout)).getChildAt(0).dispatchTouchEvent(event);
		// Goes back to MotionEvent's pool once dispatched, since nothing keeps a reference to it.
		event.recycle();
	}

	/** A one-finger tap at once: down, then up. */
	public static void tapNow(LushingtonGame pGame, float pX, float pY) {
		// No looper time passes between the down and the up.
		touch(pGame, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pGame, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Sends a two-finger touch to the engine's view, in the game's 800x480 screen space. */
	public static void touch2(LushingtonGame pGame, int pAction, float pX0, float pY0, float pX1, float pY1) {
		// Same 800x480 scaling as touch, applied to both pointers.
		float scaleX = pGame.getWindowManager().getDefaultDisplay().getWidth() / 800f;
		float scaleY = pGame.getWindowManager().getDefaultDisplay().getHeight() / 480f;
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		properties[1].id = 1;
		coords[0].x = pX0 * scaleX;
		coords[0].y = pY0 * scaleY;
		coords[1].x = pX1 * scaleX;
		coords[1].y = pY1 * scaleY;
		long now = SystemClock.uptimeMillis();
		// Pointer count 2, x and y precision 1, and every remaining field 0.
		MotionEvent event = MotionEvent.obtain(now, now, pAction, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
		((android.view.ViewGroup) pGame.findViewById(R.id.openGLLayout)).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap (finger down and up) 0.3 s after the last one, as a click has to wait 0.25 s; then 0.3 s of play. */
	public static void tap(LushingtonGame pGame, float pX, float pY) {
		// The leading wait puts more than the 0.25 s click gap between this tap and any earlier
		// one.
		play(0.3f);
		tapNow(pGame, pX, pY);
		play(0.3f);
	}

	/** Opens the build group whose button is at pGroupX and presses its icon pIcon (0 is the lowest). */
	public static void pressTowerIcon(LushingtonGame pGame, float pGroupX, int pIcon) {
		// Taps the group button 32 to the right of pGroupX, at y 442.
		tap(pGame, pGroupX + 32, 442);
		// Icons stack upward 66 apart, starting at 376: icon 0 is at y 376, icon 1 at 310, icon 2
		// at 244. The finger stays down so that build can drag from here.
		touch(pGame, MotionEvent.ACTION_DOWN, pGroupX + 32, 376 - 66 * pIcon);
		// Lets a few frames run so the press registers before any move arrives.
		play(0.05f);
	}

	/** Builds by touch: presses the icon, drags to (pX, pY) and lifts the finger there. */
	public static void build(LushingtonGame pGame, float pGroupX, int pIcon, float pX, float pY) {
		pressTowerIcon(pGame, pGroupX, pIcon);
		// A single move straight to the target with no points in between; then the finger lifts
		// there.
		touch(pGame, MotionEvent.ACTION_MOVE, pX, pY);
		touch(pGame, MotionEvent.ACTION_UP, pX, pY);
		play(0.3f);
	}

	/** Plays frame by frame until the sound has played pTimes, at most pSeconds. */
	public static void playUntilPlayed(Object pSound, int pTimes, float pSeconds) {
		// Steps of 1/60 s, with the time check made before each step, so the assertion fails once
		// pSeconds pass without enough plays. For example, pSeconds 1 allows about 60 steps.
		for (float seconds = 0; plays(pSound) < pTimes; seconds += 1 / 60f) {
			assertTrue("not played in time", seconds < pSeconds);
			play(1 / 60f);
		}
	}

	/** How often the sound has played. */
	public static int plays(Object pSound) {
		// Unboxes the mPlayCount field found by field, so the sound's class chain has to declare
		// an int field of that name.
		return (Integer) field(pSound, "mPlayCount");
	}

	/** Reads a field the game keeps to itself, of the object's class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pObject, String pName) {
		// Walks from the runtime class up to Object. The first class that declares pName wins, so
		// a subclass field hides a superclass field with the same name.
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return (T) f.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new IllegalArgumentException(pName);
	}

	/** The children of an entity that are visible. */
	public static int shown(org.anddev.andengine.entity.Entity pLayer) {
		int count = 0;
		// A null child list counts as zero visible children.
		java.util.List<?> children = (java.util.List<?>) field(pLayer, "mChildren");
		for (int i = 0; children != null && i < children.size(); i++) {
			// Only each direct child's own visible flag is read; whether pLayer itself is visible
			// is never checked.
			if (((org.anddev.andengine.entity.Entity) children.get(i)).isVisible())
				count++;
		}
		return count;
	}

	/** The units on the field. */
	public static List<UnitInstance> activeUnits(LushingtonGame pGame) {
		List<UnitInstance> units = new ArrayList<UnitInstance>();
		// Active units in pool order, so indices in the result shift as units spawn and die.
		for (UnitInstance unit : pGame.UnitManager().UnitPool().UnitInstances())
			if (unit.Active())
				units.add(unit);
		return units;
	}

	/** The particles of the game's own particle system that are alive. */
	public static int activeParticles(ParticleSystem pSystem) {
		int count = 0;
		// Counts the particles in m_Particles whose Active() is true. The unchecked cast takes the
		// field to hold a List of Particle.
		for (Particle particle : (List<Particle>) field(pSystem, "m_Particles"))
			if (particle.Active())
				count++;
		return count;
	}
}
