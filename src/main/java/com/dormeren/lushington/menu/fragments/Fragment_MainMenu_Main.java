/*
 * Builds the root menu screen, with start, continue, awards and perks, help and options, and exit
 * buttons, each styled with the hosting LushingtonMenu's typeface and text shader. onClick opens a
 * new level select, save select, awards or options fragment in mainFragmentContainer and adds it
 * to the back stack; exit asks the activity for its confirmation dialog instead. The continue
 * button's layout is shown only when the save manager reports an available save. That check runs
 * both when the view is built and on each resume.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Main extends Fragment implements OnClickListener {

	// ---------------------------------------------
	// Sound & Music
	// ---------------------------------------------

	private Sound m_MenuSelectSound;

	public Fragment_MainMenu_Main() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Unlike the other menu screens, this one does not return null for a missing container;
		// the view is inflated and styled either way.
		View rootView = inflater.inflate(R.layout.fragment_mainmenu, container, false);

		// grab the menu theme
		Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// button
		TextView menuButton = (TextView) rootView.findViewById(R.id.startButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// button continue game
		menuButton = (TextView) rootView.findViewById(R.id.continueButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// if there is no (not a single) save game to continue, hide the button
		LushingtonMenuData menuData = ((LushingtonMenu) getActivity()).MenuData();
		if (menuData.SaveManager().SaveGameAvailable()) {
			RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.continueButtonLayout);
			layout.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.continueButtonLayout);
			layout.setVisibility(View.GONE);
		}

		// button
		menuButton = (TextView) rootView.findViewById(R.id.awardsPerksButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// button
		menuButton = (TextView) rootView.findViewById(R.id.helpOptionsButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// button
		menuButton = (TextView) rootView.findViewById(R.id.exitButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// Sound
		m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		// The fragment manager is fetched once, before the switch, for every branch; the exit and
		// default branches do not use it.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		switch (v.getId()) {
		case R.id.continueButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			Fragment_MainMenu_SaveSelect subFragment = new Fragment_MainMenu_SaveSelect();

			// Each navigation branch builds a new fragment and adds the replace to the back stack,
			// so backing out of any of those screens returns here.
			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, subFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		case R.id.startButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			Fragment_MainMenu_LevelSelect levelSelectFragment = new Fragment_MainMenu_LevelSelect();

			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, levelSelectFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		case R.id.awardsPerksButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			Fragment_MainMenu_Awards awardsFragment = new Fragment_MainMenu_Awards();

			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, awardsFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		case R.id.helpOptionsButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			Fragment_MainMenu_Options optionFragment = new Fragment_MainMenu_Options();

			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, optionFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		// The activity shows the exit dialog. This fragment does not finish anything itself.
		case R.id.exitButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			// exit confirmation dialog
			getActivity().showDialog(LushingtonMenu.DIALOG_CONFIRMATION_EXIT);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// The save check is repeated on resume because this view can survive while other screens
		// are on top; the save state is read again each time the menu comes back.
		super.onResume();

		// if there is no (not a single) save game to continue, hide the button
		LushingtonMenuData menuData = ((LushingtonMenu) getActivity()).MenuData();
		if (menuData.SaveManager().SaveGameAvailable()) {
			// getView() is non-null here because this fragment's onCreateView always returns an
			// inflated view.
			RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.continueButtonLayout);
			layout.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.continueButtonLayout);
			layout.setVisibility(View.GONE);
		}
	}
}
