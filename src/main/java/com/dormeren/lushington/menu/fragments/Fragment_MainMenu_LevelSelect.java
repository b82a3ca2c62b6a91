/*
 * Shows the level list, keeps each level's lock state in step with the player's unlocked index,
 * and opens the options screen for an unlocked level. onViewCreated wraps the menu data's level
 * list in a LevelMetaAdapter. onResume then reloads the player preferences and marks each listed
 * level locked or unlocked before telling the adapter to redraw. Taps on locked levels do nothing.
 */
package com.dormeren.lushington.menu.fragments;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelMeta;
import com.dormeren.lushington.level.LevelMetaAdapter;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_LevelSelect extends ListFragment implements OnClickListener, OnItemClickListener {

	// ---------------------------------------------
	// Sound & Music
	// ---------------------------------------------

	private Sound m_MenuSelectSound;
	/**
	 * Created in onViewCreated and null until then, which is why updateLevelDetails checks it
	 * before notifying.
	 */
	private LevelMetaAdapter m_LevelMetaAdapter;

	public Fragment_MainMenu_LevelSelect() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			// No container to attach to, so there is no view hierarchy to create.
			return null;
		}

		View rootView = inflater.inflate(R.layout.fragment_mainmenu_levelselect, container, false);

		// grab the menu theme
		Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

		TextView textView = (TextView) rootView.findViewById(R.id.levelSelectScreenTitle);
		textView.setTypeface(menuTypeFace);
		textView.getPaint().setShader(textColorShader);

		textView = (TextView) rootView.findViewById(R.id.levelSelectScreenSubTitle);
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LushingtonMenuData menuData;
		menuData = ((LushingtonMenu) getActivity()).MenuData();

		// The adapter and onItemClick both read menuData.LevelData(), so a list position indexes
		// the same list in both places.
		m_LevelMetaAdapter = new LevelMetaAdapter(getActivity(), android.R.id.list, menuData.LevelData());
		setListAdapter(m_LevelMetaAdapter);

		// Set after the adapter, once the view exists, because getListView needs the created view.
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		LushingtonMenuData menuData = ((LushingtonMenu) getActivity()).MenuData();
		LevelMeta levelMeta = menuData.LevelData().get(position);

		// Lock state comes from the flag that updateLevelDetails sets on resume; a tap on a locked
		// level plays no sound and opens nothing.
		if (!levelMeta.IsLocked()) {
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();

			// Fragment instantiation and replacement
			Fragment_MainMenu_LevelOptions levelOptionsFragment = new Fragment_MainMenu_LevelOptions(levelMeta);

			FragmentTransaction xactionView = fragmentManager.beginTransaction();
			xactionView.replace(R.id.mainFragmentContainer, levelOptionsFragment);
			xactionView.addToBackStack(null);
			xactionView.commit();
		}

	}

	@Override
	public void onResume() {

		// Lock states are refreshed on every resume, before super.onResume, so coming back to this
		// screen shows the current unlock progress.
		updateLevelDetails();
		super.onResume();

	}

	private void updateLevelDetails() {
		// An empty level list has nothing to lock, so the player preferences are not even loaded.
		if (getListAdapter().isEmpty()) {
			return;
		}

		LushingtonMenuData menuData;
		menuData = ((LushingtonMenu) getActivity()).MenuData();
		if (menuData == null) {
			return;
		}

		// Preferences are reloaded on every refresh instead of being cached, so LevelUnlockedIndex
		// reflects their current stored value.
		menuData.PlayerProfile().loadPlayerPreferences(getActivity());

		int savedLevelIndex = menuData.PlayerProfile().LevelUnlockedIndex();

		int levelCount = getListAdapter().getCount();
		for (int iLevel = 0; iLevel < levelCount; iLevel++) {
			LevelMeta level = (LevelMeta) getListAdapter().getItem(iLevel);

			// A level is unlocked when its index is at most the saved index. With a saved index of
			// 2, levels 0, 1 and 2 show their own thumbnail, and level 3 onward shows
			// thumb_locked.
			if (savedLevelIndex >= level.LevelIndex()) {

				level.IsLocked(false);
				level.CurrentLevelThumbResource(level.LevelThumbResource());

			} else {

				level.IsLocked(true);
				level.CurrentLevelThumbResource(R.drawable.thumb_locked);

			}

		}

		// The adapter has to be told the items changed, or the list keeps drawing the old
		// thumbnails.
		if (m_LevelMetaAdapter != null)
			m_LevelMetaAdapter.notifyDataSetChanged();

	}

}
