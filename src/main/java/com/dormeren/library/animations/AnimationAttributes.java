/*
 * Holds the settings for one kind of animation: the texture file, where its frames sit in the
 * source image, the frame grid and frame size, playback speed, looping, scale and rotation origin.
 * The values arrive one field at a time through the paired getter and setter methods.
 * onLoadResources then hands the file, source position and grid to the texture pool, which
 * produces the tiled region that TextureRegion returns. Because onLoadResources reads the fields
 * at call time, the file name, source position and grid must already be set when it runs.
 */
package com.dormeren.library.animations;

import android.content.Context;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.animations.AnimationTexturePool;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimationAttributes {

	/**
	 * Applied with setScale on every sprite that AnimationInstance starts from these attributes.
	 */
	private float m_fAnimationScale;
	public float AnimationScale() {
	        return m_fAnimationScale;
	}
	public void AnimationScale(float value) {
	        m_fAnimationScale = value;
	}
	
	private int m_iImageSrcX;
	public int ImageSrcX() {
	        return m_iImageSrcX;
	}
	public void ImageSrcX(int value) {
	        m_iImageSrcX = value;
	}
	
	private int m_iImageSrcY;
	public int ImageSrcY() {
	        return m_iImageSrcY;
	}
	public void ImageSrcY(int value) {
	        m_iImageSrcY = value;
	}
	
	private AnimationTexturePool m_TextureRegionPool;
	/**
	 * Delegates to the pool instead of storing a region here, so callers see whatever region
	 * onLoadResources gave the pool.
	 */
	public TiledTextureRegion TextureRegion() { return m_TextureRegionPool.getTextureRegion(); }
	
	private String m_sTextureFilename;
	public String TextureFilename() {
	        return m_sTextureFilename;
	}
	public void TextureFilename(String value) {
	        m_sTextureFilename = value;
	}
	
	/**
	 * Used as the sprite's rotation center, so it is in frame-local pixels, not world coordinates.
	 */
	private Vector2 m_FrameOrigin;
	public Vector2 FrameOrigin() {
	        return m_FrameOrigin;
	}
	public void FrameOrigin(Vector2 value) {
	        m_FrameOrigin = value;
	}
	
	private int m_iImageWidth;
	public int ImageWidth() {
	        return m_iImageWidth;
	}
	public void ImageWidth(int value) {
	        m_iImageWidth = value;
	}
	
	private int m_iImageHeight;
	public int ImageHeight() {
	        return m_iImageHeight;
	}
	public void ImageHeight(int value) {
	        m_iImageHeight = value;
	}
	
	/**
	 * Together with FramesHigh this gives the frame count, for example 4 wide by 2 high gives 8
	 * frames, indexed 0 to 7.
	 */
	private int m_iFramesWide;
	public int FramesWide() {
	        return m_iFramesWide;
	}
	public void FramesWide(int value) {
	        m_iFramesWide = value;
	}
	
	private int m_iFramesHigh;
	public int FramesHigh() {
	        return m_iFramesHigh;
	}
	public void FramesHigh(int value) {
	        m_iFramesHigh = value;
	}
	
	/**
	 * Used to size a recycled sprite and to center it, since the sprite's top-left is placed half
	 * a frame left of and above the requested center.
	 */
	private int m_iSingleFrameWidth;
	public int SingleFrameWidth() {
	        return m_iSingleFrameWidth;
	}
	public void SingleFrameWidth(int value) {
	        m_iSingleFrameWidth = value;
	}
	
	private int m_iSingleFrameHeight;
	public int SingleFrameHeight() {
	      return m_iSingleFrameHeight;
	}
	public void SingleFrameHeight(int value) {
	      m_iSingleFrameHeight = value;
	}
	
	/**
	 * Truncated to long when passed to animate, so any fractional part is dropped.
	 */
	private float m_fAnimationSpeed;
	public float AnimationSpeed() {
	      return m_fAnimationSpeed;
	}
	public void AnimationSpeed(float value) {
	       m_fAnimationSpeed = value;
	}
	
	/**
	 * When false, an AnimationInstance kills itself as soon as its sprite shows the last frame of
	 * the grid.
	 */
	private boolean m_bLoopAnimation;
	public boolean LoopAnimation() {
	      return m_bLoopAnimation;
	}
	public void LoopAnimation(boolean value) {
	      m_bLoopAnimation = value;
	}
	
	/**
	 * The pool is created here so that TextureRegion and onLoadResources never meet a null pool.
	 */
	public AnimationAttributes() {
		m_TextureRegionPool = new AnimationTexturePool();	
	}
	
	/**
	 * Only the source position and frame grid go to the pool, and the image and single-frame sizes
	 * are not passed.
	 */
	public void onLoadResources(Context context, BitmapTextureAtlas atlas) {
		m_TextureRegionPool.onLoadResources(atlas, m_sTextureFilename,context, m_iImageSrcX, m_iImageSrcY, m_iFramesWide, m_iFramesHigh);			
	}
}
