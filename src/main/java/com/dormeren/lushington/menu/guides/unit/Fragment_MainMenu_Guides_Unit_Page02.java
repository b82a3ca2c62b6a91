/*
 * Displays page two of the unit guide, a middle page with buttons leading back to page one and
 * forward to page three. onCreateView inflates the page layout, styles the titles and three
 * buttons with the host activity's typeface and text shader, and registers this fragment for their
 * clicks. onClick routes each button by id: the menu back button delegates to the activity's back
 * handling, and the two page buttons swap a new page fragment into the main container. For
 * example, pressing forward pops the entry that shows page two and commits page three, so the back
 * stack keeps its size.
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

public class Fragment_MainMenu_Guides_Unit_Page02 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Adds nothing beyond the base class behaviour.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// Returns null without inflating when there is no parent container.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page2, container, false);
		// This cast requires the hosting activity to be a LushingtonMenu. Any other activity
		// causes a ClassCastException.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// Every id used below must exist in the page2 layout, because no lookup is null-checked.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// With the shader on its paint, the text is drawn using that shader rather than its
		// colour.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// A separate new touch listener is attached per button, alongside this fragment as click
		// handler.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);
		
		// The page-back button lets this page step back to page one.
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
		// Guards against clicks delivered after the fragment lost its activity.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		// Shared by both page-turn branches, each of which assigns it before use.
		FragmentTransaction fragmentTransaction;

		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageBackButton:
			Fragment_MainMenu_Guides_Unit_Page01 unitPage1Fragment = new Fragment_MainMenu_Guides_Unit_Page01();
			fragmentTransaction = fragmentManager.beginTransaction();

			// The popped entry is replaced by the one added below, so back-stack depth does not
			// change. The pop is queued before the commit and runs first.
			getFragmentManager().popBackStack();

			// replace drops this page from the container and inserts page one.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage1Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case R.id.unitguidePageForwardButton:
			Fragment_MainMenu_Guides_Unit_Page03 unitPage3Fragment = new Fragment_MainMenu_Guides_Unit_Page03();
			fragmentTransaction = fragmentManager.beginTransaction();

			getFragmentManager().popBackStack();

			// Same swap as the page-back branch, but it inserts page three.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage3Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}
}
