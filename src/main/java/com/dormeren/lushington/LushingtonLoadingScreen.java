/*
 * Abstract base for screens that show an animated loading scene while their assets load, then
 * switch to the scene the subclass builds. onLoadEngine creates a landscape engine around a
 * bounded camera; onLoadResources loads the loading-screen textures; and onLoadScene builds the
 * scene, then starts an AsyncTaskLoader whose callback runs assetsToLoad. When it completes,
 * onAssetsLoaded's scene replaces the loading scene and m_bIsLoading is cleared. Meanwhile,
 * onUpdate spins the rotor sprite.
 */
package com.dormeren.lushington;

import android.os.AsyncTask;

import com.dormeren.library.AsyncTaskLoader;
import com.dormeren.library.IAsyncCallback;
import com.dormeren.library.andengine.BaseGameFragment;
import com.dormeren.library.camera.ShakeyCamera;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class LushingtonLoadingScreen extends BaseGameFragment implements IUpdateHandler {

	/**
	 * Used as the upper camera bound on both axes.
	 */
	public static final float MAX_DIMENSION_RESOLUTION = 1024.0f;

	/**
	 * Static, so every instance shares one manager; onLoadEngine installs it in Engine's static
	 * field.
	 */
	protected static BufferObjectManager m_GameBufferManager = new BufferObjectManager();

	protected ShakeyCamera m_Camera;
	/**
	 * Landscape size: 800 wide by 480 high, which also centres the loading sprites.
	 */
	protected int CAMERA_WIDTH = 800;
	protected int CAMERA_HEIGHT = 480;

	/**
	 * True until the load callback's onComplete runs.
	 */
	protected boolean m_bIsLoading = true;

	protected Engine m_Engine;

	protected AsyncTask m_BackgroundLoaderThread;

	// ///////////////////////////////////////////////////////////
	// Load
	// ///////////////////////////////////////////////////////////

	@Override
	public Engine onLoadEngine() {
		m_Camera = new ShakeyCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The camera is confined to 0 through 1024 on both axes.
		m_Camera.setBounds(0, MAX_DIMENSION_RESOLUTION, 0, MAX_DIMENSION_RESOLUTION);
		m_Camera.setBoundsEnabled(true);

		// Set before the engine is constructed, so the engine's static buffer manager is this
		// class's shared one.
		Engine.mBufferObjectManager = m_GameBufferManager;
		m_Engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), m_Camera).setNeedsSound(true).setNeedsMusic(true),
				this);
		return m_Engine;
	}

	@Override
	public void onLoadResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("textures/ui/loading/");

		// One 512x512 atlas holds all three regions: plane at (0,0), rotor at (0,140) and the
		// loading text at (130,140).
		m_LoadScreenBGTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_PlaneTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_LoadScreenBGTexture, this, "texplane.png", 0, 0);
		m_LoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_LoadScreenBGTexture, this, "texloading.png", 130, 140);
		m_RotorTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_LoadScreenBGTexture, this, "texrotor.png", 0, 140);

		// The atlas must be loaded here because onLoadScene reads the regions' sizes.
		m_Engine.getTextureManager().loadTextures(m_LoadScreenBGTexture);

	}

	@Override
	public Scene onLoadScene() {
		Scene theScene = new Scene();
		theScene.registerUpdateHandler(this);

		// The plane is centred with integer division: a 256-pixel-wide region gives x = 400 - 128
		// = 272.
		Sprite planeSprite = new Sprite(CAMERA_WIDTH / 2 - m_PlaneTextureRegion.getWidth() / 2, CAMERA_HEIGHT / 2 - m_PlaneTextureRegion.getHeight() / 2,
				m_PlaneTextureRegion);
		// The loading text's top edge sits half its height plus 64 below the vertical centre of
		// 240.
		Sprite loadingSprite = new Sprite(CAMERA_WIDTH / 2 - m_LoadingTextureRegion.getWidth() / 2, CAMERA_HEIGHT / 2 + m_LoadingTextureRegion.getHeight() / 2
				+ 64, m_LoadingTextureRegion);
		// The rotor is centred like the plane, then raised 15 pixels.
		m_RotorSprite = new Sprite(CAMERA_WIDTH / 2 - m_RotorTextureRegion.getWidth() / 2, CAMERA_HEIGHT / 2 - m_RotorTextureRegion.getHeight() / 2 - 15,
				m_RotorTextureRegion);

		theScene.attachChild(planeSprite);
		theScene.attachChild(m_RotorSprite);
		theScene.attachChild(loadingSprite);

		// Load the game assets in the background, then switch to the loaded scene
		IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				// The subclass's asset loading runs here, called by AsyncTaskLoader.
				assetsToLoad();
			}

			@Override
			public void onComplete() {

				unloadLoadingScene();
				// The scene built by the subclass replaces the loading scene on the engine.
				m_Engine.setScene(onAssetsLoaded());

				// Inside the anonymous class, this is the callback object, not the screen.
				synchronized (this) {
					m_bIsLoading = false;
				}
			}
		};

		// The loader starts after the loading scene is built, and the method returns that scene at
		// once, so it shows while the assets load.
		AsyncTaskLoader loader = new AsyncTaskLoader();
		loader.execute(callback);
		return theScene;
	}

	@Override
	public void onLoadComplete() {

	}

	private void unloadLoadingScene() {

	}

	/**
	 * Subclasses load their game assets here.
	 */
	protected abstract void assetsToLoad();

	/**
	 * Subclasses build and return the scene to show once loading ends.
	 */
	protected abstract Scene onAssetsLoaded();

	// ///////////////////////////////////////////////////////////
	// Update
	// ///////////////////////////////////////////////////////////

	private float m_fRotorRotation = 0.0f;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The rotor turns at 500 degrees per second, so a 0.1-second frame adds 50 degrees.
		m_fRotorRotation += 500 * pSecondsElapsed;
		// The rotor sprite is null until onLoadScene runs, so early updates only advance the
		// angle.
		if (m_RotorSprite != null)
			m_RotorSprite.setRotation(m_fRotorRotation);
	}

	/**
	 * These regions are set in onLoadResources and read in onLoadScene.
	 */
	private TextureRegion m_LoadingTextureRegion;
	private TextureRegion m_PlaneTextureRegion;
	private TextureRegion m_RotorTextureRegion;
	private BitmapTextureAtlas m_LoadScreenBGTexture;

	private Sprite m_RotorSprite;

	/**
	 * Empty; the engine is set up through the onLoad callbacks.
	 */
	public LushingtonLoadingScreen() {

	}

}
