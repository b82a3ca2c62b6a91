/*
 * Element names for the animation XML, one child element per AnimationAttributes setting inside an
 * Animation element. The parser compares each closing element's local name against these
 * constants.
 */
package com.dormeren.library.animations.xml;

public interface AnimationAttributesXMLConstants {

	// <Animation>
	// <TextureFilename></TextureFilename>
	// <Origin></Origin>
	//	
	// <SourceImagePosX></SourceImagePosX>
	// <SourceImagePosY></SourceImagePosY>
		
	// <ImageWidth></ImageWidth>
	// <ImageHeight></ImageHeight>
	// <FramesWide></FramesWide>
	// <FramesHigh></FramesHigh>
	//
	// <SingleFrameWidth></SingleFrameWidth>
	// <SingleFrameHeight></SingleFrameHeight>
	//
	// <AnimationSpeed></AnimationSpeed>
	// <LoopAnimation></LoopAnimation>	
	// <AnimationScale></AnimationScale>
	// </Animation>
	
	public static final String ANIMATION_TAG = "Animation";
	
	public static final String ANIMATION_TEXTURE_FILENAME = "TextureFilename";
	/**
	 * The text is two floats separated by a single space, for example "16 8", and becomes the
	 * frame origin.
	 */
	public static final String ANIMATION_ORIGIN = "Origin";
	/**
	 * This and the following size and count values are read as plain integers.
	 */
	public static final String ANIMATION_IMAGE_SRC_POSX = "SourceImagePosX";
	public static final String ANIMATION_IMAGE_SRC_POSY = "SourceImagePosY";
	public static final String ANIMATION_IMAGE_WIDTH = "ImageWidth";
	public static final String ANIMATION_IMAGE_HEIGHT = "ImageHeight";
	public static final String ANIMATION_FRAMES_WIDE = "FramesWide";
	public static final String ANIMATION_FRAMES_HIGH = "FramesHigh";
	public static final String ANIMATION_SINGLE_FRAME_WIDTH = "SingleFrameWidth";
	public static final String ANIMATION_SINGLE_FRAME_HEIGHT = "SingleFrameHeight";
	public static final String ANIMATION_ANIMATION_SPEED = "AnimationSpeed";
	/**
	 * Read with Boolean.parseBoolean, so only "true" in any letter case turns looping on, and any
	 * other text turns it off.
	 */
	public static final String ANIMATION_LOOP_ANIMATION = "LoopAnimation";
	public static final String ANIMATION_ANIMATION_SCALE = "AnimationScale";
}
