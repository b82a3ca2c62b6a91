/*
 * Shows page seven of the play guide and lets the user step to page six or eight or leave the
 * guide. onCreateView inflates the page layout, styles the two titles and three buttons with the
 * typeface and gradient shader taken from the host LushingtonMenu activity, and makes this
 * fragment the click listener of every button. onClick then either hands control to the activity's
 * back handling or swaps this page for a neighbouring page in mainFragmentContainer.
 */
package com.dormeren.lushington.menu.guides.play;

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

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

public class Fragment_MainMenu_Guides_Play_Page07 extends Fragment implements View.OnClickListener {
// ===========================================================
// Methods
// ===========================================================
@Override
public void onActivityCreated(final Bundle savedInstanceState) {
	// Only forwards to the superclass, so no setup happens here.
	super.onActivityCreated(savedInstanceState);
}

@Override
public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

	View lView = null;

	// Without a container the fragment has nowhere to show a view, so null is returned and no
	// widget is looked up.
	if (container == null)
		return lView;

	// attachToRoot is false because the fragment manager adds the returned view to the container
	// itself; the container only supplies layout parameters.
	lView = inflater.inflate(R.layout.fragment_guides_playguide_page7, container, false);

	// The cast requires the host to be LushingtonMenu, or a ClassCastException is thrown. The one
	// shader instance is set on the paint of all five text views, so they share it.
	final Typeface lTypeFaceSegoeUILight = ((LushingtonMenu) getActivity()).MenuTypeFace();
	final Shader lTextColorShader = ((LushingtonMenu) getActivity()).TextColorShader();

	final TextView lScreenTitle = (TextView) lView.findViewById(R.id.playguideScreenTitle);
	lScreenTitle.setTypeface(lTypeFaceSegoeUILight);
	lScreenTitle.getPaint().setShader(lTextColorShader);

	final TextView lPageTitle = (TextView) lView.findViewById(R.id.playguideScreenPageTitle);
	lPageTitle.setTypeface(lTypeFaceSegoeUILight);
	lPageTitle.getPaint().setShader(lTextColorShader);

	final TextView lBackButton = (TextView) lView.findViewById(R.id.playguideBackButton);
	lBackButton.setOnTouchListener(new CustomTouchListener());
	lBackButton.setOnClickListener(this);
	lBackButton.setTypeface(lTypeFaceSegoeUILight);
	lBackButton.getPaint().setShader(lTextColorShader);

	final TextView pageBack = (TextView) lView.findViewById(R.id.playguidePageBackButton);
	pageBack.setOnTouchListener(new CustomTouchListener());
	pageBack.setOnClickListener(this);
	pageBack.setTypeface(lTypeFaceSegoeUILight);
	pageBack.getPaint().setShader(lTextColorShader);

	final TextView pageForward = (TextView) lView.findViewById(R.id.playguidePageForwardButton);
	pageForward.setOnTouchListener(new CustomTouchListener());
	pageForward.setOnClickListener(this);
	pageForward.setTypeface(lTypeFaceSegoeUILight);
	pageForward.getPaint().setShader(lTextColorShader);

	return lView;
}

@Override
public void onClick(View v) {
	// A click that arrives after the fragment is detached finds no activity and is dropped.
	if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
		return;

	Fragment lFragment = null;
	final FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
	final FragmentTransaction lFragmentTransaction;

	switch (v.getId()) {
	case R.id.playguideBackButton:
			
		// Leaves the guide through the activity's own back handling, with no fragment transaction.
		getActivity().onBackPressed();
		break;
	
	case R.id.playguidePageBackButton:
			
		lFragment = new Fragment_MainMenu_Guides_Play_Page06();
		lFragmentTransaction = lFragmentManager.beginTransaction();
		// popBackStack only queues the pop, and it is queued before the commit below, so the
		// current page's entry goes first. Example: stack [X, page7]; going back gives [X, page6],
		// so system back returns to X rather than page seven.
		getFragmentManager().popBackStack();
		lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
		lFragmentTransaction.addToBackStack(null);
		lFragmentTransaction.commit();
		break;

	case R.id.playguidePageForwardButton:
			
		lFragment = new Fragment_MainMenu_Guides_Play_Page08();
		lFragmentTransaction = lFragmentManager.beginTransaction();
		// Same pop-then-replace order as above, so the stack keeps one guide entry: [X, page7]
		// becomes [X, page8].
		getFragmentManager().popBackStack();
		lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
		lFragmentTransaction.addToBackStack(null);
		lFragmentTransaction.commit();
		break;

	// Clicks from any other view do nothing.
	default:
		break;
	}
} 
}
