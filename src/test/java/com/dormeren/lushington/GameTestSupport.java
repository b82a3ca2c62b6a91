package com.dormeren.lushington;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a level as the level options screen does and plays it by advancing the main looper, where
 * the engine runs its frames.
 */
public class GameTestSupport {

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
		return start(levelIntent("maps/mapforest.xml", 0, 1f, 60, false)).get();
	}

	/** Creates, starts and resumes the game, then waits until the background loading has set the level's scene. */
	public static ActivityController<LushingtonGame> start(Intent pIntent) {
		ActivityController<LushingtonGame> controller = Robolectric.buildActivity(LushingtonGame.class, pIntent).setup();
		awaitLoading(controller.get());
		return controller;
	}

	/** Plays until the background loading has set the level's scene. */
	public static void awaitLoading(LushingtonGame game) {
		for (int i = 0; i < 600 && game.m_bIsLoading; i++) {
			play(0.05f);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertFalse("level did not load", game.m_bIsLoading);
	}

	/** Runs the game for the given seconds of clock time. */
	public static void play(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Sends a one-finger touch to the engine's view, in the game's 800x480 screen space. */
	public static void touch(LushingtonGame pGame, int pAction, float pX, float pY) {
		float scaleX = pGame.getWindowManager().getDefaultDisplay().getWidth() / 800f;
		float scaleY = pGame.getWindowManager().getDefaultDisplay().getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scaleX, pY * scaleY, 0);
		((android.view.ViewGroup) pGame.findViewById(R.id.openGLLayout)).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	/** A one-finger tap: down, then up. */
	public static void tap(LushingtonGame pGame, float pX, float pY) {
		touch(pGame, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pGame, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Sends a two-finger touch to the engine's view, in the game's 800x480 screen space. */
	public static void touch2(LushingtonGame pGame, int pAction, float pX0, float pY0, float pX1, float pY1) {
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
		MotionEvent event = MotionEvent.obtain(now, now, pAction, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
		((android.view.ViewGroup) pGame.findViewById(R.id.openGLLayout)).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	/** Reads a field, private or inherited, that the game shows but offers no accessor for. */
	public static Object field(Object pObject, String pName) {
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(pName);
	}

	/** The children of an entity that are visible. */
	public static int shown(org.anddev.andengine.entity.Entity pLayer) {
		int count = 0;
		java.util.List<?> children = (java.util.List<?>) field(pLayer, "mChildren");
		for (int i = 0; children != null && i < children.size(); i++) {
			if (((org.anddev.andengine.entity.Entity) children.get(i)).isVisible())
				count++;
		}
		return count;
	}
}
