/*
 * Lists the save slots as a pause menu screen and starts a save when a slot is picked.
 * onCreateView inflates the layout and styles the title and back button. onViewCreated then fills
 * the list with a SaveGameAdapter over the activity's SaveManager data and makes this fragment the
 * item click listener. A tap on any row but the first clears LushingtonGame.IS_AUTOSAVE and asks
 * the activity to save into that row's position. Unlike the other pause screens, the back button
 * here acts without checking IS_GAME_PAUSED.
 */
package com.dormeren.lushington.menu.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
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
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.saves.SaveGameAdapter;
import com.dormeren.lushington.saves.SaveManager;

public class Fragment_PauseMenu_SaveSelect extends ListFragment 
								implements View.OnClickListener,
								AdapterView.OnItemClickListener{

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // With no container to attach to, no view is built.
        if (container == null)
        	return null;

        View view = inflater.inflate(R.layout.fragment_pausemenu_save, container, false);    	
        Typeface lyFont = Typeface.createFromAsset(this.getActivity().getAssets(),
				"fonts/segoeui.ttf");
        
        Shader loBLShader = new LinearGradient(0, 20, 0, 60, new int[]{Color.parseColor("#FFD800"),Color.parseColor("#FF6A00")}, new float[]{0,0.7f}, Shader.TileMode.CLAMP);
        
        // get the title of this screen.
               
        TextView loTitleTextView = (TextView)view.findViewById(R.id.pauseSaveFragmenScreenTitle);
        
        loTitleTextView.setTypeface(lyFont);
        loTitleTextView.getPaint().setShader(loBLShader);
                
        // get the back button for this screen.
        
        TextView loSaveScreenBackButton = (TextView)view.findViewById(R.id.pausemenuSaveScreenBackButton);
        
        loSaveScreenBackButton.setOnTouchListener(new CustomTouchListener());
        
        loSaveScreenBackButton.setOnClickListener(this);      
        
        loSaveScreenBackButton.setTypeface(lyFont);
        loSaveScreenBackButton.getPaint().setShader(loBLShader);
        
        return view;
	}
	
	/**
	 * The adapter is set here rather than in onCreateView because the list view is only reachable
	 * after the inflated view has been installed.
	 */
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host activity is LushingtonGame, which supplies the SaveManager
        // whose SaveData() backs the rows.
        SaveManager saveMgr = ((LushingtonGame)getActivity()).SaveManager();  
       
        SaveGameAdapter saveAdapter = new SaveGameAdapter(this.getActivity(), android.R.id.list, saveMgr.SaveData());
                                                                               
        setListAdapter(saveAdapter);
        
        // ListFragment's getListView needs the inflated layout to hold a ListView with id
        // android.R.id.list.
        getListView().setOnItemClickListener(this);

    }

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; it delegates to the activity's
		// back handling.
		switch(v.getId()){
		case R.id.pausemenuSaveScreenBackButton:
			getActivity().onBackPressed();
			break;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapcontainer, View clickedSubView,
			int clickPosition, long rowId) {
		// Row 0 is ignored entirely. Any other row, for example 3, clears the static IS_AUTOSAVE
		// flag first and then passes 3 unchanged to startSaveGame, so row position and slot number
		// are the same value.
		if(clickPosition != 0){
			// Prevent the player from being able to put
			// the game in the auto-save slot.
			
			LushingtonGame.IS_AUTOSAVE = false;
			
			((LushingtonGame)getActivity()).startSaveGame(clickPosition);
		}
	}
}
