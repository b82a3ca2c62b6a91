/*
 * Shows a read-only summary of the player profile, with two actions. onCreateView inflates the
 * layout, styles the titles and the reset and back buttons, and caches the value labels.
 * onViewCreated then calls loadProfileVariables, which fills the int fields from the
 * "lushingtonPlayerProf" shared preferences and the menu data's player profile, and copies each
 * value into its label. onCreateView must run first, since the labels it caches are written in
 * onViewCreated. The reset button only plays a sound and asks the activity for its confirmation
 * dialog.
 */
package com.dormeren.lushington.menu.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Profile extends Fragment implements View.OnClickListener {
	
	private TextView m_StartingLivesText;
	private TextView m_StartingCreditsText;
	private TextView m_StoryProgessText;
	private TextView m_CampaignKillsText;
	private TextView m_AwardsEarnedText;
	private TextView m_TotalAwardPointsText;
	private TextView m_CurrentAwardPointsText;
	
	private Sound m_MenuSelectSound;
	
	/**
	 * These ints hold the derived values between loadProfileVariables and the label writes in
	 * onViewCreated.
	 */
	private int m_iCurrentStartingLives;
	private int m_iCurrentStartingCredits;
	private int m_iStoryProgress;
	private int m_iCampaignKills;
	private int m_iNumAwardsEarned;
	private int m_iTotalAwardPointsEarned;
	private int m_iCurretAwardPoints;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// A null container means no view is made; onViewCreated then never runs, so the label
    	// fields are never used.
    	if (container == null)
    	{
    		return null;
    	}
    	
    	View v = inflater.inflate(R.layout.fragment_mainmenu_profile, container, false);
    	
	   	Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
    	Shader textShader = ((LushingtonMenu)getActivity()).TextColorShader();
    	
		// screen title
    	TextView titleView = (TextView) v.findViewById(R.id.profileScreenTitle);
    	titleView.setTypeface(menuTypeFace);
    	titleView.getPaint().setShader(textShader);
    	
    	TextView subtitleView = (TextView) v.findViewById(R.id.profileScreenSubTitle);
    	subtitleView.setTypeface(menuTypeFace);
    	subtitleView.getPaint().setShader(textShader);

    	// reset button
		TextView resetBtn = (TextView)v.findViewById(R.id.resetProfileButton);
		resetBtn.setOnTouchListener(new CustomTouchListener());
		resetBtn.setOnClickListener(this);
		resetBtn.setTypeface(menuTypeFace);
		resetBtn.getPaint().setShader(textShader);
		
		// back button
		TextView backBtn = (TextView)v.findViewById(R.id.backButton);
		backBtn.setOnTouchListener(new CustomTouchListener());
		backBtn.setOnClickListener(this);
		backBtn.setTypeface(menuTypeFace);
		backBtn.getPaint().setShader(textShader);

		// player profile settings
		m_StartingLivesText = (TextView)v.findViewById(R.id.profileStartLivesValue);
		m_StartingCreditsText = (TextView)v.findViewById(R.id.profileStartCreditsValue);
		m_StoryProgessText = (TextView)v.findViewById(R.id.profileStoryProgressValue);
		m_CampaignKillsText = (TextView)v.findViewById(R.id.profileCampaignKillsValue);
		m_AwardsEarnedText = (TextView)v.findViewById(R.id.profileAwardsEarnedValue);
		m_TotalAwardPointsText = (TextView)v.findViewById(R.id.profileTotalAwardPointsValue);
		m_CurrentAwardPointsText = (TextView)v.findViewById(R.id.profileCurrentAwardPointsValue);
		m_CampaignKillsText = (TextView)v.findViewById(R.id.profileCampaignKillsValue);
		

		// Fetched here, before any click can arrive, so onClick can play it.
		m_MenuSelectSound = ((LushingtonMenu)getActivity()).SoundMenuSelect();
		
		return v;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Must run before the setText calls below, which read the fields it fills.
    	loadProfileVariables(getActivity());
    	
    	m_StartingLivesText.setText(String.valueOf(m_iCurrentStartingLives));
    	m_StartingCreditsText.setText(String.valueOf(m_iCurrentStartingCredits));
    	m_CampaignKillsText.setText(String.valueOf(m_iCampaignKills));
    	m_AwardsEarnedText.setText(String.valueOf(m_iNumAwardsEarned));
    	m_StoryProgessText.setText(String.valueOf(m_iStoryProgress));
    	m_TotalAwardPointsText.setText(String.valueOf(m_iTotalAwardPointsEarned));
    	m_CurrentAwardPointsText.setText(String.valueOf(m_iCurretAwardPoints));
    }
    
    /**
     * Combines two sources: lives, credits, kills and story progress come from shared preferences,
     * while the award count and point totals come from the menu data's player profile. The context
     * is used only to open the preferences.
     */
    private void loadProfileVariables(Context context)
    {
    	LushingtonMenuData md = ((LushingtonMenu)getActivity()).MenuData();
    	
    	SharedPreferences sp = context.getSharedPreferences("lushingtonPlayerProf", Context.MODE_PRIVATE);
    	// Both modifiers default to 1 when no value has been stored.
    	int livesModifier = sp.getInt("LivesModifierValue", 1);
    	int creditsModifier = sp.getInt("CreditsModifierValue", 1);
    	
    	// 20 base lives plus the stored modifier; with the default of 1 this shows 21.
    	m_iCurrentStartingLives = 20 + livesModifier;
    	
    	// adjust creditsModifier to account for 5 intervals of modification
    	switch (creditsModifier)
    	{
    	case 1:
    		creditsModifier = 5;
    		break;
    	case 2:
    		creditsModifier = 10;
    		break;
    	case 3:
    		creditsModifier = 20;
    		break;
    	case 4:
    		creditsModifier = 40;
    		break;
    	case 5:
    		creditsModifier = 80;
    		break;
    		
    	default:
    		creditsModifier = 0;
    		break;
    	}
    	
    	//  add on 20 base credits
    	creditsModifier += 20;
    	
    	m_iCurrentStartingCredits = creditsModifier;
    	
    	m_iCampaignKills = sp.getInt("CampaignKills", 0);
    	// Defaults to 1 when unset, which the increment below turns into 2.
    	m_iStoryProgress = sp.getInt("LevelUnlockedIndex", 1);
    	m_iStoryProgress++; //because we start our array at 0.
    	
    	m_iNumAwardsEarned = md.PlayerProfile().numAwardsEarned();
    	m_iCurretAwardPoints = md.PlayerProfile().CurrentAwardPoints();
    	m_iTotalAwardPointsEarned = md.PlayerProfile().TotalAwardPoints();
    	
    }

	@Override
	public void onClick(View view) {
	    // Both buttons first play the select sound, when it was loaded.
	    switch (view.getId()) {
	    case R.id.resetProfileButton:
	    	
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			// This only plays the sound and asks the activity to show the reset dialog. No profile data is
			// changed in this fragment.
			getActivity().showDialog(LushingtonMenu.DIALOG_CONFIRMATION_RESET_PROFILE);
	    	break;
	    	
	    case R.id.backButton:
	    	
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			// Returns to the previous menu screen through the activity's back handling.
			getActivity().onBackPressed();
	    	break;
	    }
	}
}
