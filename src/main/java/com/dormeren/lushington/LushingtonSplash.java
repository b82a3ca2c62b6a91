/*
 * Shows a logo image from the textures asset folder on a white background in portrait for 3.5
 * seconds, scaling it from 0.75, then starts LushingtonMenu. The splash superclass drives the
 * timing, scaling and hand-off through these overrides.
 */
package com.dormeren.lushington;

import android.app.Activity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.ui.activity.BaseSplashActivity;

public class LushingtonSplash extends BaseSplashActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float SPLASH_DURATION = 3.5f;
	/**
	 * Starting scale of the splash image, which the superclass animates from over the splash
	 * duration.
	 */
	private static final float SPLASH_SCALE_FROM = 0.75f;
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
    
	@Override
	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}
	
	@Override
	protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
		return new AssetBitmapTextureAtlasSource(this, "textures/ui/lintfordlogo.png");
	}

	@Override
	protected float getSplashDuration() {
		return SPLASH_DURATION;
	}

	@Override
	protected Class<? extends Activity> getFollowUpActivity() {
		return LushingtonMenu.class;
	}
	
	@Override
	protected float getSplashScaleFrom() {
		return SPLASH_SCALE_FROM;
	}
	
	@Override
	public Scene onLoadScene() {
		final Scene scene = super.onLoadScene();
		
		// Replaces the superclass scene background with opaque white, all colour channels at 1.0.
		scene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		
		return scene;
	}

}
