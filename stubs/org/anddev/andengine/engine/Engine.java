// Stand-in for the GLES1 AndEngine's Engine, written from this project's calls; nothing is drawn.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs the game while started: a frame about every 16 ms on the main looper, each given the real seconds
 * since the last one, updating the engine's handlers, then the scene (its handlers, then its children),
 * then the camera. Touches from the RenderSurfaceView go to the scene's touch listener on the same thread.
 */
public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	public static BufferObjectManager mBufferObjectManager;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (Engine.this.mRunning) {
				final long now = SystemClock.uptimeMillis();
				final float secondsElapsed = (now - Engine.this.mLastTick) / 1000f;
				Engine.this.mLastTick = now;
				Engine.this.onUpdate(secondsElapsed);
				Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions, final Context pContext) {
		this.mEngineOptions = pEngineOptions;
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.needsMusic() ? new MusicManager(pContext) : null;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		// Gives null when the options did not ask for sound, where AndEngine throws
		// IllegalStateException.
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		// Likewise null without needsMusic, where AndEngine throws IllegalStateException.
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void onLoadComplete(final Scene pScene) {
		this.setScene(pScene);
	}

	// ===========================================================
	// Running
	// ===========================================================

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.getCamera().onUpdate(pSecondsElapsed);
	}

	/**
	 * Hands the touch to the current scene's touch listener while running.
	 */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		final Scene scene = this.mScene;
		if (!this.mRunning || scene == null || scene.getOnSceneTouchListener() == null) {
			return false;
		}
		// The MotionEvent's surface coordinates pass through unchanged, and the camera's HUD is
		// not offered the touch first; AndEngine converts them to scene coordinates and lets the
		// HUD handle the touch before the scene.
		return scene.getOnSceneTouchListener().onSceneTouchEvent(scene, new TouchEvent(pMotionEvent));
	}
}
