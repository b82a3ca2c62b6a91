/*
 * Builds the pause menu's options screen and sends its button clicks to the next screen.
 * onCreateView inflates the layout and gives the title and the audio and back buttons one shared
 * font and one gradient shader. It registers this fragment as the click handler for both buttons.
 * onClick acts only while LushingtonGame.IS_GAME_PAUSED is true. The audio button swaps
 * Fragment_PauseMenu_Options_Audio into the pause menu container. The back button hands control to
 * the activity's back handling.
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

/**
 * 
 * The options screen fragment
 *<p>
 *Methods:<br>
 *onClick - Click event handler for the options screen<br>
 *</p>
 */
public class Fragment_PauseMenu_Options extends Fragment implements View.OnClickListener {

/* ###################################################################################### */
/* METHODS */
/* ###################################################################################### */

	public Fragment_PauseMenu_Options() {	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
       
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// its container itself.
		View view = inflater.inflate(R.layout.fragment_pausemenu_options, container, false);
		
		Typeface lyFont = Typeface.createFromAsset(this.getActivity().getAssets(),
				"fonts/segoeui.ttf");
		
		// Vertical gradient in the text paint's coordinates: the first colour sits at y=20, and
		// the second is reached at offset 0.7 of the 20 to 60 span, so at y=20+0.7*40=48. CLAMP
		// keeps the edge colours above y=20 and below y=60.
		Shader loBLshader = new LinearGradient(0, 20, 0, 60, new int[]{Color.parseColor("#FFD800"),Color.parseColor("#FF6A00")}, new float[]{0,0.7f}, Shader.TileMode.CLAMP);
		
		// Get and set the title font and animation - R.id.pauseFragmentOptionsScreenTitle
		TextView loptionsScreenTitle = (TextView)view.findViewById(R.id.pauseFragmentOptionsScreenTitle);	
		TextView loAudioButton = (TextView)view.findViewById(R.id.pausemenuOptionsAudioButton);
		TextView loBackButton = (TextView)view.findViewById(R.id.pausemenuOptionsBackButton);
		
		loptionsScreenTitle.setTypeface(lyFont);
		// Putting the shader on the text paint draws the glyphs with the gradient instead of a
		// flat colour. One shader object is shared by all three views.
		loptionsScreenTitle.getPaint().setShader( loBLshader );
		
		// Get and Set the font for the 'audio' and 'back' buttons		
		// First, the 'audio' button, i.e. R.id.pausemenuOptionsAudioButton
		loAudioButton.setOnTouchListener(new CustomTouchListener());
		loAudioButton.setOnClickListener(this);
		loAudioButton.setTypeface(lyFont);
		loAudioButton.getPaint().setShader( loBLshader );
		
		// and then the 'back' button, i.e. R.id.pausemenuOptionsBackButton
		loBackButton.setOnClickListener(this);
		loBackButton.setTypeface(lyFont);
		loBackButton.getPaint().setShader(loBLshader);
		loBackButton.setOnTouchListener(new CustomTouchListener());		
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while IS_GAME_PAUSED is false are dropped without any action.
		if(LushingtonGame.IS_GAME_PAUSED){
			
			FragmentManager loFm = this.getActivity().getSupportFragmentManager();
			
		switch(v.getId()){
		case R.id.pausemenuOptionsAudioButton:
			// pause-menu options-screen audio-options selected
			/* Create fragment instance for audio-options */
			Fragment_PauseMenu_Options_Audio loAudioOptions = new Fragment_PauseMenu_Options_Audio();
			
			FragmentTransaction loMft = loFm.beginTransaction();
			

			loMft.replace(R.id.pauseMenuContainer, loAudioOptions);

			// Recording the replace on the back stack means a later back press restores this
			// options screen.
			loMft.addToBackStack(null);
			loMft.commit();
			break;
		// The back button leaves navigation to the activity's onBackPressed rather than managing
		// fragments here.
		case R.id.pausemenuOptionsBackButton:
			/* pause-menu options-screen back-button pressed */
			getActivity().onBackPressed();
			break;
		}
		/* end-of-if(LushingtonGame.IS_GAME_PAUSED) */
		}
		
	}
	
}
