/*
 * Shows the options for one chosen level and starts the game with them. The LevelMeta given to the
 * constructor fills in the title, thumbnail, description and wave count. The difficulty radio
 * group sets a health multiplier, a survival flag and the wave message. The start button passes
 * those values, together with the level's file name, index and wave count, to the LushingtonGame
 * activity as intent extras. The choices live only in fields, so each new instance starts at
 * normal, non-survival.
 */
package com.dormeren.lushington.menu.fragments;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormeren.lushington.ConstantsTable;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelMeta;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_LevelOptions extends Fragment implements OnClickListener, RadioGroup.OnCheckedChangeListener {

	// ---------------------------------------------
	// Sound & Music
	// ---------------------------------------------

	private Sound m_MenuSelectSound;
	/**
	 * Set only by the one-argument constructor; an instance made with the no-argument constructor
	 * has no level and shows no view.
	 */
	private LevelMeta m_LevelMeta;

	public Fragment_MainMenu_LevelOptions() {

	}

	public Fragment_MainMenu_LevelOptions(LevelMeta levelMeta) {
		this.m_LevelMeta = levelMeta;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null level, onCreateView returns null, m_LevelMessage stays null, and
		// onCheckedChanged ignores radio changes.
		if (container == null || m_LevelMeta == null) {
			// Without a container or a level there is no view hierarchy to create.
			return null;
		}

		// grab the menu theme
		Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

		View rootView = inflater.inflate(R.layout.fragment_mainmenu_options_level, container, false);

		// title
		TextView textView = (TextView) rootView.findViewById(R.id.levelOptionsScreenTitle);
		textView.setText(m_LevelMeta.LevelName());
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.levelOptionsScreenSubTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		// thumb
		ImageView levelImage = (ImageView) rootView.findViewById(R.id.levelThumbImage);
		levelImage.setImageResource(m_LevelMeta.LevelThumbResource());

		// Kept in a field because onCheckedChanged rewrites this text when the difficulty changes.
		m_LevelMessage = (TextView) rootView.findViewById(R.id.textHighScorePlaceholder);

		// description
		EditText descriptionText = (EditText) rootView.findViewById(R.id.levelDescription);
		RadioGroup diffGroup = (RadioGroup) rootView.findViewById(R.id.difficultySelect);
		// The listener fires only on later changes to the group, not for whichever button the
		// layout already checks, so the field defaults below apply until the player taps.
		diffGroup.setOnCheckedChangeListener(this);
		descriptionText.setTypeface(menuTypeFace);
		descriptionText.setText(m_LevelMeta.LevelDescription());

		// button
		TextView menuButton = (TextView) rootView.findViewById(R.id.startButton);
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// back button
		menuButton = (TextView) rootView.findViewById(R.id.levelOptionsBackButton);
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// Starts with the wave count to match the non-survival default; for example, a level with
		// 10 waves reads "10 Waves".
		m_LevelMessage.setText(m_LevelMeta.Waves() + " Waves");

		// Sound
		m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();

		return rootView;
	}

	/**
	 * Defaults used if the player starts without touching the difficulty group: the normal
	 * multiplier and a wave-limited game.
	 */
	private float m_fDiffMultiplier = ConstantsTable.NORMAL_MODE_HEALTH_MULTIPLIER;
	private boolean m_bIsSurvival = false;
	private TextView m_LevelMessage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			Intent newIntent = new Intent(getActivity(), LushingtonGame.class);
			// The game activity receives these values under these exact key strings, so any code
			// that reads them has to use the same names.
			newIntent.putExtra("extraLevelFilename", m_LevelMeta.LevelFilename());
			newIntent.putExtra("extraLevelIndex", m_LevelMeta.LevelIndex());
			newIntent.putExtra("extraLevelDifficultyMultiplier", m_fDiffMultiplier);
			newIntent.putExtra("extraLevelNumWaves", m_LevelMeta.Waves());
			newIntent.putExtra("extraIsSurvival", m_bIsSurvival);
			Log.i("Fuck", "Waves : " + m_LevelMeta.Waves());

			startActivity(newIntent);
			// After the game is launched, this options screen is popped, so coming back from the
			// game shows the screen beneath it.
			getActivity().onBackPressed();

			break;
		}

		case R.id.levelOptionsBackButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			getActivity().onBackPressed();
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// m_LevelMessage is null until onCreateView has run with a level, so there is no text to
		// update yet.
		if (m_LevelMessage == null) {
			return;
		}

		switch (checkedId) {
		case R.id.easyDiff:
			m_fDiffMultiplier = ConstantsTable.EASY_MODE_HEALTH_MULTIPLIER;
			m_LevelMessage.setText(m_LevelMeta.Waves() + " Waves");
			m_bIsSurvival = false;
			break;
		case R.id.normalDiff:
			m_fDiffMultiplier = ConstantsTable.NORMAL_MODE_HEALTH_MULTIPLIER;
			m_LevelMessage.setText(m_LevelMeta.Waves() + " Waves");
			m_bIsSurvival = false;
			break;
		// Survival replaces the wave message and sets the flag sent as extraIsSurvival; easy and
		// normal differ only in their multiplier.
		case R.id.survivalDiff:
			m_fDiffMultiplier = ConstantsTable.SURVIVAL_MODE_HEALTH_MULTIPLIER;
			m_LevelMessage.setText("Play 'till you die");
			m_bIsSurvival = true;
			break;
		default:
			break;
		}
	}
}
