/*
 * Builds the options menu screen and routes its button taps. onCreateView inflates the layout,
 * styles each caption with the host activity's shared typeface and text shader, and registers this
 * fragment as the click listener on every button. onClick dispatches on the tapped view's id. A
 * tap either opens an external page or mail app through an Intent, leaves through the activity's
 * back handling, or swaps a sub-screen into mainFragmentContainer on the back stack. The select
 * sound is fetched from the host activity during view creation and read in onClick, so it is set
 * only once a view has been built.
 */
package com.dormeren.lushington.menu.fragments;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.guides.play.Fragment_MainMenu_Guides_Play_Page01;
import com.dormeren.lushington.menu.guides.unit.Fragment_MainMenu_Guides_Unit_Page01;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_Options extends Fragment implements View.OnClickListener {

	/**
	 * Targets for the two browser buttons and the recipient for the mail button; each is read only
	 * in onClick.
	 */
	private static final String FACEBOOK_URL = "http://social.example/gamepage";
	private static final String WEBSITE_URL = "http://studio.example";
	private static final String EMAIL_ADDRESS = "support@studio.example";

	/**
	 * Select sound shared by the host activity. It stays null if onCreateView ran without a
	 * container, and every play call in onClick checks for that.
	 */
	private Sound m_MenuSelectSound;

	// ---------------------------------------------
	// Fragment Methods
	// ---------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
		
	/**
	 * Returns null when there is no container to attach to, so no view, listeners or sound are set
	 * up in that case. The casts of getActivity() to LushingtonMenu mean this fragment must be
	 * hosted by that activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myView = null;
		
		if (container != null) {
			
			// load our view from XML
			myView = inflater.inflate(R.layout.fragment_mainmenu_options, container, false);
			
			Typeface menuTypeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
			
			Shader textColorShader = ((LushingtonMenu) getActivity()).TextColorShader();
			
			TextView screenTitle = (TextView) myView.findViewById(R.id.optionsScreenTitle);
			screenTitle.setTypeface(menuTypeFace);
			// The shader is set on the text paint, so the glyphs are filled by the shared shader
			// rather than a flat text color.
			screenTitle.getPaint().setShader(textColorShader);
			
			TextView screenSubTitle = (TextView) myView.findViewById(R.id.optionsScreenSubTitle);
			screenSubTitle.setTypeface(menuTypeFace);
			screenSubTitle.getPaint().setShader(textColorShader);
			
			TextView playGuide = (TextView) myView.findViewById(R.id.playGuideButton);
			// Each tappable caption gets its own CustomTouchListener instance alongside the click
			// listener that routes taps to this fragment's onClick.
			playGuide.setOnTouchListener(new CustomTouchListener());
			playGuide.setOnClickListener(this);
			playGuide.setTypeface(menuTypeFace);
			playGuide.getPaint().setShader(textColorShader);
			
			TextView unitGuide = (TextView) myView.findViewById(R.id.unitGuideButton);
			unitGuide.setOnTouchListener(new CustomTouchListener());
			unitGuide.setOnClickListener(this);
			unitGuide.setTypeface(menuTypeFace);
			unitGuide.getPaint().setShader(textColorShader);
			
			TextView settingsOptions = (TextView) myView.findViewById(R.id.settingsOptionsButton);
			settingsOptions.setOnTouchListener(new CustomTouchListener());
			settingsOptions.setOnClickListener(this);
			settingsOptions.setTypeface(menuTypeFace);
			settingsOptions.getPaint().setShader(textColorShader);
			
			TextView backButton = (TextView) myView.findViewById(R.id.backButton);
			backButton.setOnTouchListener(new CustomTouchListener());
			backButton.setOnClickListener(this);
			backButton.setTypeface(menuTypeFace);
			backButton.getPaint().setShader(textColorShader);
			
			TextView creditButton = (TextView) myView.findViewById(R.id.creditButton);
			creditButton.setOnTouchListener(new CustomTouchListener());
			creditButton.setOnClickListener(this);
			creditButton.setTypeface(menuTypeFace);
			creditButton.getPaint().setShader(textColorShader);
			
			// The header and the three image buttons are looked up with null checks, so a layout
			// without them still builds. The captions above are used unchecked.
			TextView titleText = (TextView) myView.findViewById(R.id.header00);
			if (titleText != null) {
				titleText.setTypeface(menuTypeFace);
				titleText.getPaint().setShader(textColorShader);
			}
						
			ImageView facebookImage = (ImageView) myView.findViewById(R.id.facebookButton);
			if (facebookImage != null) {
				facebookImage.setOnClickListener(this);
			}
						
			ImageView websiteImage = (ImageView) myView.findViewById(R.id.websiteButton);
			if (websiteImage != null) {
				websiteImage.setOnClickListener(this);
			}
						
			ImageView gmailImage = (ImageView) myView.findViewById(R.id.gmailButton);
			if (gmailImage != null) {
				gmailImage.setOnClickListener(this);
			}
			
			// The version text only gets the shader; its typeface stays as the layout defines it.
			TextView versionString = (TextView) myView.findViewById(R.id.versionString);
			versionString.getPaint().setShader(textColorShader);			
			
			// Kept for onClick, which plays it before most of the navigation actions.
			m_MenuSelectSound = ((LushingtonMenu) getActivity()).SoundMenuSelect();
		}

		return myView;
	}
	
	// ---------------------------------------------
	// Event Handlers
	// ---------------------------------------------

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; an id with no case does nothing. The fragment
		// manager is fetched up front for the four cases that replace the screen.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		
		switch (v.getId()) {
		case R.id.facebookButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			// ACTION_VIEW with an http Uri lets the system pick an app that can open the page,
			// such as a browser.
			Intent browserIntent1 = new Intent(Intent.ACTION_VIEW);
			browserIntent1.setData(Uri.parse(FACEBOOK_URL));
			startActivity(browserIntent1);
			break;
		case R.id.websiteButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			Intent browserIntent2 = new Intent(Intent.ACTION_VIEW);
			browserIntent2.setData(Uri.parse(WEBSITE_URL));
			startActivity(browserIntent2);
			break;
		case R.id.gmailButton:
			// ACTION_SEND with type text/plain. EXTRA_EMAIL takes a String array, so the single
			// address is wrapped in a one-element array. createChooser lets the user pick the
			// sending app each time.
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setType("text/plain");
			email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { EMAIL_ADDRESS });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Lushington Springs");
			email.putExtra(android.content.Intent.EXTRA_TEXT, "mail body");
			this.startActivity(Intent.createChooser(email, ""));
			break;
		case R.id.backButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			// Delegates to the activity's back handling rather than popping the back stack
			// directly.
			getActivity().onBackPressed();
			break;
		case R.id.creditButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
						
			Fragment_MainMenu_Credits creditScreenFragment = new Fragment_MainMenu_Credits();			
			FragmentTransaction transation1 = fragmentManager.beginTransaction();
			// replace removes the fragment currently in mainFragmentContainer, this one included.
			// addToBackStack lets the back key restore the options screen.
			transation1.replace(R.id.mainFragmentContainer, creditScreenFragment);
			transation1.addToBackStack(null);
			transation1.commit();
			
			break;
		case R.id.settingsOptionsButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			Fragment_MainMenu_Settings settingsOptionsFragment = new Fragment_MainMenu_Settings();			
			FragmentTransaction transation2 = fragmentManager.beginTransaction();
			transation2.replace(R.id.mainFragmentContainer, settingsOptionsFragment);
			transation2.addToBackStack(null);
			transation2.commit();
			
			break;
		case R.id.unitGuideButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			Fragment_MainMenu_Guides_Unit_Page01 guideUnitsPage01 = new Fragment_MainMenu_Guides_Unit_Page01();
			FragmentTransaction transation3 = fragmentManager.beginTransaction();
			transation3.replace(R.id.mainFragmentContainer, guideUnitsPage01);
			// Unlike the other transactions, this entry is named "GuideTransation".
			// FragmentManager.popBackStack with that name can therefore return to the state before
			// this entry, skipping any entries added after it.
			transation3.addToBackStack("GuideTransation");
			transation3.commit();
			break;
		case R.id.playGuideButton:
			if (m_MenuSelectSound != null)
				m_MenuSelectSound.play();
			
			Fragment_MainMenu_Guides_Play_Page01 guidePlayPage = new Fragment_MainMenu_Guides_Play_Page01();
			FragmentTransaction transation4 = fragmentManager.beginTransaction();
			transation4.replace(R.id.mainFragmentContainer, guidePlayPage);
			transation4.addToBackStack(null);
			transation4.commit();
			
			break;
		}
		
	}

}
