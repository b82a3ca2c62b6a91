/*
 * Lists saved games and starts the game on a chosen save. onCreateView inflates and styles the
 * screen and fetches the select sound. onViewCreated binds a SaveGameAdapter over the save
 * manager's save list and registers item clicks. A tapped row is looked up in that same list by
 * position and checked with validateSave; only a valid save launches LushingtonGame, with a load
 * flag and its file name as extras. onResume tells the adapter to redraw, so the rows show current
 * save data when the screen returns.
 */
package com.dormeren.lushington.menu.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;
import com.dormeren.lushington.saves.SaveGameAdapter;
import com.dormeren.lushington.saves.SaveMeta;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_SaveSelect extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Null until onViewCreated runs, which onResume checks for.
	 */
	private SaveGameAdapter m_SaveGameAdapter;
	
	private Sound m_MenuSelectSound;   

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
    // ---------------------------------------------
    // Methods
    // ---------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// A null container yields no view, so onViewCreated is skipped and the adapter stays null.
    	if (container == null)
    	{
    		return null;
    	}
    	
    	View v = inflater.inflate(R.layout.fragment_mainmenu_saveselect, container, false);
    	
    	Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
    	Shader textShader = ((LushingtonMenu)getActivity()).TextColorShader();
    	
		// screen title
    	TextView titleView = (TextView) v.findViewById(R.id.saveSelectScreenTitle);
    	titleView.setTypeface(menuTypeFace);
    	titleView.getPaint().setShader(textShader);
    	
    	// screen sub title
    	TextView subtitleView = (TextView) v.findViewById(R.id.saveSelectScreenSubTitle);
    	subtitleView.setTypeface(menuTypeFace);
    	subtitleView.getPaint().setShader(textShader);
    	
		// back button
		TextView backBtn = (TextView)v.findViewById(R.id.backButton);
		backBtn.setOnTouchListener(new CustomTouchListener());
		backBtn.setOnClickListener(this);
		backBtn.setTypeface(menuTypeFace);
		backBtn.getPaint().setShader(textShader);    

		// Fetched here so it is ready before the back button can be pressed.
		m_MenuSelectSound = ((LushingtonMenu)getActivity()).SoundMenuSelect();
		return v;
    }
  
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

    	LushingtonMenuData gmd = ((LushingtonMenu)getActivity()).MenuData();
    	
    	// Wraps the save manager's list, the same list onItemClick indexes by position.
    	m_SaveGameAdapter = new SaveGameAdapter(getActivity(), android.R.id.list, gmd.SaveManager().SaveData());    	
    	setListAdapter(m_SaveGameAdapter);

    	getListView().setOnItemClickListener(this);
    	
    }
    
    @Override
    public void onClick(View view) {
    	switch (view.getId())
    	{    	    	     	    			
    	case R.id.backButton:
    		if (m_MenuSelectSound != null)
    			m_MenuSelectSound.play();
    		getActivity().onBackPressed();
    		break;
    	}
    }

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Row positions match list indexes because the adapter shows this list in order.
		SaveMeta sm = ((LushingtonMenu)getActivity()).MenuData().SaveManager().SaveData().get(position);
		
		if (sm != null)
		{
			// test that the save file is not corrupt
			if (sm.validateSave(getActivity()) == true)
			{
				// launch the game
				Intent intent = new Intent(getActivity(), LushingtonGame.class);
				// Passes a flag asking for a load, plus the save's data file name, under these two
				// keys.
				intent.putExtra("extraAttemptLoadSave", true);
				intent.putExtra("extraSaveFilename", sm.DataFilename());
				startActivity(intent);
			}
			
		}

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		// The adapter does not exist when no view was made, hence the null check.
		if (m_SaveGameAdapter != null)
		{
			m_SaveGameAdapter.notifyDataSetChanged();
		}
		
		super.onResume();
	}	
}
