/*
 * Builds the animated main-menu backdrop: one centred background image plus six AndEngine particle
 * systems for falling snow, two fires and three smoke plumes. onLoadResources must run first,
 * because it packs every texture region into one shared 1024x1024 atlas. onLoadScene reads those
 * regions, so calling it earlier would hit null regions. onLoadScene then configures each emitter,
 * uploads the atlas through the engine's texture manager and attaches everything to the given
 * scene. Both fires share one set of settings, and all three smoke plumes share another; only
 * their emitter points differ.
 */
package com.dormeren.lushington.menu;

import android.content.Context;
import android.opengl.GLES20;

import com.dormeren.library.TransparentBitmapTextureAtlasSource;
import com.dormeren.lushington.LushingtonMenu;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BackgroundScene {

	/**
	 * Snow spawn rate range in particles per second and the live-particle cap; the fire and smoke
	 * groups below follow the same pattern.
	 */
	private int SNOW_RATE_MIN = 40;
	private int SNOW_RATE_MAX = 80;
	private int SNOW_PARTICLES_MAX = 300;

	private int FIRE_RATE_MIN = 3;
	private int FIRE_RATE_MAX = 7;
	private int FIRE_PARTICLES_MAX = 15;
	
	private int SMOKE_RATE_MIN = 2;
	private int SMOKE_RATE_MAX = 4;
	private int SMOKE_PARTICLES_MAX = 30;

	private TextureRegion m_BackgroundTextureRegion;
	private TextureRegion m_SnowTextureRegion;
	private TextureRegion m_FireTextureRegion;
	private TextureRegion m_DamagedTextureRegion;
	
	/**
	 * Shared by the background and all particle regions, so their pixel rectangles must not
	 * overlap inside it.
	 */
	private BitmapTextureAtlas m_MenuTextureAtlas;

	public void onLoadResources(Engine pEngine, Context pContext) {
		m_MenuTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Fills the whole atlas with transparent pixels before the images are drawn over it, so
		// unused space stays clear under bilinear filtering.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(m_MenuTextureAtlas, new TransparentBitmapTextureAtlasSource(1024, 1024), 0, 0);
		m_BackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_MenuTextureAtlas, pContext, "textures/ui/mainmenu/menuBackground.png", 0, 0);
		
		// Particle images sit in a column at x 485, stacked at y 0, 25 and 51, so each image must
		// fit within its vertical slot.
		m_SnowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_MenuTextureAtlas, pContext, "textures/particles/texSnow.png", 485, 0);
		m_FireTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_MenuTextureAtlas, pContext, "textures/particles/texFire.png", 485, 25);
		m_DamagedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_MenuTextureAtlas, pContext, "textures/particles/texDamaged.png", 485, 51);
	}

	public void onLoadScene(Engine pEngine, Scene pScene) {
		// Centres the image on the camera: for example, an 800 wide camera and a 600 wide region
		// give x = 400 - 300 = 100.
		final Sprite backgroundSprite = new Sprite(LushingtonMenu.CAMERA_WIDTH / 2 - (m_BackgroundTextureRegion.getWidth() / 2), LushingtonMenu.CAMERA_HEIGHT / 2 - (m_BackgroundTextureRegion.getHeight() / 2), m_BackgroundTextureRegion);

		// The emitter is centred at half the camera width and 45% of its height, and spans the
		// full camera size, so flakes can appear anywhere on screen.
		final ParticleSystem snowParticles = new ParticleSystem(new RectangleParticleEmitter(LushingtonMenu.CAMERA_WIDTH*0.5f, LushingtonMenu.CAMERA_HEIGHT*0.45f, LushingtonMenu.CAMERA_WIDTH, LushingtonMenu.CAMERA_HEIGHT), SNOW_RATE_MIN, SNOW_RATE_MAX, SNOW_PARTICLES_MAX, m_SnowTextureRegion);
		// Source-alpha/one blending is additive, so overlapping flakes brighten rather than cover
		// each other; the fires use it too, but the smoke keeps default blending.
		snowParticles.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		// Flakes drift left at up to 20 and fall at 10 to 100 per second, since positive y points
		// down the screen.
		snowParticles.addParticleInitializer( new VelocityInitializer( -20f, 0f, 10f, 100f));
		snowParticles.addParticleInitializer( new AccelerationInitializer( -5f, 5f, 5f, 50f));
		snowParticles.addParticleInitializer( new RotationInitializer( 0f, 360f));
		snowParticles.addParticleInitializer( new ScaleInitializer(0.8f));
		// With a 4 s life at the top rate of 80 per second, up to 320 flakes could be alive at
		// once, so the 300 cap can throttle spawning at peak.
		snowParticles.addParticleModifier( new ExpireModifier( 4f ));

		// Fire rises with negative y velocity and lives 1 s, so at most 7 flakes per second stays
		// well under the 15 cap.
		final ParticleSystem houseFireParticles = new ParticleSystem(new PointParticleEmitter(325f, 245f), FIRE_RATE_MIN, FIRE_RATE_MAX, FIRE_PARTICLES_MAX, m_FireTextureRegion);
		houseFireParticles.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		houseFireParticles.addParticleInitializer( new VelocityInitializer( 5f, 30f, -10f, -40f));
		houseFireParticles.addParticleInitializer( new AccelerationInitializer( -5f, 5f, 5f, 50f));
		houseFireParticles.addParticleInitializer( new RotationInitializer( 0f, 360f));
		houseFireParticles.addParticleInitializer( new ScaleInitializer(2f));
		houseFireParticles.addParticleModifier( new ExpireModifier( 1f ));
		
		// Second fire uses the same settings at another point; its smoke plume below is emitted 13
		// px higher, at y 655.
		final ParticleSystem houseFireParticles2 = new ParticleSystem(new PointParticleEmitter(107f, 668f), FIRE_RATE_MIN, FIRE_RATE_MAX, FIRE_PARTICLES_MAX, m_FireTextureRegion);
		houseFireParticles2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		houseFireParticles2.addParticleInitializer( new VelocityInitializer( 5f, 30f, -10f, -40f));
		houseFireParticles2.addParticleInitializer( new AccelerationInitializer( -5f, 5f, 5f, 50f));
		houseFireParticles2.addParticleInitializer( new RotationInitializer( 0f, 360f));
		houseFireParticles2.addParticleInitializer( new ScaleInitializer(2f));
		houseFireParticles2.addParticleModifier( new ExpireModifier( 1f ));
		
		
		// Smoke lives 6 s at 2 to 4 per second, so at most 24 particles are alive, under the cap
		// of 30.
		final ParticleSystem houseSmokeParticles = new ParticleSystem(new PointParticleEmitter(107f, 655f), SMOKE_RATE_MIN, SMOKE_RATE_MAX, SMOKE_PARTICLES_MAX, m_DamagedTextureRegion);		
		houseSmokeParticles.addParticleInitializer( new VelocityInitializer( 2f, 30f, -2f, -40f));
		houseSmokeParticles.addParticleInitializer( new AccelerationInitializer( 2f, 5f, -5f, -10f));
		houseSmokeParticles.addParticleInitializer( new RotationInitializer( 0f, 360f));
		houseSmokeParticles.addParticleModifier( new ExpireModifier( 6f ));
		// Alpha falls from 1 to 0 over the first 5 s and scale grows from 1 to 3 over the first 4
		// s, so each puff is invisible for its last second before expiry.
		houseSmokeParticles.addParticleModifier( new AlphaModifier( 1f, 0f, 0f, 5f ));
		houseSmokeParticles.addParticleModifier( new ScaleModifier(  1f, 3f, 0f, 4f ));
		
		final ParticleSystem farmSmokeParticles = new ParticleSystem(new PointParticleEmitter(320f, 220f), SMOKE_RATE_MIN, SMOKE_RATE_MAX, SMOKE_PARTICLES_MAX, m_DamagedTextureRegion);		
		farmSmokeParticles.addParticleInitializer( new VelocityInitializer( 2f, 30f, -2f, -40f));
		farmSmokeParticles.addParticleInitializer( new AccelerationInitializer( 2f, 5f, -5f, -10f));
		farmSmokeParticles.addParticleInitializer( new RotationInitializer( 0f, 360f));
		farmSmokeParticles.addParticleModifier( new ExpireModifier( 6f ));
		farmSmokeParticles.addParticleModifier( new AlphaModifier( 1f, 0f, 0f, 5f ));
		farmSmokeParticles.addParticleModifier( new ScaleModifier(  1f, 3f, 0f, 4f ));
		
		final ParticleSystem cabinSmokeParticles = new ParticleSystem(new PointParticleEmitter(390f, 610f), SMOKE_RATE_MIN, SMOKE_RATE_MAX, SMOKE_PARTICLES_MAX, m_DamagedTextureRegion);		
		cabinSmokeParticles.addParticleInitializer( new VelocityInitializer( 2f, 30f, -2f, -40f));
		cabinSmokeParticles.addParticleInitializer( new AccelerationInitializer( 2f, 5f, -5f, -10f));
		cabinSmokeParticles.addParticleInitializer( new RotationInitializer( 0f, 360f));
		cabinSmokeParticles.addParticleModifier( new ExpireModifier( 6f ));
		cabinSmokeParticles.addParticleModifier( new AlphaModifier( 1f, 0f, 0f, 5f ));
		cabinSmokeParticles.addParticleModifier( new ScaleModifier(  1f, 3f, 0f, 4f ));
		
		// Uploads the atlas only after all regions have been created in it.
		pEngine.getTextureManager().loadTexture(m_MenuTextureAtlas);

		// The background is attached first, so it draws beneath the particle systems.
		pScene.attachChild(backgroundSprite);
		pScene.attachChild(snowParticles);
		pScene.attachChild(houseFireParticles);
		pScene.attachChild(houseFireParticles2);
		pScene.attachChild(houseSmokeParticles);
		pScene.attachChild(farmSmokeParticles);
		pScene.attachChild(cabinSmokeParticles);
	}
}
