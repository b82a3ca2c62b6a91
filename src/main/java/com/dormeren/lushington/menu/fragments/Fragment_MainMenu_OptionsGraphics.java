/*
 * Shows and edits three graphics settings (blood, decal detail and clouds) held in the
 * GameSettingsLoader that comes from the host activity's menu data. onCreateView checks one radio
 * button of each pair from the current values. It also wires click listeners that write each
 * change straight into that settings object. Persistence follows visibility: onResume calls
 * loadSettings and onPause calls saveSettings, so choices made on this screen are written out when
 * the fragment pauses.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormeren.lushington.GameSettingsLoader;
import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_OptionsGraphics extends Fragment implements View.OnClickListener {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------
	
	private RadioButton m_BloodOnButton;
	/**
	 * Three radio pairs. For decals, the pair means high or low detail rather than on or off.
	 */
	private RadioButton m_BloodOffButton;
	private RadioButton m_DecalHighButton;
	private RadioButton m_DecalLowButton;
	private RadioButton m_CloudsOnButton;
	private RadioButton m_CloudsOffButton;	
	
	/**
	 * Settings object obtained in onCreateView. It stays null if no view was built, and every use
	 * checks for that.
	 */
	private GameSettingsLoader m_GameSettings;
	
	/**
	 * Stays null when onCreateView had no container; onClick checks it before playing.
	 */
	private Sound m_MenuSelectSound;
	
	// ---------------------------------------------
	// Fragment Methods
	// ---------------------------------------------

	@Override
	/** Called when the Fragment becomes visible */	
	public void onResume() {
		// Reloads the stored values each time the fragment becomes visible. This is skipped when
		// onCreateView returned without a container.
		if (m_GameSettings != null) {
			m_GameSettings.loadSettings();
		}
		
		super.onResume();
	}
	
	@Override
	/** Called when the Fragment loses visibility	 */
	public void onPause() {
		// Saving before super.onPause writes out any choices the radio listeners made while the
		// screen was visible.
		if (m_GameSettings != null) {
			m_GameSettings.saveSettings();
		}
		
		super.onPause();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Returns null without a container, in which case the settings, listeners and sound are never
	 * set up. The casts require LushingtonMenu as the host activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View myView = null;
		
		if (container != null) {		
			
			myView = inflater.inflate(R.layout.fragment_mainmenu_options_game, container, false);
			
			Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
			Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

			TextView screenTitle = (TextView) myView.findViewById(R.id.gameOptionsScreenTitle);
			screenTitle.setTypeface(menuTypeFace);
			screenTitle.getPaint().setShader(textColorShader);
			
			TextView screenSubTitle = (TextView) myView.findViewById(R.id.gameOptionsScreenSubTitle);
			screenSubTitle.setTypeface(menuTypeFace);
			screenSubTitle.getPaint().setShader(textColorShader);
			
			TextView bloodToggleLabel = (TextView) myView.findViewById(R.id.bloodToggleLabel);
			bloodToggleLabel.setTypeface(menuTypeFace);
			bloodToggleLabel.getPaint().setShader(textColorShader);
			
			TextView decalToggleLabel = (TextView) myView.findViewById(R.id.decalToggleLabel);
			decalToggleLabel.setTypeface(menuTypeFace);
			decalToggleLabel.getPaint().setShader(textColorShader);
			
			TextView cloudsToggleLabel = (TextView) myView.findViewById(R.id.cloudsToggleLabel);
			cloudsToggleLabel.setTypeface(menuTypeFace);
			cloudsToggleLabel.getPaint().setShader(textColorShader);
			
			TextView backButton = (TextView) myView.findViewById(R.id.backButton);
			backButton.setOnTouchListener(new CustomTouchListener());
			backButton.setOnClickListener(this);
			backButton.setTypeface(menuTypeFace);
			backButton.getPaint().setShader(textColorShader);
			
			m_BloodOnButton = (RadioButton) myView.findViewById(R.id.bloodRadioOn);
			m_BloodOffButton = (RadioButton) myView.findViewById(R.id.bloodRadioOff);	
			
			m_DecalLowButton = (RadioButton) myView.findViewById(R.id.decalsRadioLow);
			m_DecalHighButton = (RadioButton) myView.findViewById(R.id.decalsRadioHigh);	
			
			m_CloudsOffButton = (RadioButton) myView.findViewById(R.id.cloudsRadioOff);
			m_CloudsOnButton = (RadioButton) myView.findViewById(R.id.cloudsRadioOn);
			
			// The radio listeners below and onResume/onPause all work through this one reference.
			m_GameSettings = ((LushingtonMenu) getActivity()).MenuData().GameSettings();
			
			// Checks the button that matches the current value. The other button of each pair is
			// left as the layout defines it.
			if (m_GameSettings.IsBloodEnabled())
				m_BloodOnButton.setChecked(true);
			else
				m_BloodOffButton.setChecked(true);
			
			if (m_GameSettings.DecalsHigh())
				m_DecalHighButton.setChecked(true);
			else
				m_DecalLowButton.setChecked(true);
			
			if (m_GameSettings.IsCloudEnabled())
				m_CloudsOnButton.setChecked(true);
			else
				m_CloudsOffButton.setChecked(true);
			
			// Each listener fires only on a user tap and writes a single setting to the shared
			// object. Nothing is persisted until onPause calls saveSettings.
			m_BloodOnButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)
						m_GameSettings.IsBloodEnabled(true);
				}
			});
			
			m_BloodOffButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)
						m_GameSettings.IsBloodEnabled(false);
				}
			});
			
			m_DecalLowButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)
						m_GameSettings.DecalsHigh(false);
				}
			});
			
			m_DecalHighButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)
						m_GameSettings.DecalsHigh(true);
				}
			});
			
			m_CloudsOffButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)
						m_GameSettings.IsCloudEnabled(false);
				}
			});
			
			m_CloudsOnButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickedView) {
					if (m_GameSettings != null)					
						m_GameSettings.IsCloudEnabled(true);
				}
			});
			
			m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();
		}
		
		return myView;
	}
	
	// ---------------------------------------------
	// Abstract Methods
	// ---------------------------------------------

	@Override
	public void onClick(View v) {
		// Only the back button is handled. It plays the select sound when one was set, then hands
		// over to the activity's back handling.
		switch (v.getId()) {
		case R.id.backButton:
			if (m_MenuSelectSound != null) {
				m_MenuSelectSound.play();
			}
			
			getActivity().onBackPressed();
			
			break;
		}
		
	}
}
