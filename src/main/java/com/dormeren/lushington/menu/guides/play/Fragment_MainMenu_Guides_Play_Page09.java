/*
 * Shows page nine of the play guide, linking back to page eight, forward to page ten, and out of
 * the guide. onCreateView inflates the page, styles both titles and the three buttons with the
 * typeface and single gradient shader supplied by the host LushingtonMenu activity, and sets this
 * fragment as each button's click listener. onClick maps the pressed id to the activity's back
 * handling or to a replace transaction on mainFragmentContainer.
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

public class Fragment_MainMenu_Guides_Play_Page09 extends Fragment implements View.OnClickListener {
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Only the superclass runs here.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View lView = null;

		// Returning null when there is no container skips inflation and every widget lookup.
		if (container == null)
			return lView;

		// attachToRoot false leaves attaching to the fragment manager; the container provides
		// layout parameters only.
		lView = inflater.inflate(R.layout.fragment_guides_playguide_page9, container, false);

		// The host must be LushingtonMenu, or this cast throws; the single shader from the next
		// line is shared by the paints of all five text views.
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
		// Drops clicks that arrive once the fragment has no activity.
		if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
			return;
		
		Fragment lFragment = null;
		final FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
		final FragmentTransaction lFragmentTransaction;

		switch (v.getId()) {
		case R.id.playguideBackButton:
			
			// Returns through the activity's back handling, with no transaction built.
			getActivity().onBackPressed();
			break;
		
		case R.id.playguidePageBackButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page08();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// popBackStack is asynchronous but queued before the commit, so this page's entry is
			// removed first. Example: [X, page9] becomes [X, page8], and system back goes to X.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		case R.id.playguidePageForwardButton:
				
			lFragment = new Fragment_MainMenu_Guides_Play_Page10();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// Same pop-then-replace order: [X, page9] becomes [X, page10], keeping one guide entry
			// on the stack.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		// Views other than the three buttons have no effect.
		default:
			break;
		}
	}
}
