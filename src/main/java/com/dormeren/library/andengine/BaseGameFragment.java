/*
 * Ties an AndEngine Engine to the activity lifecycle. onCreate asks the subclass for the engine,
 * applies its window options and makes it the renderer of a new surface view. The first onResume
 * runs the load chain: resources, scene, the engine's onLoadComplete, then the subclass's
 * onLoadComplete. Every onResume starts the engine, every onPause stops it, and onDestroy releases
 * the audio managers. mEngine is set once in onCreate and every later callback uses it, so
 * onLoadEngine must return a non-null engine.
 */
package com.dormeren.library.andengine;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * FragmentActivity base that runs an AndEngine game: it builds the engine and its render view on
 * create, loads resources and the scene on the first resume, starts the engine and its music on
 * every resume and stops them on every pause. Subclasses add mRenderSurfaceView to their own
 * layout.
 */
public abstract class BaseGameFragment extends BaseFragment {
	// ===========================================================
	// Fields
	// ===========================================================

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	/**
	 * False until the first onResume has finished the load chain, so later resumes neither reload
	 * resources nor rebuild the scene. It is not saved in the bundle, so a recreated activity
	 * loads again.
	 */
	private boolean mGameLoaded;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Engine getEngine() {
		return this.mEngine;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onResumeGame() {
	}

	public void onPauseGame() {
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		this.mEngine = this.onLoadEngine();
		// The options come from the engine, so this has to wait until onLoadEngine has returned.
		this.applyEngineOptions(this.mEngine.getEngineOptions());

		// Left without a parent: subclasses add it to their layout after setContentView.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// True only on the first resume; later resumes go straight to starting the engine.
		if (!this.mGameLoaded) {
			this.onLoadResources();
			final Scene scene = this.onLoadScene();
			// The scene reaches the engine before the subclass's onLoadComplete runs, so that hook
			// already sees a loaded engine.
			this.mEngine.onLoadComplete(scene);
			this.onLoadComplete();
			// Set only after all four load steps have returned.
			this.mGameLoaded = true;
		}
		// Runs on every resume, the first one included, and always after loading, so frames never
		// run before a scene is set.
		this.mEngine.start();
		this.onResumeGame();
		// After onResumeGame, so the music settings it loads apply before the track resumes.
		if (this.mEngine.getMusicManager() != null) {
			this.mEngine.getMusicManager().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Same order as onResume: first the engine, then the subclass hook, then the music.
		this.mEngine.stop();
		this.onPauseGame();
		if (this.mEngine.getMusicManager() != null) {
			this.mEngine.getMusicManager().onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unloads the audio the engine holds.
		if (this.mEngine.getMusicManager() != null) {
			// The music and sound managers are checked separately, so an engine that has only one
			// of them still releases it.
			this.mEngine.getMusicManager().onDestroy();
			this.mEngine.getMusicManager().releaseAll();
		}
		if (this.mEngine.getSoundManager() != null) {
			this.mEngine.getSoundManager().releaseAll();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void applyEngineOptions(final EngineOptions pEngineOptions) {
		if (pEngineOptions.isFullscreen()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Every orientation other than LANDSCAPE becomes portrait.
		this.setRequestedOrientation(pEngineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// While this activity is in front, the hardware volume keys control the music stream,
		// whenever the engine uses sound or music.
		if (pEngineOptions.needsSound() || pEngineOptions.needsMusic()) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

}
