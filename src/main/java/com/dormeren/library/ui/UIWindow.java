/*
 * Base for UI windows, which register with UIManager when constructed. It eases a fade coefficient
 * toward a target clamped to [0, 1]. Subclasses supply resource and scene loading. The default
 * input handler reports false, so UIManager goes on to the next window.
 */
package com.dormeren.library.ui;

import android.content.Context;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.input.InputState;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

public abstract class UIWindow {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------
	
	
	public final static float FADE_SPEED = 0.004f;

	
	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	protected UIManager m_UIManager;	
	protected boolean m_bIsActive;
	protected boolean m_bClickWasHandled;
	protected boolean m_bComponentsFadeOnMouseOver;
	protected Vector2 m_Position;
	protected boolean m_bFadeOnMouseOver;
	/**
	 * Starts at Java's default of 0 while the target starts at 1, so a fading window fades in over
	 * its first updates.
	 */
	protected float m_fWindowFadeCoeffient;
	protected float m_fTargetFadeValue;
	protected boolean m_bIsVisible;

	
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public boolean ComponentsFadeOnMouseOver() {
		return m_bComponentsFadeOnMouseOver;
	}
	
	public boolean ClickWasHandled() {
		return m_bClickWasHandled;
	}
	
	public float FadeCoefficient() {
		return m_fWindowFadeCoeffient;
	}
	public void FadeCoefficient(float fadeCoeffient) {
		m_fWindowFadeCoeffient = fadeCoeffient;
	}	
	
	public Vector2 Position() {
		return m_Position;
	}
	public void Position(Vector2 position) {
		m_Position = position;
	}
		
	public UIManager UIManager() {
		return m_UIManager;
	}

	public void HUDManager(UIManager hudManager) {
		
	}
	
	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public UIWindow(UIManager uiMan) {
		m_fTargetFadeValue = 1;
		
		m_UIManager = uiMan;
		// Registering here means every subclass is dispatched to without another call, and uiMan
		// must not be null.
		m_UIManager.addWindow(this);	
		
		m_bComponentsFadeOnMouseOver = true;
	}
	

	// ---------------------------------------------
	// Interface Methods
	// ---------------------------------------------

	public abstract void onLoadResources(Context applicationContext, Engine engine, TexturePackTextureRegionLibrary sharedSpriteSheetTextureRegionLibrary);
	public abstract void onLoadScene(Scene scene, Entity renderLayer, Entity textLayer);

	
	/**
	 * elapsedTime is in seconds and is scaled to milliseconds, so each step is 0.004 per
	 * millisecond. At 0.016 s per frame the step is 0.064, and a full fade from 0 to 1 takes 250
	 * ms. Overshoot is clamped to the target, so after the first branch snaps the value the second
	 * does nothing.
	 */
	public void onUpdate(float elapsedTime) {		
		if (m_bComponentsFadeOnMouseOver) {		
			if (m_fWindowFadeCoeffient > m_fTargetFadeValue)	 {
				m_fWindowFadeCoeffient -= FADE_SPEED * elapsedTime * 1000;
				if (m_fWindowFadeCoeffient < m_fTargetFadeValue)
					m_fWindowFadeCoeffient = m_fTargetFadeValue;				
			}
			if (m_fWindowFadeCoeffient < m_fTargetFadeValue)	 {
				m_fWindowFadeCoeffient += FADE_SPEED * elapsedTime * 1000;
				if (m_fWindowFadeCoeffient > m_fTargetFadeValue)
					m_fWindowFadeCoeffient = m_fTargetFadeValue;				
			}
		} else
			m_fWindowFadeCoeffient = 1;
	}
	
	/**
	 * Clears the handled flag and returns false, so UIManager passes the input to the next window.
	 */
	public boolean onHandleInput(InputState inputState) {
		m_bClickWasHandled = false;	
		return m_bClickWasHandled;
	}
	
	// ---------------------------------------------
	// Public Methods
	// ---------------------------------------------
		
	public void fadeWindowTo(float targetValue) {
		// Out-of-range targets are clamped, so 1.3 becomes 1 and -0.2 becomes 0.
		if (targetValue < 0)
			targetValue = 0;
		if (targetValue > 1)
			targetValue = 1;
		
		m_fTargetFadeValue = targetValue;	
	}
}
