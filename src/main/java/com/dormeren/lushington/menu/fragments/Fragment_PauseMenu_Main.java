/*
 * Runs the main pause menu shown inside the game activity. onCreateView inflates the layout, loads
 * a font from the app's assets and builds its own vertical text gradient, then applies both to the
 * title and the four buttons. onClick acts only while LushingtonGame.IS_GAME_PAUSED is set. Resume
 * clears the pause through the activity; options and save-and-quit swap a new fragment into
 * pauseMenuContainer on the back stack; quit asks the activity for a confirmation dialog.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

public class Fragment_PauseMenu_Main extends Fragment implements View.OnClickListener {

    // ---------------------------------------------
    // Functions
    // ---------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// Unlike the main menu screens there is no null-container check, so the layout is always
    	// inflated.
    	View view = inflater.inflate(R.layout.fragment_pausemenu_main, container, false);
    	
    	// load the font and the text gradient
    	Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/segoeui.ttf");
    	// Builds a vertical gradient in pixels from y=20 to y=60: the first color holds at and
    	// above y=20, blends into the second by 70% of the span (20 + 0.7 × 40 = y=48), and CLAMP
    	// keeps the second color from y=48 downward.
    	LinearGradient tSh = new LinearGradient(0, 20, 0, 60, new int[] { 
    			Color.parseColor("#FFD800"),
    			Color.parseColor("#FF6A00") 
    		}, new float[] { 
    			0, 0.7f 
    		}, Shader.TileMode.CLAMP);
    	
		TextView titleView = (TextView) view.findViewById(R.id.pauseFragmenScreenTitle);
		TextView ResumeGameBtn = (TextView) view.findViewById(R.id.pauseMenuResumeButton);
		TextView OptionsBtn = (TextView) view.findViewById(R.id.pauseMenuOptionsButton);
		TextView SaveQuitGameBtn = (TextView) view.findViewById(R.id.pauseMenuSaveQuitButton);
		TextView QuitGameBtn = (TextView) view.findViewById(R.id.pauseMenuQuitButton);
		
		// The title gets the touch listener but no click listener, so onClick never sees it.
		titleView.setOnTouchListener(new CustomTouchListener());
		titleView.setTypeface(tf);
		titleView.getPaint().setShader(tSh);
		
		ResumeGameBtn.setOnTouchListener(new CustomTouchListener());
		ResumeGameBtn.setOnClickListener(this);
		ResumeGameBtn.setTypeface(tf);
		ResumeGameBtn.getPaint().setShader(tSh);
		
		OptionsBtn.setOnTouchListener(new CustomTouchListener());
		OptionsBtn.setOnClickListener(this);
		OptionsBtn.setTypeface(tf);
		OptionsBtn.getPaint().setShader(tSh);
		
		SaveQuitGameBtn.setOnTouchListener(new CustomTouchListener());
		SaveQuitGameBtn.setOnClickListener(this);
		SaveQuitGameBtn.setTypeface(tf);
		SaveQuitGameBtn.getPaint().setShader(tSh);
		
		QuitGameBtn.setOnTouchListener(new CustomTouchListener());
		QuitGameBtn.setOnClickListener(this);
		QuitGameBtn.setTypeface(tf);
		QuitGameBtn.getPaint().setShader(tSh);
		
		return view;
    }
  


    @Override
    public void onClick(View view) {
    	// Clicks that arrive while the game is not paused are ignored.
    	if (LushingtonGame.IS_GAME_PAUSED)
    	{
			final int viewId = view.getId();
	    	
			final FragmentManager fm = getActivity().getSupportFragmentManager();
	    	
	    	switch (viewId)
	    	{
	    	case R.id.pauseMenuResumeButton:
	    		((LushingtonGame) getActivity()).setPaused(false);
	    		break;
	    	case R.id.pauseMenuOptionsButton:
	    		Fragment_PauseMenu_Options fragOptions = new Fragment_PauseMenu_Options();
	    		FragmentTransaction ft1 = fm.beginTransaction();
	    		// Replacing the content of pauseMenuContainer and adding the change to the back
	    		// stack lets back return to this menu.
	    		ft1.replace(R.id.pauseMenuContainer, fragOptions);
	    		ft1.addToBackStack(null);
	    		ft1.commit();
	    		break;
	
	    	case R.id.pauseMenuSaveQuitButton:
	    		Fragment_PauseMenu_SaveSelect fragSaveSelect = new Fragment_PauseMenu_SaveSelect();
	    		FragmentTransaction ft3 = fm.beginTransaction();
	    		ft3.replace(R.id.pauseMenuContainer, fragSaveSelect);
	    		ft3.addToBackStack(null);
	    		ft3.commit();    		
	    		break;
	    		
	    	case R.id.pauseMenuQuitButton:    		
	    		// This only asks the activity to show the quit dialog; quitting itself is not done in
	    		// this fragment.
	    		getActivity().showDialog(LushingtonGame.DIALOG_CONFIRM_QUIT_NO_SAVE);
	    		break;
	    	}
    	}
    	    	
    }
}
