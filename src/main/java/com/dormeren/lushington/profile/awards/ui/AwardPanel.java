/*
 * Shows a timed award banner: awardWon fills and centres a title and description over a background
 * sprite, sets a lifetime and fades the window in. onUpdate counts that lifetime down, calls
 * hideAwardPanel once it drops below zero, and on every frame copies the window's fade value onto
 * all three drawables. onLoadResources must run before onLoadScene, because the scene step
 * attaches the sprite that the resource step creates. Both must run before awardWon, onUpdate or
 * onHandleInput use the rectangle, sprite or texts. While the banner is showing, a click on it
 * dims it to 0.2 and any other input restores full opacity.
 */
package com.dormeren.lushington.profile.awards.ui;

import android.content.Context;

import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.profile.awards.TowerAwardsManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AwardPanel extends UIWindow {
	
	/**
	 * Screen area of the banner, set in onLoadResources; it places the sprite, anchors the
	 * centring of both texts and is the click target tested in onHandleInput.
	 */
	private Rectangle m_AwardPanelRectangle;
	private Sprite m_PanelBackgroundSprite;
	private TextureRegion m_AwardPanelTextureRegion;
	private ChangeableText m_AwardPanelTitleText;
	private ChangeableText m_AwardPanelDescriptionText;
	
	/**
	 * True from awardWon until hideAwardPanel; input fading and the countdown only act while it is
	 * set.
	 */
	private boolean m_bCurrentlyOn;
	
	private float m_fPanelLifeLeft;
	
	public ChangeableText AwardTitleText(){
		return m_AwardPanelTitleText;
	}
	
	
	public ChangeableText AwardDescriptionText(){
		return m_AwardPanelDescriptionText;
	}
	
	// Constructors ---------------------------------------------------------------------------------

	public AwardPanel(UIManager uiManager) {
		super(uiManager);
	}
	
	// Methods --------------------------------------------------------------------------------------
	
	public void initialise(TowerAwardsManager awardsManager){
		m_bIsActive = true;
	}
	
	@Override
	public boolean onHandleInput(InputState inputState) {			
		// The flag returned at the end is cleared first, and none of the branches below set it, so
		// the panel reports the input as not handled.
		m_bClickWasHandled = false;
		
		if (inputState.Click()){
			if (inputState.TowerFinger().intersects(m_AwardPanelRectangle) ){
				if (m_bCurrentlyOn){
					fadeWindowTo(.2f);
				}
			} else {
				if (m_bCurrentlyOn)
					fadeWindowTo(1.f);
			}
		} else {
			if (m_bCurrentlyOn)
				fadeWindowTo(1.f);
		}
		return m_bClickWasHandled;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		
		if (m_bCurrentlyOn){
			// time from awardWon counts down in the same units as pSecondsElapsed. For
			// example, 2.5 minus 60 frames of 0.016 leaves 1.54.
			m_fPanelLifeLeft -= pSecondsElapsed;
			if (m_fPanelLifeLeft < 0.f)
				hideAwardPanel();
		}
		// Runs after super.onUpdate so the texts and sprite take this frame's fade coefficient; it
		// also runs while the banner is off, keeping them at whatever alpha the fade-out has
		// reached.
		m_AwardPanelDescriptionText.setAlpha(m_fWindowFadeCoeffient);
		m_AwardPanelTitleText.setAlpha(m_fWindowFadeCoeffient);
		m_PanelBackgroundSprite.setAlpha(m_fWindowFadeCoeffient);
	}

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary texturePackTextureRegionLibrary) {
		
		m_AwardPanelRectangle = new Rectangle(200, 300, 400, 75);
		m_AwardPanelTextureRegion = texturePackTextureRegionLibrary.get(20);		
		m_PanelBackgroundSprite = new Sprite(m_AwardPanelRectangle.X, m_AwardPanelRectangle.Y, m_AwardPanelTextureRegion);
		
		m_PanelBackgroundSprite.setWidth(m_AwardPanelRectangle.Width);
		m_PanelBackgroundSprite.setHeight(m_AwardPanelRectangle.Height);		
		// The sprite alpha, the fade target and the coefficient are all zeroed so the very first
		// frame is already transparent instead of fading down from another value.
		m_PanelBackgroundSprite.setAlpha(0.f);
		fadeWindowTo(0.f);
		m_fWindowFadeCoeffient = 0.f;
	}

	@Override
	public void onLoadScene(Scene scene, Entity backgroundLayer, Entity textLayer) {
		m_AwardPanelTitleText = new ChangeableText(0, 0, m_UIManager.UIFont(), "abcdefghijklmnopqrstuvwxyz");
		m_AwardPanelTitleText.setScale(.7f);
		// The description is given room for 52 characters, while the title's capacity comes from
		// the length of its 26-character initial string.
		m_AwardPanelDescriptionText = new ChangeableText(0, 0, m_UIManager.UIFont(), "abcdefghijklmnopqrstuvwxyz", 52);
		m_AwardPanelDescriptionText.setScale(.5f);
		
		backgroundLayer.attachChild(m_PanelBackgroundSprite);
		
		textLayer.attachChild(m_AwardPanelTitleText);
		textLayer.attachChild(m_AwardPanelDescriptionText);
	}
	
	// Award Methods -----------------------------------------------------
	
	public void awardWon(String awardTitle, String awardDescription, float time){
		m_AwardPanelTitleText.setText(awardTitle);
		// Centres the title horizontally on the banner and vertically on Y + 14; with the
		// rectangle at 200, 300, 400, 75 and a title 100 wide and 20 high, x = 200 + 200 - 50 =
		// 350 and y = 300 + 14 - 10 = 304. The description uses the same rule around Y + 50.
		m_AwardPanelTitleText.setPosition(m_AwardPanelRectangle.X + m_AwardPanelRectangle.Width / 2 - m_AwardPanelTitleText.getWidth() / 2, m_AwardPanelRectangle.Y + 14 - m_AwardPanelTitleText.getHeight() / 2);
		m_AwardPanelDescriptionText.setText(awardDescription);
		m_AwardPanelDescriptionText.setPosition(m_AwardPanelRectangle.X + m_AwardPanelRectangle.Width / 2 - m_AwardPanelDescriptionText.getWidth() / 2, m_AwardPanelRectangle.Y + 50 - m_AwardPanelDescriptionText.getHeight() / 2);
		
		// time is in the same seconds units that onUpdate subtracts, so a value of zero or less
		// hides the panel on the next update with any elapsed time.
		m_fPanelLifeLeft = time;
		m_bCurrentlyOn = true;
		
		fadeWindowTo(1.f);
	}
	
	public void hideAwardPanel(){
		// Called by the countdown and usable directly; it only fades the window, so the texts keep
		// the last award's words until the next awardWon replaces them.
		m_fPanelLifeLeft = 0.f;
		m_bCurrentlyOn = false;
		
		fadeWindowTo(0.f);
	}
}
