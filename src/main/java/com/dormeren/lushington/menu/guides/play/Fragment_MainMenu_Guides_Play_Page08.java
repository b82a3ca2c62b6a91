/*
 * Shows page eight of the play guide with links to pages seven and nine and a button that leaves
 * the guide. onCreateView inflates the layout, then applies the host LushingtonMenu activity's
 * typeface and shared gradient shader to both titles and all three buttons, and registers this
 * fragment for their clicks. onClick turns a button id into either the activity's back handling or
 * a transaction that replaces this page in mainFragmentContainer.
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

public class Fragment_MainMenu_Guides_Play_Page08 extends Fragment implements View.OnClickListener {
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Does nothing beyond the superclass call.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View lView = null;

		// A null container means no view will be shown, so null is returned before any inflation
		// or lookup.
		if (container == null)
			return lView;

		// The view is not attached here; the fragment manager inserts it, and the container is
		// passed only for layout parameters.
		lView = inflater.inflate(R.layout.fragment_guides_playguide_page8, container, false);

		// Fails with ClassCastException unless the host is LushingtonMenu; the shader fetched next
		// is one object painted on every styled text view.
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
		// Guards against clicks delivered after detachment, when getActivity() returns null.
		if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
			return;
		
		Fragment lFragment = null;
		final FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
		final FragmentTransaction lFragmentTransaction;

		switch (v.getId()) {
		case R.id.playguideBackButton:
			
			// Exits through the activity's back handling instead of a fragment transaction.
			getActivity().onBackPressed();
			break;
		
		case R.id.playguidePageBackButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page07();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// The pop is queued ahead of the commit, so it removes this page's entry before the
			// replacement is recorded; [X, page8] becomes [X, page7], and system back then returns
			// to X.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		case R.id.playguidePageForwardButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page09();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// Forward uses the same order, so [X, page8] becomes [X, page9] rather than growing by
			// one entry per page.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		// Ids other than the three buttons are ignored.
		default:
			break;
		}
	}
}
