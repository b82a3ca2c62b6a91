/*
 * Shows the awards screen: a list of the tower awards from the menu data, plus buttons that lead
 * to the profile screen, to the perk menu, or back. onCreateView styles the titles and buttons
 * with the typeface and text shader of the hosting LushingtonMenu activity and caches its
 * menu-select sound. onViewCreated then fills the list from the activity's award data. The host
 * activity must be a LushingtonMenu, since both methods cast getActivity() to it, and onClick
 * plays the sound cached in onCreateView.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;
import com.dormeren.lushington.profile.awards.AwardAdapter;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Awards extends ListFragment implements OnClickListener {

	// ---------------------------------------------
	// Sound & Music
	// ---------------------------------------------

	private Sound m_MenuSelectSound;

	public Fragment_MainMenu_Awards() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning null leaves the fragment without a view, so onViewCreated is not called and no
		// award adapter is set.
		if (container == null) {
			// No container to attach to, so there is no view hierarchy to create.
			return null;
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would give the view two parents.
		View rootView = inflater.inflate(R.layout.fragment_mainmenu_awards, container, false);

		// grab the menu theme
		Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// Setting the shader on the text paint makes the text draw with that shader rather than a
		// plain colour; each title and button gets the same pair.
		TextView textView = (TextView) rootView.findViewById(R.id.awardScreenTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.awardsScreenSubTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		// button
		TextView menuButton = (TextView) rootView.findViewById(R.id.showProfileButton);
		// All three buttons get the same listener, handler and styling; onClick tells them apart
		// only by view id, so a new button also needs a case there.
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// button
		menuButton = (TextView) rootView.findViewById(R.id.spendAwardButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		menuButton = (TextView) rootView.findViewById(R.id.backButton);
		menuButton.setOnTouchListener(new CustomTouchListener());
		menuButton.setOnClickListener(this);
		menuButton.setTypeface(menuTypeFace);
		menuButton.getPaint().setShader(textColorShader);

		// Sound
		m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LushingtonMenuData menuData;
		menuData = ((LushingtonMenu) getActivity()).MenuData();

		// The list is refilled each time the view is created, from the collection that the menu
		// data's awards manager returns at that moment.
		AwardAdapter awardAdapter = new AwardAdapter(getActivity(), android.R.id.list, menuData.TowerAwardsManager().Awards());
		setListAdapter(awardAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showProfileButton: {
			// The activity may have supplied no sound, so every branch checks for null before
			// playing.
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			Fragment_MainMenu_Profile profileFragment = new Fragment_MainMenu_Profile();

			// Adding the replace to the back stack lets a later back press restore this awards
			// screen rather than the one before it.
			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, profileFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		case R.id.spendAwardButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			Fragment_MainMenu_PerkMenu perkMenuFragment = new Fragment_MainMenu_PerkMenu();

			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, perkMenuFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();

			break;
		}

		case R.id.backButton: {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			// Leaving goes through the activity's own back handling, so it behaves like the
			// hardware back key and pops the previous screen.
			getActivity().onBackPressed();
			break;
		}

		default:
			break;
		}
	}
}
