// Stand-in for the GLES1 AndEngine's BaseSplashActivity, written from this project's calls; nothing is drawn.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * An activity with its own engine that shows the splash image on a scene, growing from
 * getSplashScaleFrom() to full size over getSplashDuration() seconds of frames, then starts
 * getFollowUpActivity() and finishes.
 */
public abstract class BaseSplashActivity extends Activity {
	/**
	 * This class extends Activity directly, whereas AndEngine's BaseSplashActivity is a
	 * BaseGameActivity, so hooks such as onLoadEngine and onLoadResources are never called here.
	 */
	private Engine mEngine;
	private TextureRegion mSplashTextureRegion;

	protected abstract ScreenOrientation getScreenOrientation();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();

	protected abstract float getSplashDuration();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected float getSplashScaleFrom() {
		return 1;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final ScreenOrientation orientation = this.getScreenOrientation();
		this.setRequestedOrientation(orientation == ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final IBitmapTextureAtlasSource source = this.onGetSplashTextureAtlasSource();
		final int width = source.getWidth();
		final int height = source.getHeight();
		this.mEngine = new Engine(new EngineOptions(true, orientation, new FillResolutionPolicy(), new Camera(0, 0, width, height)), this);
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, source, 0, 0);
		this.mEngine.getTextureManager().loadTexture(atlas);

		final float duration = this.getSplashDuration();
		this.mEngine.registerUpdateHandler(new IUpdateHandler() {
			private float mSeconds;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				this.mSeconds += pSecondsElapsed;
				if (this.mSeconds >= duration && !BaseSplashActivity.this.isFinishing()) {
					BaseSplashActivity.this.startActivity(new Intent(BaseSplashActivity.this, BaseSplashActivity.this.getFollowUpActivity()));
					BaseSplashActivity.this.finish();
				}
			}

			@Override
			public void reset() {
				this.mSeconds = 0;
			}
		});
		this.mEngine.onLoadComplete(this.onLoadScene());

		final RenderSurfaceView view = new RenderSurfaceView(this);
		view.setRenderer(this.mEngine);
		this.setContentView(view);
	}

	public Scene onLoadScene() {
		final Scene scene = new Scene();
		final Sprite splash = new Sprite(0, 0, this.mSplashTextureRegion);
		final float scaleFrom = this.getSplashScaleFrom();
		final float duration = this.getSplashDuration();
		splash.setScale(scaleFrom);
		scene.registerUpdateHandler(new IUpdateHandler() {
			private float mSeconds;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				this.mSeconds = Math.min(this.mSeconds + pSecondsElapsed, duration);
				splash.setScale(duration > 0 ? scaleFrom + (1 - scaleFrom) * this.mSeconds / duration : 1);
			}

			@Override
			public void reset() {
				this.mSeconds = 0;
			}
		});
		scene.attachChild(splash);
		return scene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}
}
