/*
 * Shows page ten of the play guide, with buttons to page nine, page eleven and out of the guide.
 * onCreateView inflates the layout, gives both titles and the three buttons the host
 * LushingtonMenu activity's typeface and shared gradient shader, and registers this fragment for
 * the buttons' clicks. onClick either calls the activity's back handling or replaces this page
 * with a neighbour inside mainFragmentContainer.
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

public class Fragment_MainMenu_Guides_Play_Page10 extends Fragment implements View.OnClickListener {
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Adds nothing to the superclass behaviour.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View lView = null;

		// With no container to hold it, no view is built and null is returned.
		if (container == null)
			return lView;

		// The fragment manager attaches the returned view, so it is not attached here; the
		// container only sets layout parameters.
		lView = inflater.inflate(R.layout.fragment_guides_playguide_page10, container, false);

		// Throws ClassCastException if the host activity is not LushingtonMenu; the shader fetched
		// below is one instance set on every styled paint.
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
		// Ignores clicks once the fragment is detached and getActivity() is null.
		if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
			return;
		
		Fragment lFragment = null;
		final FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
		final FragmentTransaction lFragmentTransaction;

		switch (v.getId()) {
		case R.id.playguideBackButton:
			
			// Leaves the guide through the activity's own back handling.
			getActivity().onBackPressed();
			break;
		
		case R.id.playguidePageBackButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page09();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// The queued pop runs before the later commit, so this page's entry is dropped first:
			// [X, page10] becomes [X, page9], and system back returns to X.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		case R.id.playguidePageForwardButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page11();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// Forward follows the same order, so [X, page10] becomes [X, page11] with still one
			// guide entry.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}
}
