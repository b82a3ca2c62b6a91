/*
 * Shows a short message in orange with a black shadow one unit up and to the left, drifting upward
 * for 1.5 seconds and then hiding. The text entities are created in onLoadResources and attached
 * in onLoadScene. They go to the UI text layer, or to a world-space layer when one is given. Each
 * showText call restarts the timer.
 */
package com.dormeren.library.ui;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

public class UIToastText extends UIWindow {

	private static final float TOAST_DURATION = 1.5f;
	
	
	private ChangeableText m_ChangeableText;
	private ChangeableText m_ChangeableTextShadow;
	
	/**
	 * Lets showText skip setText when the same message is shown again.
	 */
	private String m_sLastText = new String();	
	
	private float m_fTimer;
	/**
	 * m_bActive marks a running toast, and m_bIsUnset marks an expired toast still waiting to be
	 * hidden on the next update.
	 */
	private boolean m_bActive = false;
	private boolean m_bIsUnset;
	private Entity m_WorldTextLayer;

	public UIToastText(UIManager uiMan) {
		super(uiMan);
		m_bIsActive = true;
	}
	
	public UIToastText(UIManager uiMan, Entity entity) {
		super(uiMan);
		m_bIsActive = true;

		WorldSpaceTextLayer(entity);
	}	
	
	/**
	 * Before onLoadResources the text entities are null, so this only stores the layer, and
	 * onLoadScene attaches to it later.
	 */
	public void WorldSpaceTextLayer(Entity space) {
		m_WorldTextLayer = space;
		
		if (m_ChangeableText != null) {
			// The shadow moves first, so the text still draws on top of it.
			if (m_ChangeableTextShadow.hasParent()) {
				m_ChangeableTextShadow.detachSelf();
			}
			m_WorldTextLayer.attachChild(m_ChangeableTextShadow);
			if (m_ChangeableText.hasParent()) {
				m_ChangeableText.detachSelf();
			}
			m_WorldTextLayer.attachChild(m_ChangeableText);
		}
	}
		
	
	@Override
	public void onLoadResources(Context appContext, Engine engine,
			TexturePackTextureRegionLibrary sharedSpriteSheetTextureRegionLibrary) {
		
		// The 26-letter placeholder sets how many characters this text can hold, so longer
		// messages will not fit.
		m_ChangeableText = new ChangeableText(0, 0, m_UIManager.UIFont(), "abcdefghijklmnopqrstuvwxyz");		
		m_ChangeableText.setVisible(false);
		m_ChangeableText.setColor(1.0f, 0.47f, 0);
		
		m_ChangeableText.setScale(0.75f);
		
		m_ChangeableTextShadow = new ChangeableText(0, 0, m_UIManager.UIFont(), "abcdefghijklmnopqrstuvwxyz");
		m_ChangeableTextShadow.setVisible(false);
		m_ChangeableTextShadow.setColor(0,0,0);
		m_ChangeableTextShadow.setScale(0.75f);
	}

	@Override
	public void onLoadScene(Scene scene, Entity renderLayer, Entity textLayer) {					
		// Falls back to the UI text layer when no world layer was given.
		if (m_WorldTextLayer==null)
			textLayer.attachChild(m_ChangeableTextShadow);
		else
			m_WorldTextLayer.attachChild(m_ChangeableTextShadow);
		
		if (m_WorldTextLayer==null)
			textLayer.attachChild(m_ChangeableText);
		else
			m_WorldTextLayer.attachChild(m_ChangeableText);		
	}	
	
	@Override
	public void onUpdate(float elapsedTime) {
		// With elapsedTime 0.02 the text rises 0.5 units per frame. Once the timer reaches zero it
		// takes two more updates to hide: the first clears m_bActive and the second hides both
		// texts.
		if (m_bActive) {
			if (m_fTimer > 0) {
				m_fTimer -= elapsedTime;				
				
				float x = m_ChangeableText.getX();
				float y = m_ChangeableText.getY();					
				m_ChangeableText.setPosition(x, y - 25.0f * elapsedTime);
				m_ChangeableTextShadow.setPosition(x - 1, y - 1 - 25.0f * elapsedTime);
			} else {
				m_bActive = false;
				m_bIsUnset = true;
			}
				
		} else if (m_bIsUnset) {
			m_ChangeableText.setVisible(false);
			m_ChangeableTextShadow.setVisible(false);
			m_bIsUnset = false;
		}
		
		super.onUpdate(elapsedTime);
	}
	
	public void showText(String text, float x, float y, float mass) {
		
		
		if (!text.equals(m_sLastText)) {			
			m_sLastText = text;
			m_ChangeableText.setText(text);	
			m_ChangeableTextShadow.setText(text);
		}
		// Centres on (x, y) using the scaled size. A scaled width of 150 at x = 400 gives a left
		// edge of 325. The shadow reuses the main text's size so that both stay aligned.
		m_ChangeableText.setPosition(x - (m_ChangeableText.getWidthScaled() / 2), y - (m_ChangeableText.getHeightScaled() / 2));
		m_ChangeableText.setVisible(true);
				
		m_ChangeableTextShadow.setPosition(x - 1 - (m_ChangeableText.getWidthScaled() / 2), y - 1 - (m_ChangeableText.getHeightScaled() / 2));		
		m_ChangeableTextShadow.setVisible(true);
		
		m_fTimer = TOAST_DURATION;
		m_bActive = true;
		m_bIsUnset = false;		
	}

}
