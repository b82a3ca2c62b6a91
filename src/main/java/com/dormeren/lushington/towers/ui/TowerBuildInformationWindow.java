/*
 * Shows a panel with a tower's name, cost, damage, reload and range while a build is in progress.
 * onLoadResources creates the panel sprite and the label and value texts at alpha 0, then fades
 * the window to 0. onLoadScene puts the sprite on the back layer and the texts on the front layer,
 * and keeps that front layer. It must run before setTowerBuildStarted, which attaches name texts
 * to the kept layer. setTowerBuildStarted fills in, positions and fades in the values, and
 * setTowerBuildFinished fades them out. onUpdate copies the inherited window fade coefficient into
 * every element's alpha, and onHandleInput dims the panel while the tower finger is over it.
 */
package com.dormeren.lushington.towers.ui;

import android.content.Context;
import android.content.res.Resources;

import com.dormeren.library.andengine.Sprite;
import com.dormeren.library.input.InputState;
import com.dormeren.library.mathhelper.Rectangle;
import com.dormeren.library.ui.UIAtlasReferences;
import com.dormeren.library.ui.UIManager;
import com.dormeren.library.ui.UIWindow;
import com.dormeren.lushington.R;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/******************************************************************
 * 
 * This class displays the tower properties while a tower build
 * is in progress.
 * The class creates multiple text objects, all of which displays tower
 * information. 
 *
 ******************************************************************/
public class TowerBuildInformationWindow extends UIWindow {

	private Sprite m_TowerInformationPanelSprite;
	private TextureRegion m_TowerInformationPanelRegion;

	// this text stores the name of this tower
	private Text m_NameText;

	// these texts are used to display important tower information on the tower menu
	private Text m_CostText;
	/**
	 * Each value text is created with a capacity of 11 characters and cleared at once; its
	 * position depends on its text width, so it is set in setTowerBuildStarted.
	 */
	private ChangeableText m_CostCText;
	private Text m_ReloadText;
	private ChangeableText m_ReloadCText;
	private Text m_DamageText;
	private ChangeableText m_DamageCText;
	private Text m_RangeText;
	private ChangeableText m_RangeCText;

	/**
	 * The front layer kept from onLoadScene; it stays null until then, and setTowerBuildStarted
	 * attaches new name texts to it.
	 */
	private Entity m_UITextLayer;

	/**
	 * Panel area, also used as the hit area in onHandleInput; every label and value position is an
	 * offset from its X and Y.
	 */
	private Rectangle m_TowerInformationWindowRectangle;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TowerBuildInformationWindow(UIManager manager) {

		super(manager);

	}

	public void initialise(TowerManager manager) {

	}

	@Override
	public boolean onHandleInput(InputState inputState) {
		
		// Dims to 20% opacity while the tower finger overlaps the panel and returns to full
		// opacity otherwise. This only happens while active, so a finished build stays faded out;
		// the method returns false in every case.
		if (m_bIsActive) {
			if (inputState.TowerFinger().intersects(m_TowerInformationWindowRectangle)){
				fadeWindowTo(.2f);
			} else {
				fadeWindowTo(1.0f);
			}
		}
		return false;
	}

	@Override
	public void onUpdate(float deltaTime) {

		super.onUpdate(deltaTime);
		
		// Each element's alpha follows the shared window coefficient every frame. The name text is
		// null-checked because it exists only after the first setTowerBuildStarted.
		m_TowerInformationPanelSprite.setAlpha(m_fWindowFadeCoeffient);
		m_CostText.setAlpha(m_fWindowFadeCoeffient);
		m_DamageText.setAlpha(m_fWindowFadeCoeffient);
		m_ReloadText.setAlpha(m_fWindowFadeCoeffient);
		m_RangeText.setAlpha(m_fWindowFadeCoeffient);

		m_CostCText.setAlpha(m_fWindowFadeCoeffient);
		m_DamageCText.setAlpha(m_fWindowFadeCoeffient);
		m_ReloadCText.setAlpha(m_fWindowFadeCoeffient);
		m_RangeCText.setAlpha(m_fWindowFadeCoeffient);
		
		if (m_NameText != null)
			m_NameText.setAlpha(m_fWindowFadeCoeffient);
		
	}

	@Override
	public void onLoadResources(Context context, Engine engine, TexturePackTextureRegionLibrary textureLibrary) {

		Resources res = m_UIManager.ResourceManager();

		m_TowerInformationWindowRectangle = new Rectangle(330, 90, 400, 110);

		m_CostText = new Text(0f, 0f, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_CostLabel));
		m_CostText.setAlpha(0f);
		m_CostText.setScale(.6f);
		// Labels are centred on columns X+15 and X+200 and rows Y+50 and Y+80 using their scaled
		// size; e.g. a scaled width of 60 gives x = 330 + 15 - 30 = 315.
		m_CostText.setPosition(m_TowerInformationWindowRectangle.X + 15 - m_CostText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 50 - m_CostText.getHeightScaled() / 2);

		m_CostCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789", HorizontalAlign.LEFT, 11);
		m_CostCText.setText("");
		m_CostCText.setAlpha(0f);
		m_CostCText.setScale(.6f);

		m_DamageText = new Text(0f, 0f, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_DamageLabel));
		m_DamageText.setAlpha(0f);
		m_DamageText.setScale(.6f);
		m_DamageText.setPosition(m_TowerInformationWindowRectangle.X + 200 - m_DamageText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 50 - m_DamageText.getHeightScaled() / 2);

		m_DamageCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789", HorizontalAlign.LEFT, 11);
		m_DamageCText.setText("");
		m_DamageCText.setAlpha(0f);
		m_DamageCText.setScale(.6f);

		m_ReloadText = new Text(0f, 0f, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_ReloadLabel));
		m_ReloadText.setAlpha(0f);
		m_ReloadText.setScale(.6f);
		m_ReloadText.setPosition(m_TowerInformationWindowRectangle.X + 15 - m_ReloadText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 80 - m_ReloadText.getHeightScaled() / 2);

		m_ReloadCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789", HorizontalAlign.LEFT, 11);
		m_ReloadCText.setText("");
		m_ReloadCText.setAlpha(0f);
		m_ReloadCText.setScale(.6f);

		m_RangeText = new Text(0f, 0f, m_UIManager.UIFont(), res.getString(R.string.gameHUD_TowerProperties_RangeLabel));
		m_RangeText.setAlpha(0f);
		m_RangeText.setScale(.6f);
		m_RangeText.setPosition(m_TowerInformationWindowRectangle.X + 200 - m_RangeText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 80 - m_RangeText.getHeightScaled() / 2);

		m_RangeCText = new ChangeableText(0, 0, m_UIManager.UIFont(), "0123456789", HorizontalAlign.LEFT, 11);
		m_RangeCText.setText("");
		m_RangeCText.setAlpha(0f);
		m_RangeCText.setScale(.6f);

		m_TowerInformationPanelRegion = textureLibrary.get(UIAtlasReferences.UITOWERBUILDPANEL_ID);
		// The constructor position is overwritten by the rectangle's X and Y, and the sprite is
		// stretched to the rectangle's size.
		m_TowerInformationPanelSprite = new Sprite(380, 90, m_TowerInformationPanelRegion);
		m_TowerInformationPanelSprite.setAlpha(0f);
		m_TowerInformationPanelSprite.setPosition(m_TowerInformationWindowRectangle.X, m_TowerInformationWindowRectangle.Y);
		m_TowerInformationPanelSprite.setWidth(m_TowerInformationWindowRectangle.Width);
		m_TowerInformationPanelSprite.setHeight(m_TowerInformationWindowRectangle.Height);
		
		fadeWindowTo(0);
	}

	@Override
	public void onLoadScene(Scene scene, Entity layerBack, Entity layerFront) {
		
		m_UITextLayer = layerFront;

		// The sprite goes on the back layer so that the texts on the front layer draw above it.
		layerBack.attachChild(m_TowerInformationPanelSprite);

		m_UITextLayer.attachChild(m_CostText);
		m_UITextLayer.attachChild(m_DamageText);
		m_UITextLayer.attachChild(m_ReloadText);
		m_UITextLayer.attachChild(m_RangeText);

		m_UITextLayer.attachChild(m_CostCText);
		m_UITextLayer.attachChild(m_DamageCText);
		m_UITextLayer.attachChild(m_ReloadCText);
		m_UITextLayer.attachChild(m_RangeCText);

	}

	/**
	 * The name Text is cached on the attributes, so each tower type creates one on its first build
	 * and reuses it afterwards. The previous tower's name is hidden first, so only the current
	 * name shows. onLoadScene must already have run, because a new name is attached to
	 * m_UITextLayer.
	 */
	public void setTowerBuildStarted(TowerAttributes attributes) {

		m_TowerInformationPanelSprite.setVisible(true);
		m_bIsActive = true;

		if (attributes.TowerNameText() == null) { 
			
			if (m_NameText != null)
				m_NameText.setVisible(false);
			
			attributes.TowerNameText(new Text(0f, 0f, m_UIManager.UIFont(), attributes.Name()));
			m_NameText = attributes.TowerNameText();
			m_NameText.setVisible(true);
			m_NameText.setPosition(m_TowerInformationWindowRectangle.X + 5, m_TowerInformationWindowRectangle.Y);
			// Scaling and position work from the top-left corner, and the name stays at alpha 0
			// until onUpdate applies the window coefficient.
			m_NameText.setScaleCenter(0f, 0f);
			m_NameText.setAlpha(0f);
			m_NameText.setScale(1f);
			m_NameText.setColor(1f, .47f, 0f);
			// A name that already has a parent is not attached again.
			if (attributes.TowerNameText().hasParent() == false)
				m_UITextLayer.attachChild(m_NameText);
		} else { 
			if (m_NameText != null)
				m_NameText.setVisible(false);
			
			// A cached name is only repositioned and shown; the scale and colour set when it was
			// created carry over.
			attributes.TowerNameText().setPosition(m_TowerInformationWindowRectangle.X + 5, m_TowerInformationWindowRectangle.Y);
			m_NameText = attributes.TowerNameText();
			m_NameText.setVisible(true);	
		}

		m_CostCText.setText(String.valueOf(attributes.Cost()));
		m_DamageCText.setText(String.valueOf(attributes.Damage()));
		m_ReloadCText.setText(String.valueOf(attributes.TowerReloadTimer()));
		m_RangeCText.setText(String.valueOf(attributes.Range()));
		
		// Positions are recomputed after setText because centring uses the new scaled width, so
		// "150" and "1500" are centred alike on X+145 or X+340.
		m_CostCText.setPosition(m_TowerInformationWindowRectangle.X + 145 - m_CostCText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 50 - m_CostCText.getHeightScaled() / 2);
		m_DamageCText.setPosition(m_TowerInformationWindowRectangle.X + 340 - m_DamageCText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 50
				- m_DamageCText.getHeightScaled() / 2);
		m_ReloadCText.setPosition(m_TowerInformationWindowRectangle.X + 145 - m_ReloadCText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 80
				- m_ReloadCText.getHeightScaled() / 2);
		m_RangeCText.setPosition(m_TowerInformationWindowRectangle.X + 340 - m_RangeCText.getWidthScaled() / 2, m_TowerInformationWindowRectangle.Y + 80
				- m_RangeCText.getHeightScaled() / 2);

		m_bIsActive = true;
		fadeWindowTo(1f);
		
	}
	
	/**
	 * Clearing the active flag first stops onHandleInput from fading the panel back in when a
	 * finger is over it.
	 */
	public void setTowerBuildFinished() {
		
		m_bIsActive = false;
		fadeWindowTo(0f);
	}

}
