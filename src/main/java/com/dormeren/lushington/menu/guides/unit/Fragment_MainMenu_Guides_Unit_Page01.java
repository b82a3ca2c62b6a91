/*
 * Displays the first page of the unit guide in the host activity's main fragment container.
 * onCreateView inflates the page layout and applies the host activity's typeface and text shader
 * to the title texts and both buttons. It also registers this fragment as the click listener for
 * those buttons. onClick then either passes a back press to the activity or replaces this page
 * with page two, popping the current back-stack entry first so that paging does not deepen the
 * back stack.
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

public class Fragment_MainMenu_Guides_Unit_Page01 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Only calls the base implementation.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// With no container the fragment has no place in a layout, so no view is inflated and null
		// is returned.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page1, container, false);
		// The host activity must be a LushingtonMenu, or this cast throws ClassCastException. The
		// one typeface and the one shader fetched here are applied to every text view below.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// findViewById results are used without null checks, so the page1 layout must define every
		// id looked up here.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// A shader on the view's paint makes the text draw with that shader instead of the plain
		// text colour.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// Each button gets its own new touch listener, and this fragment as its click listener.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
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
		// A click that arrives after the fragment has been detached finds no activity and is
		// ignored.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageForwardButton:
			Fragment_MainMenu_Guides_Unit_Page02 unitPage2Fragment = new Fragment_MainMenu_Guides_Unit_Page02();
			FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();

			// One entry is popped and one is added below, so the back-stack depth stays the same.
			// The pop is queued ahead of the commit and so runs first.
			getFragmentManager().popBackStack();

			// replace removes whatever fragment sits in the container, which is this page, and
			// puts page two there.
			fragmentTransaction2.replace(R.id.mainFragmentContainer, unitPage2Fragment);
			fragmentTransaction2.addToBackStack(null);
			fragmentTransaction2.commit();
			break;

		default:
			break;
		}
	}
}
