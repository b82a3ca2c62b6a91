/*
 * Plays one animation described by an AnimationAttributes and can be reused for another. reInit
 * copies the grid and loop flag, creates the sprite on first use or resets and retextures it
 * later, then centers, rotates, scales and starts it on a random frame and marks it active.
 * onUpdate re-centers it and applies the rotation on each call, and ends a non-looping animation
 * on its last frame. kill stops and hides the sprite but keeps it, so the next reInit recycles it.
 */
package com.dormeren.library.animations;

import com.dormeren.library.andengine.AnimatedSprite;
import com.dormeren.library.geometry.Vector2;

import java.util.Random;

public class AnimationInstance {

	/**
	 * Static, so every instance draws starting frames from one shared generator.
	 */
	private static Random m_Random = new Random();
	
	private AnimatedSprite m_Sprite;
	public AnimatedSprite Sprite() { return m_Sprite; }
	public void Sprite(AnimatedSprite value){ m_Sprite = value; }

	private boolean m_bActive = false;
	public boolean Active() { return m_bActive; }
	public void Active(boolean value) { m_bActive = value; }
	
	private int m_iFramesWide;
	private int m_iFramesHigh;
	
	 private boolean m_bLoop;
	 
	private Vector2 m_CenterPosition;
	public Vector2 CenterPosition() { return m_CenterPosition; }	
	public void CenterPosition(Vector2 value) { m_CenterPosition = value; }
	
	private float m_fRotation;
	public float Rotation() { return m_fRotation; }
	public void Rotation(float value) { m_fRotation = value; }
		
	public AnimationInstance() {
		m_CenterPosition = Vector2.Zero();
	}
	
	public void reInit(AnimationAttributes attributes, float posX, float posY) {

		m_CenterPosition.x = posX;
		m_CenterPosition.y = posY;
		
		// The random start frame uses a bound of frame count minus one, so the grid needs at least
		// two frames or nextInt throws IllegalArgumentException. A 4 by 2 grid starts somewhere in
		// 0 to 6.
		m_iFramesWide = attributes.FramesWide();
		m_iFramesHigh = attributes.FramesHigh();
	
		m_bLoop = attributes.LoopAnimation();
		
		// Only the first reInit allocates, and later calls reset the existing sprite and set its
		// texture and frame size.
		if(m_Sprite == null) {
			
			m_Sprite = new AnimatedSprite(posX,posY,attributes.TextureRegion());
			
		} else {

			m_Sprite.reset();
			m_Sprite.setTextureRegion(attributes.TextureRegion());
			m_Sprite.setWidth(attributes.SingleFrameWidth());
			m_Sprite.setHeight(attributes.SingleFrameHeight());
		}
		
		// With center (100, 50) and a 32 by 16 frame, the top-left lands at (84, 42).
		m_Sprite.setPosition(posX - (attributes.SingleFrameWidth() / 2.0f), posY - (attributes.SingleFrameHeight() / 2.0f));
		m_Sprite.setRotationCenter(attributes.FrameOrigin().x, attributes.FrameOrigin().y);
		
		m_Sprite.animate((long)attributes.AnimationSpeed());
		
		m_Sprite.setVisible(true);
		
		m_Sprite.setScale(attributes.AnimationScale());
				
		// start on a random frame (never the last one)
		m_Sprite.setCurrentTileIndex(m_Random.nextInt((m_iFramesWide * m_iFramesHigh) - 1));
		
		m_bActive = true;
	}	

	public void onUpdate(float delta) {

		if (m_Sprite != null) {
			// Half a frame off the center, as in reInit.
			m_Sprite.setPosition(m_CenterPosition.x - m_Sprite.getWidth() / 2.0f, m_CenterPosition.y - m_Sprite.getHeight() / 2.0f);
			m_Sprite.setRotation(m_fRotation);			
			
			if(m_bLoop == false) {
				// The last index is wide times high minus one, which is 7 for a 4 by 2 grid.
				if(m_Sprite.getCurrentTileIndex() == (m_iFramesWide * m_iFramesHigh) - 1) {
					kill();
				}
			}
		}
			
	}

	
	/**
	 * The sprite is not released, which lets reInit reuse it.
	 */
	public void kill() {		
		m_bActive=false;
			
		if(m_Sprite != null) {
			m_Sprite.stopAnimation();
			m_Sprite.setVisible(false);
		}
	}
}
