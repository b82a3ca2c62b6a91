/*
 * Displays page three of the unit guide and links back to page two and forward to page four.
 * onCreateView inflates the page layout and gives the two titles and three buttons the typeface
 * and text shader supplied by the host activity. It also makes this fragment the click listener
 * for every button. onClick sends the menu back button to the activity's back handling. The page
 * buttons build a fresh neighbouring page fragment, pop the current back-stack entry and commit a
 * replace plus a new back-stack entry, so each page turn leaves the back stack at the same depth.
 */
package com.dormeren.lushington.menu.guides.unit;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

public class Fragment_MainMenu_Guides_Unit_Page03 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Only defers to the superclass.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// No container means no view hierarchy to attach to, so nothing is inflated.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page3, container, false);
		// Fails with ClassCastException if the host activity is not a LushingtonMenu. The returned
		// typeface and shader are reused for all five text views.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// The page3 layout has to supply each id found here, since the results are dereferenced
		// directly.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// Setting this shader makes the paint draw the title text through it instead of a flat
		// colour.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// Each button is given a new touch listener instance plus this fragment as click listener.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);
		
		// Page-back button, leading to page two.
		TextView playGuidePageBackButton = (TextView) rootView.findViewById(R.id.unitguidePageBackButton);
		playGuidePageBackButton.setOnTouchListener(new CustomTouchListener());
		playGuidePageBackButton.setOnClickListener(this);
		playGuidePageBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuidePageBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuidePageForwardButton = (TextView) rootView.findViewById(R.id.unitguidePageForwardButton);
		playGuidePageForwardButton.setOnTouchListener(new CustomTouchListener());
		playGuidePageForwardButton.setOnClickListener(this);
		playGuidePageForwardButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuidePageForwardButton.getPaint();
		playGuideMenuPaint.setShader(textShader);

		return rootView;
	}
	

	// --------------------------------------------
	// OnClickListener method
	// --------------------------------------------

	@Override
	public void onClick(View viewThatWasClicked) {
		// A detached fragment has no activity, so the click is dropped.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		// Assigned in whichever page-turn branch runs.
		FragmentTransaction fragmentTransaction;

		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageBackButton: 
			Fragment_MainMenu_Guides_Unit_Page02 unitPage2Fragment = new Fragment_MainMenu_Guides_Unit_Page02();
			fragmentTransaction = fragmentManager.beginTransaction();

			// Popping here and adding an entry below leaves the back-stack depth unchanged. The
			// pop is queued ahead of the commit, so it happens first.
			getFragmentManager().popBackStack();

			// Swaps this page out of the main container for page two.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage2Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case R.id.unitguidePageForwardButton:
			Fragment_MainMenu_Guides_Unit_Page04 unitPage4Fragment = new Fragment_MainMenu_Guides_Unit_Page04();
			fragmentTransaction = fragmentManager.beginTransaction();

			getFragmentManager().popBackStack();

			// Identical sequence to the page-back case, targeting page four.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage4Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}
}
