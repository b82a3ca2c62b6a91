/*
 * Shows the end-of-session statistics screen with a title message and six numbers. Five are
 * session values from the activity's LevelStatus; campaign kills come from its PlayerProfile. The
 * title message defaults to "undefined" and is copied into its view only during onCreateView, so
 * TitleMessage(value) must be called before the view is created. Both data objects are fetched
 * from the hosting LushingtonGame the first time a view is built and then cached. A missing one
 * aborts view creation with a RuntimeException. While the game is paused, the main menu button
 * finishes the whole activity.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.R;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.profile.PlayerProfile;

public class Fragment_PauseMenu_Statistics extends Fragment implements View.OnClickListener {

	 /* ###################################################################################### */
	  /* FIELDS */
	  /* ###################################################################################### */	
	 
	 private String m_sTitleMessage;
	 /**
	  * Cached on the first onCreateView and reused by later view re-creations, even if the
	  * activity would hand out another instance.
	  */
	 private LevelStatus m_LevelStatus;
	 private PlayerProfile m_PlayerProfile;
	 
	 /* ###################################################################################### */
	  /* CONSTRUCTORS */
	  /* ###################################################################################### */
	 
	 public Fragment_PauseMenu_Statistics() {
		 // Shown as the message text when no caller has set one.
		 m_sTitleMessage = "undefined";
	 }
	 
	 /* ###################################################################################### */
	  /* METHODS */
	  /* ###################################################################################### */

	public void TitleMessage(String value){
		 // Takes effect only if called before onCreateView; a later call changes the field but not
		 // the displayed text.
		 m_sTitleMessage = value;
	 }

	public String TitleMessage(){
		 return m_sTitleMessage;
	 }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_pausemenu_statistics, container, false);

		/* Get and set the font, the title message and the like */
		Typeface lyFont = Typeface.createFromAsset(getActivity().getAssets(), 		
				 "fonts/segoeui.ttf");

		 Shader sSHshader = new LinearGradient(0, 20, 0, 60, new int[]{Color.parseColor("#FFD800"),Color.parseColor("#FF6A00")}, new float[]{0,0.7f}, Shader.TileMode.CLAMP);

		 // Title
		 TextView tvTitleMain = (TextView)view.findViewById(R.id.statisticsFragmentScreenTitleMain);
		 // Message 
		 TextView tvTitleMessage = (TextView)view.findViewById(R.id.statisticsFragmentScreenTitleMessage);
		
		 // Main-menu/'Finished' button.
		 TextView tvMainMenu = (TextView)view.findViewById(R.id.statisticsmenuMainMenuButton);
		
		 //  T I T L E - M E S S A G E
		 tvTitleMain.setOnTouchListener(new CustomTouchListener());
		 tvTitleMain.setTypeface(lyFont);
		 tvTitleMain.getPaint().setShader(sSHshader);
		 
		 tvTitleMessage.setOnTouchListener(new CustomTouchListener());
		 tvTitleMessage.setTypeface(lyFont);
		 // The message is copied here, once per view creation.
		 tvTitleMessage.setText(m_sTitleMessage);
		 tvTitleMessage.getPaint().setShader(sSHshader);

		 tvMainMenu.setOnTouchListener(new CustomTouchListener());		 
		 tvMainMenu.setOnClickListener(this);
		 tvMainMenu.setTypeface(lyFont);
		 tvMainMenu.getPaint().setShader(sSHshader);
		 
		 // S T A T I S T I C S
		 
		 if(null == m_LevelStatus){
			// The cast assumes the host activity is LushingtonGame.
			m_LevelStatus = ((LushingtonGame)getActivity()).LevelStatus();
			if(null == m_LevelStatus){
				// Failing here stops the screen from being shown instead of showing empty
				// statistics.
				throw new RuntimeException("Could not get the level status instance.");				
			}
		 }
		 
		 if(null == m_PlayerProfile){
			 m_PlayerProfile = ((LushingtonGame)getActivity()).PlayerProfile();
			 	if(null == m_PlayerProfile ){
			 		throw new RuntimeException("Could not get the PlayerProfile instance from the activity.");	
			 }
		 }
		 
		 TextView loStatisticSessionKills = (TextView)view.findViewById(R.id.statisticsSessionKillsValue);
		 // String.valueOf turns each counter into plain text, e.g. 12 kills becomes "12".
		 loStatisticSessionKills.setText(String.valueOf(this.m_LevelStatus.getSessionKills()));
		 
		 TextView loStatisticCampaignKills = (TextView)view.findViewById(R.id.statisticsCampaignKillsValue);
		 loStatisticCampaignKills.setText(String.valueOf(this.m_PlayerProfile.CampaignKills()));
		 
		 TextView loStatisticSessionTowersBuilt = (TextView)view.findViewById(R.id.statisticsTowersBuiltValue);
		 loStatisticSessionTowersBuilt.setText(String.valueOf(this.m_LevelStatus.getSessionTowersBuilt()));
		 
		 TextView loStatisticSessionUpgradesEarned = (TextView)view.findViewById(R.id.statisticsTowersUpgradedValue);
		 loStatisticSessionUpgradesEarned.setText(String.valueOf(this.m_LevelStatus.getSessionTowersUpgraded()));
		 
		 TextView loStatisticSessionAwardsWon = (TextView)view.findViewById(R.id.statisticsAwardsWonValue);
		 loStatisticSessionAwardsWon.setText(String.valueOf(this.m_LevelStatus.getSessionAwardsWon()));
		 
		 TextView loStatisticSessionAwardPointsWon = (TextView)view.findViewById(R.id.statisticsAwardPointsWonValue);
		 loStatisticSessionAwardPointsWon.setText(String.valueOf(this.m_LevelStatus.getSessionAwardPointsWon()));
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks while the game is not paused are ignored.
		if(LushingtonGame.IS_GAME_PAUSED){
			
		switch (v.getId()) {
		case R.id.statisticsmenuMainMenuButton:
			// finish() ends the hosting activity rather than just popping a screen off the back
			// stack.
			getActivity().finish();			
			break;

		}
	}
		/* end-of-if(LushingtonGame.IS_GAME_PAUSED) */
		
	}
	 
}
