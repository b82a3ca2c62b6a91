/*
 * Displays page five of the unit guide, with buttons back to page four and forward to page six.
 * onCreateView inflates the page layout and styles the titles and three buttons with the typeface
 * and text shader provided by the host activity. It then registers this fragment for the buttons'
 * clicks. onClick hands the menu back button to the activity's back handling. Each page button
 * replaces this fragment in the main container with the neighbouring page after popping the
 * current back-stack entry, so a page turn swaps one back-stack entry for another rather than
 * adding one.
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

public class Fragment_MainMenu_Guides_Unit_Page05 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Nothing is added to the base callback.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// No container, no view: null is returned and nothing is inflated.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page5, container, false);
		// The host activity has to be a LushingtonMenu for this cast to succeed. Both the typeface
		// and the shader are shared by all five text views.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// Each id here must be present in the page5 layout, because results are used unchecked.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// Text on this paint is drawn through the shader instead of the view's colour.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// A new touch listener per button, plus this fragment as click listener.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);
		
		// The page-back button goes back to page four.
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
		// Once the fragment is detached, getActivity is null and the click is ignored.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		// Each page-turn branch assigns this before using it.
		FragmentTransaction fragmentTransaction;

		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageBackButton: 
			Fragment_MainMenu_Guides_Unit_Page04 unitPage4Fragment = new Fragment_MainMenu_Guides_Unit_Page04();
			fragmentTransaction = fragmentManager.beginTransaction();

			// Popping one entry and adding one below keeps the back-stack depth as it was. The pop
			// is queued first and so precedes the commit.
			getFragmentManager().popBackStack();

			// This page leaves the container and page four takes its place.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage4Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case R.id.unitguidePageForwardButton:
			Fragment_MainMenu_Guides_Unit_Page06 unitPage6Fragment = new Fragment_MainMenu_Guides_Unit_Page06();
			fragmentTransaction = fragmentManager.beginTransaction();

			getFragmentManager().popBackStack();

			// Mirrors the page-back case, but loads page six.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage6Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}
}
