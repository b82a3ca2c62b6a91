/*
 * Displays page six, the last page of the unit guide, which has no forward button and can only
 * step back to page five or leave the guide. onCreateView inflates the page layout and applies the
 * host activity's typeface and text shader to the titles and two buttons. It then makes this
 * fragment their click listener. onClick passes the menu back button to the activity's
 * onBackPressed. The page-back button pops the current back-stack entry and commits page five as a
 * replacement with a new entry, so the back-stack depth is unchanged.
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

public class Fragment_MainMenu_Guides_Unit_Page06 extends Fragment implements OnClickListener {

	// --------------------------------------------
	// Fragment Callbacks
	// --------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		// Only runs the superclass behaviour.
		super.onActivityCreated(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView;

		// Returns null without inflating when no container is supplied.
		if (container == null)
			return null;

		rootView = inflater.inflate(R.layout.fragment_guides_unitguide_page6, container, false);
		// A non-LushingtonMenu host makes this cast throw. One typeface and one shader are applied
		// to each text view below.
		Typeface typeFace = ((LushingtonMenu) getActivity()).MenuTypeFace();
		Shader textShader = ((LushingtonMenu) getActivity()).TextColorShader();

		// The page6 layout must define these ids, since nothing checks the lookups for null.
		TextView menuTitleText = (TextView) rootView.findViewById(R.id.unitguidemenu_Screen_Title);
		menuTitleText.setTypeface(typeFace);
		TextPaint myPaint = menuTitleText.getPaint();
		// The paint draws this text with the shader in place of its plain colour.
		myPaint.setShader(textShader);

		TextView playGuideMenuTitleText = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
		playGuideMenuTitleText.setTypeface(typeFace);
		TextPaint playGuideMenuPaint = playGuideMenuTitleText.getPaint();
		playGuideMenuPaint.setShader(textShader);

		TextView playGuideMenuBackButton = (TextView) rootView.findViewById(R.id.unitguideBackButton);
		// A fresh touch listener for each button, with click handling done here.
		playGuideMenuBackButton.setOnTouchListener(new CustomTouchListener());
		playGuideMenuBackButton.setOnClickListener(this);
		playGuideMenuBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuideMenuBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);
		
		// Only the page-back button is wired up here; no forward button is looked up for this last
		// page.
		TextView playGuidePageBackButton = (TextView) rootView.findViewById(R.id.unitguidePageBackButton);
		playGuidePageBackButton.setOnTouchListener(new CustomTouchListener());
		playGuidePageBackButton.setOnClickListener(this);
		playGuidePageBackButton.setTypeface(typeFace);
		playGuideMenuPaint = playGuidePageBackButton.getPaint();
		playGuideMenuPaint.setShader(textShader);

		return rootView;
	}
	

	// --------------------------------------------
	// OnClickListener method
	// --------------------------------------------

	@Override
	public void onClick(View viewThatWasClicked) {
		// Drops the click if the fragment has already lost its activity.
		if (getActivity() == null)
			return;

		if (getActivity().getSupportFragmentManager() == null)
			return;

		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		FragmentTransaction fragmentTransaction;

		// Only two ids are handled. Any other id falls through to the default and does nothing.
		switch (viewThatWasClicked.getId()) {
		case R.id.unitguideBackButton:
			getActivity().onBackPressed();
			break;

		case R.id.unitguidePageBackButton: 
			Fragment_MainMenu_Guides_Unit_Page05 unitPage5Fragment = new Fragment_MainMenu_Guides_Unit_Page05();
			fragmentTransaction = fragmentManager.beginTransaction();

			// The pop and the entry added below cancel out in back-stack depth. The queued pop
			// runs before the commit.
			getFragmentManager().popBackStack();

			// Replaces this last page in the container with page five.
			fragmentTransaction.replace(R.id.mainFragmentContainer, unitPage5Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}
}
