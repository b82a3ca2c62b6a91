/*
 * Shows the fifth page of the play guide, between pages four and six. onCreateView inflates the
 * page-five layout, styles the two titles and three buttons with the typeface and text shader from
 * the hosting LushingtonMenu activity, and routes every button click to this fragment. onClick
 * then dispatches on the view id to leave through the activity's back handling or to swap page
 * four or page six into the main fragment container.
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

public class Fragment_MainMenu_Guides_Play_Page05 extends Fragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null container means the view would have nowhere to go, so none is inflated.
        if(container == null) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page5, container, false);

        // Fetched once and applied to every text view below; the casts fail with
        // ClassCastException in any activity that is not a LushingtonMenu.
        Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
        Shader menuTextColor = ((LushingtonMenu)getActivity()).TextColorShader();

        TextView screenTitle = (TextView) rootView.findViewById(R.id.playguideScreenTitle);
        screenTitle.setTypeface(menuTypeFace);
        screenTitle.getPaint().setShader(menuTextColor);

        TextView screenPageTitle = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
        screenPageTitle.setTypeface(menuTypeFace);
        screenPageTitle.getPaint().setShader(menuTextColor);

        TextView backButton = (TextView) rootView.findViewById(R.id.playguideBackButton);

        backButton.setOnTouchListener(new CustomTouchListener());
        backButton.setOnClickListener(this);
        backButton.setTypeface(menuTypeFace);
        backButton.getPaint().setShader(menuTextColor);

        TextView pageBackButton = (TextView) rootView.findViewById(R.id.playguidePageBackButton);

        pageBackButton.setOnTouchListener(new CustomTouchListener());
        pageBackButton.setOnClickListener(this);
        pageBackButton.setTypeface(menuTypeFace);
        pageBackButton.getPaint().setShader(menuTextColor);

        TextView pageForwardButton = (TextView) rootView.findViewById(R.id.playguidePageForwardButton);

        pageForwardButton.setOnTouchListener(new CustomTouchListener());
        pageForwardButton.setOnClickListener(this);
        pageForwardButton.setTypeface(menuTypeFace);
        pageForwardButton.getPaint().setShader(menuTextColor);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        // Returning here covers clicks that land after the fragment was detached, when
        // getActivity() is null.
        if(getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        // Transactions go through the activity's support manager, so pages replace each other
        // inside the activity's main fragment container.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        switch (view.getId()) {

            default:
                break;
            case R.id.playguideBackButton:

                getActivity().onBackPressed();
                break;
            case R.id.playguidePageForwardButton:

                final Fragment_MainMenu_Guides_Play_Page06 pageSix = new Fragment_MainMenu_Guides_Play_Page06();
                final FragmentTransaction pageSixTransaction = fragmentManager.beginTransaction();

                // The pop is queued before the commit and so runs first, removing the entry that
                // showed page five so that page six's entry takes its place rather than sitting on
                // top of it.
                getFragmentManager().popBackStack();

                pageSixTransaction.replace(R.id.mainFragmentContainer, pageSix);
                pageSixTransaction.addToBackStack(null);
                pageSixTransaction.commit();

                break;
            case R.id.playguidePageBackButton:

                // Moving back a page is handled the same way: a fresh page-four fragment swaps in
                // for the current entry.
                final Fragment_MainMenu_Guides_Play_Page04 pageFour = new Fragment_MainMenu_Guides_Play_Page04();
                final FragmentTransaction pageFourTransaction = fragmentManager.beginTransaction();

                getFragmentManager().popBackStack();

                pageFourTransaction.replace(R.id.mainFragmentContainer, pageFour);
                pageFourTransaction.addToBackStack(null);
                pageFourTransaction.commit();

                break;
        }
    }
}
