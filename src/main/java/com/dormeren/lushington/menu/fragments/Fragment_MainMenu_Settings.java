/*
 * Acts as a settings hub that routes to the audio and graphics option screens. onCreateView
 * inflates the layout, styles the titles and the three buttons, and fetches the select sound.
 * onClick plays that sound, then either swaps in a new options fragment or goes back. Each swap
 * replaces the content of mainFragmentContainer and is added to the back stack, so pressing back
 * returns to this screen.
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Settings extends Fragment implements View.OnClickListener
{
	// ---------------------------------------------
    // Functions
    // ---------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	// No container means no layout; nothing in this fragment is set up in that case.
    	if (container == null)
    	{
    		return null;
    	}
    	       
    	View view = inflater.inflate(R.layout.fragment_mainmenu_settings, container, false);

    	// get the menu data
    	Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
    	Shader textShader = ((LushingtonMenu)getActivity()).TextColorShader();

		// screen title
    	TextView titleView = (TextView) view.findViewById(R.id.optionsScreenTitle);
    	titleView.setTypeface(menuTypeFace);
    	titleView.getPaint().setShader(textShader);
    	
    	// screen sub title
    	TextView subtitleView = (TextView) view.findViewById(R.id.optionsScreenSubTitle);
    	subtitleView.setTypeface(menuTypeFace);
    	subtitleView.getPaint().setShader(textShader);
    	
		// audio button
		TextView btn = (TextView)view.findViewById(R.id.audioSettingsButton);
		btn.setOnTouchListener(new CustomTouchListener());
		btn.setOnClickListener(this);
		btn.setTypeface(menuTypeFace);
		btn.getPaint().setShader(textShader);
    	
		// graphics button
		TextView btn2 = (TextView)view.findViewById(R.id.graphicsSettingsButton);
		btn2.setOnTouchListener(new CustomTouchListener());
		btn2.setOnClickListener(this);
		btn2.setTypeface(menuTypeFace);
		btn2.getPaint().setShader(textShader);
		
		// back button
		TextView backBtn = (TextView)view.findViewById(R.id.backButton);
		backBtn.setOnTouchListener(new CustomTouchListener());
		backBtn.setOnClickListener(this);
		backBtn.setTypeface(menuTypeFace);
		backBtn.getPaint().setShader(textShader);
		
		// Cached so onClick can play it; onClick checks for null before each play.
		m_MenuSelectSound = ((LushingtonMenu)getActivity()).SoundMenuSelect();
		return view;
    }
    
    @Override
    public void onClick(View view) {
		// Looked up once per click and used only by the two options branches.
		FragmentManager fm = getActivity().getSupportFragmentManager();
    	switch (view.getId())
    	{
    	case R.id.audioSettingsButton:
    		if (m_MenuSelectSound != null)
    			m_MenuSelectSound.play();
    		// A new fragment instance is made on every tap.
    		Fragment_MainMenu_OptionsAudio fragAudio = new Fragment_MainMenu_OptionsAudio();
    		FragmentTransaction ft = fm.beginTransaction();
    		// Replace swaps out this settings screen inside the activity's main container.
    		ft.replace(R.id.mainFragmentContainer, fragAudio);
    		// Recording the transaction lets the back button, or onBackPressed, restore this
    		// screen instead of leaving the menu.
    		ft.addToBackStack(null);
    		ft.commit();
    		break;
    		
    	case R.id.graphicsSettingsButton:
    		if (m_MenuSelectSound != null)
    			m_MenuSelectSound.play();
    		Fragment_MainMenu_OptionsGraphics fragGraphics = new Fragment_MainMenu_OptionsGraphics();
    		FragmentTransaction ft2 = fm.beginTransaction();
    		ft2.replace(R.id.mainFragmentContainer, fragGraphics);
    		ft2.addToBackStack(null);
    		ft2.commit();
    		break;
    		
    	case R.id.backButton:
    		if (m_MenuSelectSound != null)
    			m_MenuSelectSound.play();
    		// Hands leaving this screen to the activity's back handling, which first pops any
    		// fragment back stack entry.
    		getActivity().onBackPressed();
    		break;
    	}
    }
    
    // ---------------------------------------------
    // Variables
    // ---------------------------------------------
    
    private Sound m_MenuSelectSound;    
}
