/*
 * Shows one page of the play guide, styling its text with the menu typeface and colour shader
 * taken from the hosting LushingtonMenu activity, and routes taps on its three buttons through
 * onClick. The back button hands off to the activity's own back handling. The two page arrows swap
 * this fragment for page 12 or page 14 in the main fragment container. Each swap first pops the
 * top back-stack entry and then pushes the new page, so paging through the guide adds at most one
 * entry to the back stack.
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

public class Fragment_MainMenu_Guides_Play_Page13 extends Fragment implements View.OnClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null container means there is no parent for the view, so no layout is inflated and the
		// fragment shows nothing.
		if (container == null) {
			return null;
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.fragment_guides_playguide_page13, container, false);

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
		// All three buttons send clicks to this class's onClick, which tells them apart by view
		// id.
		_guidesBackButton.setOnTouchListener(new CustomTouchListener());
		_guidesBackButton.setOnClickListener(this);
		_guidesBackButton.setTypeface(typeface);
		_guidesBackButton.getPaint().setShader(shader);

		final TextView _guidesPageBackButton = (TextView)view.findViewById(R.id.playguidePageBackButton);
		_guidesPageBackButton.setOnTouchListener(new CustomTouchListener());
		_guidesPageBackButton.setOnClickListener(this);
		_guidesPageBackButton.setTypeface(typeface);
		_guidesPageBackButton.getPaint().setShader(shader);

		final TextView _guidesPageForwardButton = (TextView)view.findViewById(R.id.playguidePageForwardButton);
		_guidesPageForwardButton.setOnTouchListener(new CustomTouchListener());
		_guidesPageForwardButton.setOnClickListener(this);
		_guidesPageForwardButton.setTypeface(typeface);
		_guidesPageForwardButton.getPaint().setShader(shader);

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
					final Fragment_MainMenu_Guides_Play_Page12 fragment_playguide_page12 = new Fragment_MainMenu_Guides_Play_Page12();

					final FragmentTransaction backPageTransaction = fragmentManager.beginTransaction();

					// Pops the entry that brought this page on screen, if it was pushed, so page
					// 12 replaces it on the stack instead of piling on top. The pop is queued and
					// runs before the commit below.
					getFragmentManager().popBackStack();

					backPageTransaction.replace(R.id.mainFragmentContainer, fragment_playguide_page12);
					backPageTransaction.addToBackStack(null);
					backPageTransaction.commit();

					break;
				case R.id.playguidePageForwardButton:
					// load the next page of the playguide
					final Fragment_MainMenu_Guides_Play_Page14 fragment_playguide_page14 = new Fragment_MainMenu_Guides_Play_Page14();

					final FragmentTransaction forwardPageTransaction = fragmentManager.beginTransaction();
					
					// Same pop-then-push order as the back arrow, so moving forward to page 14
					// also keeps only one guide entry on the stack.
					getFragmentManager().popBackStack();

					forwardPageTransaction.replace(R.id.mainFragmentContainer, fragment_playguide_page14);
					// Together with the pop, a system back from page 14 skips every earlier page
					// and returns to the screen shown before the guide, provided the first page
					// was pushed the same way.
					forwardPageTransaction.addToBackStack(null);
					forwardPageTransaction.commit();

					break;
				// Clicks from any other view id are ignored.
				default:
					break;
				}
			}			
		}
	}
}
