/*
 * Displays page four of the unit guide, moving back to page three or forward to page five.
 * onCreateView inflates the page layout, sets the host activity's typeface and text shader on the
 * titles and on the three buttons, and routes the buttons' clicks to this fragment. In onClick,
 * the menu back button calls the activity's onBackPressed. Each page button creates the
 * neighbouring page, pops the current back-stack entry, replaces the container's content and
 * records one new entry. Going four to five and back to four therefore never grows the back stack.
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

public class Fragment_MainMenu_Guides_Unit_Page04 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Calls through to the base class only.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// Skips inflation and returns null when the fragment is not being placed into a container.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page4, container, false);
		// Assumes the host is a LushingtonMenu; otherwise the cast throws. The typeface and shader
		// obtained here are applied to all text views that follow.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// Lookups are not null-checked, so the page4 layout must contain all of these ids.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// The shader set on the paint replaces the solid text colour when the text is drawn.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// Every button has its own new touch listener, with this fragment handling its clicks.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);
		
		// The page-back button returns to page three.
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
		// Ignores clicks once the fragment no longer has an activity.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		// Set by either page-turn branch before it is used.
		FragmentTransaction fragmentTransaction;

		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageBackButton: 
			Fragment_MainMenu_Guides_Unit_Page03 unitPage3Fragment = new Fragment_MainMenu_Guides_Unit_Page03();
			fragmentTransaction = fragmentManager.beginTransaction();

			// The entry popped here is balanced by the one added below, keeping the back-stack
			// size constant. The queued pop runs before the commit.
			getFragmentManager().popBackStack();

			// Puts page three into the container in place of this page.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage3Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		case R.id.unitguidePageForwardButton:
			Fragment_MainMenu_Guides_Unit_Page05 unitPage5Fragment = new Fragment_MainMenu_Guides_Unit_Page05();
			fragmentTransaction = fragmentManager.beginTransaction();

			getFragmentManager().popBackStack();

			// Same steps as the page-back case, with page five as the target.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage5Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}
}
