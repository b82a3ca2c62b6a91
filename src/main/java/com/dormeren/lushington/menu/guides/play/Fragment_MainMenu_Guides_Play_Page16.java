/*
 * Shows a page of the play guide, styling its text with the menu typeface and colour shader from
 * the hosting LushingtonMenu activity, and routes taps on its two buttons through onClick. No
 * forward arrow is wired up, so paging ends here. The back button hands off to the activity's own
 * back handling. The page-back arrow pops the top back-stack entry and then pushes page 15 into
 * the main fragment container, so paging adds at most one entry to the back stack.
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

public class Fragment_MainMenu_Guides_Play_Page16 extends Fragment implements View.OnClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is no parent for the view, so nothing is inflated and the
		// fragment has no UI.
		if (container == null) {
			return null;
		}

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		final View view = inflater.inflate(R.layout.fragment_guides_playguide_page16, container, false);

		// The host must be a LushingtonMenu, or this cast throws. The one typeface and shader
		// fetched here are applied to every label below, so titles and buttons match.
		final Typeface typeface = ((LushingtonMenu)getActivity()).MenuTypeFace();
		final Shader shader = ((LushingtonMenu)getActivity()).TextColorShader();

		final TextView _guidesScreenTitle = (TextView)view.findViewById(R.id.playguideScreenTitle);
		_guidesScreenTitle.setTypeface(typeface);
		_guidesScreenTitle.getPaint().setShader(shader);

		final TextView _guidesScreenPageTitle = (TextView)view.findViewById(R.id.playguideScreenPageTitle);
		_guidesScreenPageTitle.setTypeface(typeface);
		_guidesScreenPageTitle.getPaint().setShader(shader);

		final TextView _guidesBackButton = (TextView)view.findViewById(R.id.playguideBackButton);
		// Both buttons send clicks to this class's onClick, which tells them apart by view id.
		_guidesBackButton.setOnTouchListener(new CustomTouchListener());
		_guidesBackButton.setOnClickListener(this);
		_guidesBackButton.setTypeface(typeface);
		_guidesBackButton.getPaint().setShader(shader);

		final TextView _guidesPageBackButton = (TextView)view.findViewById(R.id.playguidePageBackButton);
		_guidesPageBackButton.setOnTouchListener(new CustomTouchListener());
		_guidesPageBackButton.setOnClickListener(this);
		_guidesPageBackButton.setTypeface(typeface);
		_guidesPageBackButton.getPaint().setShader(shader);

		return view;
	}


	@Override
	public void onClick(View view) {
		// A click that arrives after the fragment has been detached finds no activity and is
		// dropped.
		if (getActivity() != null) {
			if (getActivity().getSupportFragmentManager() != null) {

				final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

				switch (view.getId()) {
				case R.id.playguideBackButton:
					// Navigation is left to whatever back handling the activity has, rather than
					// opening a set guide page.
					getActivity().onBackPressed();
					break;
				case R.id.playguidePageBackButton:
					// load the previous page of the playguide
					final Fragment_MainMenu_Guides_Play_Page15 fragment_playguide_page15 = new Fragment_MainMenu_Guides_Play_Page15();

					final FragmentTransaction backPageTransaction = fragmentManager.beginTransaction();
					
					// Pops the entry that brought this page on screen, if it was pushed, so page
					// 15 takes its slot. The pop is queued and runs before the commit below.
					getFragmentManager().popBackStack();

					backPageTransaction.replace(R.id.mainFragmentContainer, fragment_playguide_page15);
					// After the pop, a system back from page 15 returns to the screen shown before
					// the guide, provided the first page was pushed the same way.
					backPageTransaction.addToBackStack(null);
					backPageTransaction.commit();

					break;
				// Clicks from any other view id, including a forward control if the layout has
				// one, are ignored.
				default:
					break;
				}
			}			
		}
	}
}
