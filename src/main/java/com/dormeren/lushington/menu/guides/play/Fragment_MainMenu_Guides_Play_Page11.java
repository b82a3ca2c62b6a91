/*
 * Shows page eleven of the play guide, linking to pages ten and twelve and out of the guide.
 * Unlike the pages before it, onCreateView loads its own font from the assets and builds its own
 * vertical gradient shader rather than asking the host activity, then styles both titles and the
 * three buttons and makes this fragment their click listener. onClick sends the back button to the
 * activity and replaces this page with a neighbour in mainFragmentContainer for the page buttons.
 */
package com.dormeren.lushington.menu.guides.play;

import android.graphics.Color;
import android.graphics.LinearGradient;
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

import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;

public class Fragment_MainMenu_Guides_Play_Page11 extends Fragment implements View.OnClickListener {
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Only the superclass call runs.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View lView = null;

		// Null is returned with no inflation when there is no container to show the view in.
		if (container == null)
			return lView;

		// attachToRoot false: the fragment manager attaches the view, and the container supplies
		// layout parameters.
		lView = inflater.inflate(R.layout.fragment_guides_playguide_page11, container, false);

		// The font is read from the assets again on every view creation; createFromAsset throws a
		// runtime exception if the file is missing.
		final Typeface lTypeFaceSegoeUILight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/segoeui.ttf");

		// The gradient runs down the y axis from 20 to 60. The second stop at 0.70 lies at 20 +
		// 0.70 × 40 = 48, and CLAMP keeps the first colour above y = 20 and the second from y = 48
		// down. This one instance is shared by all five paints.
		final Shader lTextColorShader = new LinearGradient(0, 20, 0, 60, new int[] { Color.parseColor("#FFD800"), Color.parseColor("#FF6A00") }, new float[] { 0, .70f }, Shader.TileMode.CLAMP);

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
		// A click delivered after detachment has no activity and is ignored.
		if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
			return;

		Fragment lFragment = null;
		final FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
		final FragmentTransaction lFragmentTransaction;

		switch (v.getId()) {
		case R.id.playguideBackButton:

			// Exits via the activity's back handling, with no transaction.
			getActivity().onBackPressed();
			break;

		case R.id.playguidePageBackButton:

			lFragment = new Fragment_MainMenu_Guides_Play_Page10();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// The pop is queued before the commit, so this page's entry is removed first: [X,
			// page11] becomes [X, page10], and system back then reaches X.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		case R.id.playguidePageForwardButton:

			lFragment = new Fragment_MainMenu_Guides_Play_Page12();
			lFragmentTransaction = lFragmentManager.beginTransaction();
			// The same order turns [X, page11] into [X, page12], so paging never deepens the back
			// stack.
			getFragmentManager().popBackStack();
			lFragmentTransaction.replace(R.id.mainFragmentContainer, lFragment);
			lFragmentTransaction.addToBackStack(null);
			lFragmentTransaction.commit();
			break;

		// Other view ids fall through with no effect.
		default:
			break;
		}
	}
}
