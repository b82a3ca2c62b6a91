/*
 * Pools animated sprites for gameplay effects. initialise fills a fixed list of 75 instances.
 * onLoadResources creates the ground and air layer entities, reads the list of animation
 * definition files from animations/animationmetadata.xml and loads each definition's frames into
 * one shared 256 by 512 atlas. addAnimation reuses the first inactive instance for a definition
 * index and attaches its sprite to one layer, and onUpdate advances only active instances.
 * initialise must run before onUpdate or addAnimation, since both index all 75 slots, and
 * onLoadResources must run before addAnimation, which needs the definitions and layers.
 */
package com.dormeren.lushington.animations;

import android.content.Context;

import com.dormeren.library.animations.AnimationAttributes;
import com.dormeren.library.animations.AnimationInstance;
import com.dormeren.library.animations.xml.AnimationAttributesXMLLoader;
import com.dormeren.lushington.xml.helpers.StringArrayLoader;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class AnimationManager {

	private static final int MAX_ANIMATION_BUDGET = 75;
	
	/**
	 * Capacity is set to 75 up front, and slots are never removed, so a slot index returned by
	 * addAnimation stays valid.
	 */
	private ArrayList<AnimationInstance> m_AnimationInstances;
	private ArrayList<AnimationAttributes> m_AnimationAttrbutes;
	
	private BitmapTextureAtlas m_AnimationBitmapAtlas;
	
	private Entity m_AnimationGroundLayer;
	private Entity m_AnimationAirLayer;

	// shorthand accessor for animations that are to be drawn on the GROUND level layer
	public Entity AnimationGroundLayer() { return m_AnimationGroundLayer; }

	public Entity AnimationAirLayer() { return m_AnimationAirLayer; }	
	
	public ArrayList<AnimationInstance> AnimationInstances() { return m_AnimationInstances; }
	
	public AnimationManager() {
		m_AnimationAttrbutes = new ArrayList<AnimationAttributes>();
		m_AnimationInstances = new ArrayList<AnimationInstance>(MAX_ANIMATION_BUDGET);		
	}
		
	// Prepare the pool of animated sprites to be used throughout the game play screen.
	// The Size of this pool is determined by the constant MAX_ANIMATION_BUDGET
	public void initialise() {
		for (int i = 0; i < MAX_ANIMATION_BUDGET; i++) {
			m_AnimationInstances.add(new AnimationInstance());
		}
	}
	
	// Creates the animation layers and loads all animation textures listed in the metadata file.
	public void onLoadResources(Context pContext, Engine pEngine) {
		m_AnimationGroundLayer = new Entity();
		m_AnimationAirLayer = new Entity();
		m_AnimationBitmapAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR);
		
		String[] lAnimationFiles = new StringArrayLoader().loadStringArrayFromAsset(pContext, "animations/animationmetadata.xml");
		
		// The definition list is replaced here, so a second call drops earlier definitions, and
		// indices restart from 0 in file order.
		m_AnimationAttrbutes = new ArrayList<AnimationAttributes>();
		AnimationAttributesXMLLoader lAnimationAttributesLoader = new AnimationAttributesXMLLoader();
	    for (int j = 0; j < lAnimationFiles.length; j++) {
			AnimationAttributes lAnimationAttrib = lAnimationAttributesLoader.loadAnimationAttributesFromAsset(pContext, lAnimationFiles[j]);
			lAnimationAttrib.onLoadResources(pContext, m_AnimationBitmapAtlas);
			
			m_AnimationAttrbutes.add(lAnimationAttrib);
	    }
	    
	    // The atlas goes to the texture manager only after every definition has placed its regions
	    // in it.
	    pEngine.getTextureManager().loadTexture(m_AnimationBitmapAtlas);
	}
	
	public void onLoadScene(Scene pScene) {
					
	}
	
	public void onUpdate(float pElapsed) {
		for (int i = 0; i < MAX_ANIMATION_BUDGET; i++) {
			if (m_AnimationInstances.get(i).Active()) {
				m_AnimationInstances.get(i).onUpdate(pElapsed);
			}
		}
	}

	public int addAnimation(int pAnimationIndex, float pX, float pY, float pRotation, boolean pIsAirLayer) {
		
		// An index equal to or above the definition count, or -1, is rejected with -1; with 3
		// definitions loaded, for example, only 0 to 2 pass.
		if (pAnimationIndex >= m_AnimationAttrbutes.size())
			return -1;
		if (pAnimationIndex == -1)
			return -1;
				
		// find available AnimatedSprite from pool
		int foundIndex = -1;
		// Takes the lowest-numbered inactive slot; when all 75 are active, the request is dropped
		// and -1 returned.
		for (int i = 0; i < MAX_ANIMATION_BUDGET; i++) {
			if (m_AnimationInstances.get(i).Active() == false) {
				foundIndex = i;
				break;
			} 
		}
		
		// if no available animation found, return
		if (foundIndex == -1)
			return -1;

		AnimationInstance lAnimationInstance = m_AnimationInstances.get(foundIndex);
		lAnimationInstance.reInit(m_AnimationAttrbutes.get(pAnimationIndex), pX, pY);		
		lAnimationInstance.Rotation(pRotation);

		// A reused sprite may still sit under a layer from an earlier use, so it is detached
		// before being attached to the chosen layer.
		if (lAnimationInstance.Sprite().hasParent())
			lAnimationInstance.Sprite().detachSelf();
		
		if (pIsAirLayer)
			m_AnimationAirLayer.attachChild(lAnimationInstance.Sprite());
		else
			m_AnimationGroundLayer.attachChild(lAnimationInstance.Sprite());
		
		// The returned slot index is the handle to pass to removeAnimation.
		return foundIndex;		
	}

	public void removeAnimation(int pAnimationIndex) {
		// Out-of-range indices, including the -1 returned by a failed addAnimation, are ignored.
		if (pAnimationIndex < 0 || pAnimationIndex >= MAX_ANIMATION_BUDGET)
			return;
			
		m_AnimationInstances.get(pAnimationIndex).kill();				
	}	
}
