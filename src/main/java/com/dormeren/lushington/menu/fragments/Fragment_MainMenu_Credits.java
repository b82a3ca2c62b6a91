/*
 * Shows the static credits screen. onCreateView inflates the layout, applies the hosting
 * LushingtonMenu's typeface and text shader to the titles, the three headers and the back button,
 * and caches the menu-select sound that onClick plays before going back.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Credits extends Fragment implements OnClickListener {

	// ---------------------------------------------
	// Sound & Music
	// ---------------------------------------------

	private Sound m_MenuSelectSound;

	public Fragment_MainMenu_Credits() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to show, so the styling and the sound lookup are
		// skipped and m_MenuSelectSound stays null.
		if (container == null) {
			// No container to attach to, so there is no view hierarchy to create.
			return null;
		}

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_mainmenu_credits, container, false);

		// grab the menu theme
		Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

		TextView textView = (TextView) rootView.findViewById(R.id.creditsScreenTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.creditsScreenSubTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		// Every id looked up here must exist in fragment_mainmenu_credits, because a missing one
		// makes findViewById return null and the next call throw.
		textView = (TextView) rootView.findViewById(R.id.header00);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.header01);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.header02);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		// button
		TextView menuButton = (TextView) rootView.findViewById(R.id.backButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// Sound
		m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plays the select sound if the activity supplied one, then leaves through the activity's
		// back handling, which returns to the previous screen.
		case R.id.backButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			getActivity().onBackPressed();
			break;
		}

		default:
			break;
		}
	}
}
