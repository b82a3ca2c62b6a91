/*
 * One pooled particle: a position, velocity and acceleration stepped once per onUpdate, a lifetime
 * that counts down, and an AndEngine Sprite that mirrors its position, alpha, scale and rotation.
 * The sprite is created in onLoadResources and attached in onLoadScene, and both must run before
 * reinit or killParticle, since those two use the sprite without a null check. ParticleSystem
 * reactivates a free particle with reinit and lets initialisers and modifiers set its properties
 * through the setters. It then calls onUpdate each frame until the lifetime reaches zero and
 * killParticle hides the particle and frees it for reuse.
 */
package com.dormeren.library.particles;

import android.content.Context;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.geometry.Vector2;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle {

	// ===========================================================
	// Fields
	// ===========================================================

	protected static final Random m_Random = new Random();

	protected Vector2 m_Position = Vector2.Zero();
	protected boolean m_bActive;
	/**
	 * Lifetime as last set by LifeTime or reinit; InvertedLifeTime subtracts the remaining
	 * lifetime from it to get the time alive.
	 */
	protected float m_fTotalTime;
	protected float m_fLifeTime;
	protected Vector2 m_Velocity = Vector2.Zero();
	protected Vector2 m_Acceleration = Vector2.Zero();
	protected float m_fAlpha = 1.0f;
	protected float m_fScale = 1.0f;
	protected float m_fRotation;
	protected float m_fRotationSpeed;

	protected Sprite m_Sprite;
	protected TextureRegion m_TextureRegion;

	/**
	 * Multiplier applied to velocity after every update: 1 keeps the speed, and 0.9 removes a
	 * tenth per call whatever the elapsed time.
	 */
	protected float m_fFriction = 1.0f;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float Rotation() {
		return m_fRotation;
	}

	public void Rotation(float pRotation) {
		m_fRotation = pRotation;
	}

	public Vector2 Acceleration() {
		return m_Acceleration;
	}

	public Vector2 Velocity() {
		return m_Velocity;
	}

	public float Friction() {
		return m_fFriction;
	}

	public void Friction(float pFriction) {
		this.m_fFriction = pFriction;
	}

	public float LifeTime() {
		return m_fLifeTime;
	}

	/**
	 * Time since the lifetime was last set: after LifeTime(3) and 1 second of updates this returns
	 * 3 - 2 = 1.
	 */
	public float InvertedLifeTime() {
		return m_fTotalTime - m_fLifeTime;
	}

	public boolean Active() {
		return m_bActive;
	}

	public float Alpha() {
		return m_fAlpha;
	}

	public void Alpha(float pAlpha) {
		this.m_fAlpha = pAlpha;
	}

	/**
	 * Also resets the total, so InvertedLifeTime restarts from zero.
	 */
	public void LifeTime(float pLifeTime) {
		this.m_fLifeTime = pLifeTime;
		this.m_fTotalTime = this.m_fLifeTime;
	}

	public void Scale(float pScale) {
		this.m_fScale = pScale;
	}

	public void Sprite(Sprite pSprite) {
		this.m_Sprite = pSprite;
	}

	public Sprite Sprite() {
		return this.m_Sprite;
	}

	public Vector2 Position() {
		return m_Position;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void initialise(Vector2 pPosition, Vector2 pGravity, float pLifetime, float pStartScale, float pRotationSpeed) {
		// Gravity is stored only as the pending acceleration, which onUpdate clears after one
		// step; active state and the sprite are left as they were.
		m_fTotalTime = 0.0f;
		m_fLifeTime = pLifetime;
		m_fScale = pStartScale;
		m_Position.x = pPosition.x;
		m_Position.y = pPosition.y;
		m_Velocity.x = 0.0f;
		m_Velocity.y = 0.0f;
		m_Acceleration.x = pGravity.x;
		m_Acceleration.y = pGravity.y;
		m_fRotationSpeed = pRotationSpeed;
	}

	public void onLoadResources(Engine pEngine, Context pContext, TextureRegion pTextureRegion) {
		m_Sprite = new Sprite(0, 0, pTextureRegion);
		m_Sprite.setVisible(false);
		m_Sprite.setRotationCenter(pTextureRegion.getWidth() * 0.5f, pTextureRegion.getHeight() * 0.5f);
	}

	public void onLoadScene(Entity pEntity) {
		pEntity.attachChild(m_Sprite);
		m_bActive = false;
		m_Sprite.setVisible(false);
	}

	public void onUpdate(float pElapsedTime) {
		// Acceleration is added to velocity as is, and then velocity times elapsed time moves the
		// position. With velocity (0,0), acceleration (2,0), elapsed 0.5 and friction 0.9, the
		// position moves by 1 and the velocity ends at 1.8.
		m_Velocity.x += m_Acceleration.x;
		m_Velocity.y += m_Acceleration.y;

		m_Position.x += m_Velocity.x * pElapsedTime;
		m_Position.y += m_Velocity.y * pElapsedTime;

		m_Velocity.x *= m_fFriction;
		m_Velocity.y *= m_fFriction;

		// Acceleration lasts for one update only, so a steady force must be set again with
		// setAccelerate before each update.
		m_Acceleration.x = 0;
		m_Acceleration.y = 0;

		// The null check lets a particle update before onLoadResources has given it a sprite.
		if (m_Sprite != null) {
			m_Sprite.setPosition(m_Position.x, m_Position.y);
			m_Sprite.setAlpha(m_fAlpha);
			m_Sprite.setScale(m_fScale);
			m_Sprite.setRotation(m_fRotation);
		}

		// This particle has reached the end of it's lifetime
		m_fLifeTime -= pElapsedTime;
		// A lifetime at or below zero ends the particle on this same update, after its sprite has
		// already been moved.
		if (m_fLifeTime <= 0)
			killParticle();
	}

	/**
	 * Clears motion and time but leaves active state, alpha, scale, rotation, friction and the
	 * sprite unchanged.
	 */
	public void resetParticle() {
		m_Position.x = 0.0f;
		m_Position.y = 0.0f;
		m_fTotalTime = 0.0f;
		m_fLifeTime = 0.0f;
		m_Velocity.x = 0.0f;
		m_Velocity.y = 0.0f;
		m_Acceleration.x = 0.0f;
		m_Acceleration.y = 0.0f;
	}

	public void killParticle() {
		m_bActive = false;
		m_Sprite.setVisible(false);
	}

	/**
	 * Reactivates the particle with a lifetime of 1 unless an initialiser sets another afterwards.
	 * Alpha, scale, rotation and friction keep the values left from its previous use. The particle
	 * is returned so the caller can pass it on to initialisers.
	 */
	public Particle reinit(float pX, float pY, float pVelocityX, float pVelocityY) {
		m_Position.x = pX;
		m_Position.y = pY;
		m_fLifeTime = 1.0f;
		m_fTotalTime = m_fLifeTime;
		m_Acceleration.x = 0.0f;
		m_Acceleration.y = 0.0f;
		m_Velocity.x = pVelocityX;
		m_Velocity.y = pVelocityY;
		m_bActive = true;

		m_Sprite.setVisible(true);

		return this;
	}

	public void SetVelocity(float pVX, float pVY) {
		if (m_Velocity != null) {
			m_Velocity.x = pVX;
			m_Velocity.y = pVY;
		}
	}

	public void setAccelerate(float pAX, float pAY) {
		if (m_Acceleration != null) {
			m_Acceleration.x = pAX;
			m_Acceleration.y = pAY;
		}
	}
}
