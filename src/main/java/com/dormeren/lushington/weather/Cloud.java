/*
 * Models one drifting cloud and its shadow, both drawn from the same atlas region, with the shadow
 * tinted black and offset by a fixed amount. The expected order is construct, then
 * onLoadResources, which builds the sprites, randomises the cloud's look and scatters its start
 * point. Next comes onLoadScene, which attaches the sprites to the given layers. After that,
 * onUpdate runs each frame. m_Position is the single position source: onUpdate advances it and
 * copies it to both sprites. Once the cloud passes 1128 on either axis, it respawns at x = -512
 * with a fresh look. detachCloud and reattachCloud move the sprites between layers.
 */
package com.dormeren.lushington.weather;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.LushingtonGame;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Cloud {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final float CLOUD_SPEED_X = 15f;
	/**
	 * Vertical speed is a thirtieth of horizontal speed, so clouds travel mostly along x with only
	 * a slight drift toward larger y.
	 */
	private static final float CLOUD_SPEED_Y = .5f;

	/**
	 * The shadow sits 185 units further along x and 125 units back along y from the cloud.
	 */
	private static final float CLOUD_SHADOW_OFFSET_X = 185f;
	private static final float CLOUD_SHADOW_OFFSET_Y = -125f;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private Sprite m_CloudSprite, m_CloudShadowSprite;
	private TextureRegion m_CloudTextureRegion, m_CloudShadowTextureRegion;

	private Vector2 m_Position;
	private float m_fAltitude;

	/**
	 * randomiseCloud sets these together: alpha in [0.2, 0.8), height in [0.5, 1.0) and scale in
	 * [0.3, 2.3).
	 */
	private float m_fAlpha, m_fScale, m_fHeight;

	private Random m_Random;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public float Altitude() {
		return m_fAltitude;
	}

	public void Altitude(final float value) {
		m_fAltitude = value;
	}

	/**
	 * Stores the reference as given, so later movement changes the caller's vector directly.
	 */
	public void Position(Vector2 position) {
		m_Position = position;
	}

	public Vector2 Position() {
		return m_Position;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public Cloud() {
		m_Position = new Vector2(0, 0);

		m_Random = new Random();
	}

	// ---------------------------------------------
	// Core-Methods
	// ---------------------------------------------

	public void initialise(final LushingtonGame game) {

	}

	public void onLoadResources(final Context context, TexturePackTextureRegionLibrary texturePackTextureRegionLibrary) {
		// Both sprites use region 0. The shadow becomes a shadow only through the black tint
		// applied below.
		m_CloudTextureRegion = texturePackTextureRegionLibrary.get(CloudAtlasReferences.CLOUD00_ID);
		m_CloudShadowTextureRegion = texturePackTextureRegionLibrary.get(CloudAtlasReferences.CLOUD00_ID);

		// The sprites must exist before randomiseCloud runs so it can apply alpha and scale to
		// them. Their starting coordinates here are replaced on the first onUpdate.
		m_CloudSprite = new Sprite(m_Position.x, m_Position.y, m_CloudTextureRegion);
		m_CloudShadowSprite = new Sprite(m_Position.x + CLOUD_SHADOW_OFFSET_X, m_Position.y + CLOUD_SHADOW_OFFSET_Y, m_CloudShadowTextureRegion);
		m_CloudShadowSprite.setColor(0f, 0f, 0f);

		randomiseCloud();
		// This runs after randomiseCloud, so the first clouds are scattered over [-512, 1536) on
		// both axes instead of all starting at the left edge.
		initialisePositions();
	}

	public void onLoadScene(final Entity cloudLayer, final Entity shadowLayer) {

		cloudLayer.attachChild(m_CloudSprite);
		shadowLayer.attachChild(m_CloudShadowSprite);

	}

	public void onUpdate(final float lElapsedTime) {

		// Higher and larger clouds move faster. For example, with height 0.75, scale 1.0 and 0.016
		// seconds elapsed, x advances 15 × 0.75 × 1.0 × 0.016 = 0.18.
		m_Position.x += (CLOUD_SPEED_X * m_fHeight) * m_fScale * lElapsedTime;
		m_Position.y += (CLOUD_SPEED_Y * m_fHeight) * m_fScale * lElapsedTime;

		// reset cloud once it has drifted off screen
		if (m_Position.x > 1024 + 104) {
			randomiseCloud();
		}
		// If both axes pass the limit in the same frame, the cloud is simply randomised twice.
		if (m_Position.y > 1024 + 104) {
			randomiseCloud();
		}

		// update sprites
		m_CloudSprite.setPosition(m_Position.x, m_Position.y);
		// The shadow's position is recomputed from m_Position with the same offsets used in
		// onLoadResources.
		m_CloudShadowSprite.setPosition(m_Position.x + CLOUD_SHADOW_OFFSET_X, m_Position.y + CLOUD_SHADOW_OFFSET_Y);

	}

	/**
	 * Respawns the cloud just off the low-x edge at x = -512, with y in [0, 1024), and picks a new
	 * alpha, height and scale.
	 */
	private void randomiseCloud() {
		m_Position.x = -512f;
		m_Position.y = m_Random.nextFloat() * 1024f;

		m_fAlpha = 0.6f * m_Random.nextFloat() + 0.2f;
		m_fHeight = 0.5f * m_Random.nextFloat() + 0.5f;

		m_fScale = 2f * m_Random.nextFloat() + 0.3f;

		// These null checks let randomiseCloud run before the sprites exist.
		if (m_CloudSprite != null) {
			m_CloudSprite.setAlpha(m_fAlpha);
			// The cloud is drawn 10% larger than its shadow. For example, scale 1.0 gives the
			// cloud 1.1 and the shadow 1.0.
			m_CloudSprite.setScale(m_fScale * 1.1f);
		}

		if (m_CloudShadowSprite != null) {
			m_CloudShadowSprite.setAlpha(m_fAlpha);
			m_CloudShadowSprite.setScale(m_fScale);
		}
	}

	private void initialisePositions() {
		// Each axis ends up in [-512, 1536). The x value overrides the -512 that randomiseCloud
		// just set.
		m_Position.x = (m_Random.nextFloat() * 2048f) - 512f;
		m_Position.y = (m_Random.nextFloat() * 2048f) - 512f;
	}

	/**
	 * A sprite is attached only when both it and its layer are non-null, so a null layer just
	 * leaves that sprite unattached.
	 */
	public void reattachCloud(final Entity cloudLayer, final Entity cloudShadowLayer) {
		// Reattach the sprites
		if (cloudLayer != null && m_CloudSprite != null)
			cloudLayer.attachChild(m_CloudSprite);

		if (cloudShadowLayer != null && m_CloudShadowSprite != null)
			cloudShadowLayer.attachChild(m_CloudShadowSprite);
	}

	public void detachCloud() {
		// The hasParent checks make a second detach, or a detach before attaching, do nothing.
		if (m_CloudShadowSprite != null && m_CloudShadowSprite.hasParent()) {
			m_CloudShadowSprite.detachSelf();
		}
		if (m_CloudSprite != null && m_CloudSprite.hasParent()) {
			m_CloudSprite.detachSelf();
		}

	}

}
