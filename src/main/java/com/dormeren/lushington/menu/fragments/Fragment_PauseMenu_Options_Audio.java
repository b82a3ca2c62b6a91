/*
 * Shows and edits the game engine's audio settings from inside the pause menu. onCreateView takes
 * the music and sound managers from the hosting LushingtonGame's engine. It shows each manager's
 * enabled flag as a checked radio button in an on/off pair and each master volume (0 to 1) as seek
 * bar progress (0 to 100). It then writes every radio click and progress change straight back to
 * the managers. The radio buttons first get this fragment as their listener. When both managers
 * exist, anonymous listeners replace it, so the fragment's own onClick only ever acts on the back
 * button. If either manager is null, no radio is checked and the seek bars get no listeners.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Color;
import android.graphics.LinearGradient;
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

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;

public class Fragment_PauseMenu_Options_Audio extends Fragment implements View.OnClickListener {

/* ###################################################################################### */
/* ATTRIBUTES, and other FIELD Objects */
/* ###################################################################################### */
	
	private RadioButton m_MusicOnButton;
	private RadioButton m_MusicOffButton;
	private RadioButton m_SoundOnButton;
	private RadioButton m_SoundOffButton;
	/**
	 * Snapshots of the managers' enabled flags, taken once in onCreateView. The radio listeners
	 * change the managers but never these fields.
	 */
	private boolean m_bIsMusicEnabled;
	private boolean m_bIsSoundEnabled;
	private SeekBar m_SoundVolumeSeekBar;
	private SeekBar m_MusicVolumeSeekBar;
	/**
	 * Mirror the seek bar progress on a 0 to 100 scale; they are set at creation and updated on
	 * each progress change.
	 */
	private int m_iSoundVolumeLevel;
	private int m_iMusicVolumeLevel;

/* ###################################################################################### */
/* METHODS */
/* ###################################################################################### */

	public Fragment_PauseMenu_Options_Audio() {
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The cast assumes the host activity is LushingtonGame. The managers are final so that the
		// anonymous listeners below can capture them.
		final MusicManager loMusicManager = ((LushingtonGame)this.getActivity()).getEngine().getMusicManager();
		final SoundManager loSoundManager = ((LushingtonGame)this.getActivity()).getEngine().getSoundManager();

		View view = inflater.inflate(R.layout.fragment_pausemenu_audiooptions, container, false);		
		Typeface lyFont = Typeface.createFromAsset(this.getActivity().getAssets(),
				"fonts/segoeui.ttf");
		
		Shader loBLshader = new LinearGradient(0, 20, 0, 60, new int[]{Color.parseColor("#FFD800"),Color.parseColor("#FF6A00")}, new float[]{0,0.7f}, Shader.TileMode.CLAMP);
		
		TextView loTitleTextView = (TextView)view.findViewById(R.id.pauseFragmentAudioScreenTitle);
		TextView loAudioOptBackButton = (TextView)view.findViewById(R.id.pausemenuAudioBackButton);
		
		loTitleTextView.setOnTouchListener(new CustomTouchListener());
		loTitleTextView.setTypeface(lyFont);
		loTitleTextView.getPaint().setShader(loBLshader);

		loAudioOptBackButton.setOnTouchListener(new CustomTouchListener());
		loAudioOptBackButton.setOnClickListener(this);
		loAudioOptBackButton.setTypeface(lyFont);
		loAudioOptBackButton.getPaint().setShader(loBLshader);


		TextView loSoundLabel = (TextView)view.findViewById(R.id.soundToggleLabel);
		loSoundLabel.setOnTouchListener(new CustomTouchListener());
		loSoundLabel.setOnClickListener(this);
		loSoundLabel.setTypeface(lyFont);
		loSoundLabel.getPaint().setShader(loBLshader);
		
		TextView loMusicLabel  = (TextView)view.findViewById(R.id.musicToggleLabel);
		loMusicLabel.setOnTouchListener(new CustomTouchListener());
		loMusicLabel.setOnClickListener(this);
		loMusicLabel.setTypeface(lyFont);
		loMusicLabel.getPaint().setShader(loBLshader);
		
		// This fragment as click listener stays in place only when a manager is null; otherwise
		// the anonymous listeners below overwrite it.
		m_MusicOnButton = (RadioButton)view.findViewById(R.id.radioMusicOn);
		m_MusicOnButton.setOnClickListener(this);
		
		m_MusicOffButton = (RadioButton)view.findViewById(R.id.radioMusicOff);
		m_MusicOffButton.setOnClickListener(this);
		
		m_SoundOnButton = (RadioButton)view.findViewById(R.id.radioSoundOn);
		m_SoundOnButton.setOnClickListener(this);
		
		m_SoundOffButton = (RadioButton)view.findViewById(R.id.radioSoundOff);
		m_SoundOffButton.setOnClickListener(this);
		
		// Both managers must be present, so that every radio and seek bar listener below can call
		// its manager unchecked.
		if(loMusicManager != null && loSoundManager != null)
		{
			m_bIsMusicEnabled = loMusicManager.Enabled();
			m_bIsSoundEnabled = loSoundManager.Enabled();
			
			if(m_bIsMusicEnabled)
				m_MusicOnButton.setChecked(true);
			else
				m_MusicOffButton.setChecked(true);
		
			if(m_bIsSoundEnabled)
				m_SoundOnButton.setChecked(true);
			else
				m_SoundOffButton.setChecked(true);
		
			// Float volume scaled to seek bar units and truncated toward zero: 0.5 gives 50, and
			// 0.755 gives 75.
			m_iMusicVolumeLevel = (int)(loMusicManager.getMasterVolume()*100);
			m_iSoundVolumeLevel = (int)(loSoundManager.getMasterVolume()*100);
			
			m_MusicOnButton.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
						// Sets the music manager's flag through its Enabled(true) setter.
						// m_bIsMusicEnabled is left unchanged.
						loMusicManager.Enabled(true);							
			}
			});
				
			m_MusicOffButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loMusicManager.Enabled(false);						
					}
				});
				
			m_SoundOnButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loSoundManager.Enabled(true);												
					}
				});
					
			m_SoundOffButton.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					loSoundManager.Enabled(false);						
				}
			});
				
			m_SoundVolumeSeekBar = (SeekBar)view.findViewById(R.id.soundSeekBar);
			// Progress is set before the listener is registered, so the initial value is not
			// pushed back into the sound manager.
			m_SoundVolumeSeekBar.setProgress(m_iSoundVolumeLevel);
			
				m_SoundVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Progress is scaled back to the manager's 0 to 1 range, so 50 gives 0.5f.
						// This also runs for changes not made by the user, because fromUser is
						// ignored.
						loSoundManager.setMasterVolume((progress/100.0f));		
						m_iSoundVolumeLevel = progress;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}					
				});
				
				m_MusicVolumeSeekBar = (SeekBar)view.findViewById(R.id.musicSeekBar);				
				// Progress is set before the listener is attached, for the same reason as the
				// sound seek bar.
				m_MusicVolumeSeekBar.setProgress(m_iMusicVolumeLevel);

				m_MusicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					loMusicManager.setMasterVolume((progress/100.0f));
					m_iMusicVolumeLevel = progress;		
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		if(LushingtonGame.IS_GAME_PAUSED){
		// Label and radio clicks reach this switch but match no case, so only the back button does
		// anything.
		switch (v.getId()) {
		case R.id.pausemenuAudioBackButton:
			// back button pressed.
			getActivity().onBackPressed();
			break;
		}
	}
		/* end-of-if(LushingtonGame.IS_GAME_PAUSED) */
		
	}
}
