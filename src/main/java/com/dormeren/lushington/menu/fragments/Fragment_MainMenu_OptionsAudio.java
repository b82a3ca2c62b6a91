/*
 * Shows and edits the game engine's music and sound settings. onCreateView reads the on/off state
 * and master volume from the engine's MusicManager and SoundManager and reflects them in two radio
 * pairs and two seek bars. It then wires listeners that write each change straight back to the
 * managers, so there is no separate save step. Volumes are floats in the managers and whole-number
 * percentages in the seek bars. If either manager is missing, none of these controls is
 * initialised or wired, and the select sound stays null.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundManager;

public class Fragment_MainMenu_OptionsAudio extends Fragment implements View.OnClickListener {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private RadioButton m_MusicOnButton;
	/**
	 * On/off radio pairs for music and sound. Each button writes to its manager only when the user
	 * clicks it, not when it is checked in code.
	 */
	private RadioButton m_MusicOffButton;
	private RadioButton m_SoundOnButton;
	private RadioButton m_SoundOffButton;
	
	private SeekBar m_MusicVolumeSeekBar;
	private SeekBar m_SoundVolumeSeekBar;
	
	/**
	 * Enabled flags as read from the managers when the view was built; later radio clicks do not
	 * update them.
	 */
	private boolean m_bIsMusicEnabled;
	private boolean m_bIsSoundEnabled;
	
	/**
	 * Volumes as percentages, seeded from the managers' master volumes and overwritten by each
	 * seek bar change.
	 */
	private int m_iMusicVolumeLevel;
	private int m_iSoundVolumeLevel;
	
	/**
	 * Stays null unless onCreateView got through with both managers present; onClick checks it
	 * before playing.
	 */
	private Sound m_MenuSelectSound;

	// ---------------------------------------------
	// Fragment Methods
	// ---------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Returns null without a container. The managers are captured as final locals so the anonymous
	 * listeners below can still reach them after this method returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View myView = null;
		
		if (container != null) {		

			final MusicManager musicManager = ((LushingtonMenu) getActivity()).getEngine().getMusicManager();
			final SoundManager soundManager = ((LushingtonMenu) getActivity()).getEngine().getSoundManager();
			
			myView = inflater.inflate(R.layout.fragment_mainmenu_options_audio, container, false);
			
			Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
			
			Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();
			
			TextView screenTitle = (TextView) myView.findViewById(R.id.screenTitle);
			screenTitle.setTypeface(menuTypeFace);
			screenTitle.getPaint().setShader(textColorShader);
			
			TextView backButton = (TextView) myView.findViewById(R.id.backButton);
			backButton.setOnTouchListener(new CustomTouchListener());
			backButton.setOnClickListener(this);
			backButton.setTypeface(menuTypeFace);
			backButton.getPaint().setShader(textColorShader);
			
			TextView soundToggleLabel = (TextView) myView.findViewById(R.id.soundToggleLabel);
			soundToggleLabel.setOnTouchListener(new CustomTouchListener());
			soundToggleLabel.setOnClickListener(this);
			soundToggleLabel.setTypeface(menuTypeFace);
			soundToggleLabel.getPaint().setShader(textColorShader);
			
			TextView musicToggleLabel = (TextView) myView.findViewById(R.id.musicToggleLabel);
			musicToggleLabel.setOnTouchListener(new CustomTouchListener());
			musicToggleLabel.setOnClickListener(this);
			musicToggleLabel.setTypeface(menuTypeFace);
			musicToggleLabel.getPaint().setShader(textColorShader);
			
			m_MusicOnButton = (RadioButton) myView.findViewById(R.id.radioMusicOn);
			m_MusicOffButton = (RadioButton) myView.findViewById(R.id.radioMusicOff);			
			
			m_SoundOnButton = (RadioButton) myView.findViewById(R.id.radioSoundOn);
			m_SoundOffButton = (RadioButton) myView.findViewById(R.id.radioSoundOff);			
			
			// Both managers must be present. Otherwise the view is returned with its controls in
			// their layout defaults and no listeners on the radios or seek bars.
			if (musicManager != null && soundManager != null) {
				m_bIsMusicEnabled = musicManager.Enabled();
				m_bIsSoundEnabled = soundManager.Enabled();				
			
				// Checks the button that matches each manager's current state.
				if (m_bIsMusicEnabled) {
					m_MusicOnButton.setChecked(true);
				}
				else {
					m_MusicOffButton.setChecked(true);
				}
				
				if (m_bIsSoundEnabled) {
					m_SoundOnButton.setChecked(true);
				}
				else {
					m_SoundOffButton.setChecked(true);
				}
				
				// The float master volume is scaled to a percentage and truncated by the cast; for
				// example, 0.756 becomes 75.
				m_iMusicVolumeLevel = (int) (musicManager.getMasterVolume() * 100);
				m_iSoundVolumeLevel = (int) (soundManager.getMasterVolume() * 100);
				
				// Click listeners fire only on user taps, so checking the buttons above did not
				// call Enabled a second time.
				m_MusicOnButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clickedView) {
						musicManager.Enabled(true);
					}
				});
				
				m_MusicOffButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clickedView) {
						musicManager.Enabled(false);
					}
				});
				
				m_SoundOnButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clickedView) {
						soundManager.Enabled(true);
					}
				});
				
				m_SoundOffButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clickedView) {
						soundManager.Enabled(false);
					}
				});
						
				m_SoundVolumeSeekBar = (SeekBar)myView.findViewById(R.id.soundSeekBar); 
				// Progress is set before the listener is attached, so seeding the bar does not
				// write the value back to the manager.
				m_SoundVolumeSeekBar.setProgress(m_iSoundVolumeLevel);
				m_SoundVolumeSeekBar.setOnSeekBarChangeListener(
		            new SeekBar.OnSeekBarChangeListener() {         
		                @Override      
		                public void onStopTrackingTouch(SeekBar seekBar) {}
		                @Override      
		                public void onStartTrackingTouch(SeekBar seekBar) {}      
		                @Override      
		                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {            	                	
		                	// Runs on every change, whether or not fromUser is true. Progress 40
		                	// becomes a master volume of 0.4.
		                	soundManager.setMasterVolume(progress / 100.0f);
		                	m_iSoundVolumeLevel = progress;
		                }
		            });		
				
				m_MusicVolumeSeekBar = (SeekBar)myView.findViewById(R.id.musicSeekBar); 
				m_MusicVolumeSeekBar.setProgress(m_iMusicVolumeLevel);
				m_MusicVolumeSeekBar.setOnSeekBarChangeListener(
		            new SeekBar.OnSeekBarChangeListener() {         
		                @Override      
		                public void onStopTrackingTouch(SeekBar seekBar) {}
		                @Override      
		                public void onStartTrackingTouch(SeekBar seekBar) {}      
		                @Override      
		                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {            	                	
		                	// Same percentage-to-float mapping as the sound bar, applied to the
		                	// music manager.
		                	musicManager.setMasterVolume(progress / 100.0f);
		                	m_iMusicVolumeLevel = progress;
		                }
		            });
						
				m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();
			}
		}
		
		return myView;
	}
	
	// ---------------------------------------------
	// Abstract Methods
	// ---------------------------------------------

	@Override
	public void onClick(View v) {		
		// Only the back button is handled here. It plays the select sound when one was set, then
		// hands over to the activity's back handling.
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
