/*
 * Shows the third page of the play guide, reached from page two or page four. onCreateView builds
 * the view from its layout, applies the hosting LushingtonMenu's typeface and text shader to both
 * titles and all three buttons, and hooks each button to this fragment's onClick. There the view
 * id picks the action: leave via the activity's back handling, or replace the main container's
 * content with a fresh page-two or page-four fragment.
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

public class Fragment_MainMenu_Guides_Play_Page03 extends Fragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null container there is nothing to attach the layout to, so no view is returned.
        if(container == null) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page3, container, false);

        // These casts require the host activity to be a LushingtonMenu; any other activity makes
        // them throw ClassCastException.
        Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
        Shader menuTextColor = ((LushingtonMenu)getActivity()).TextColorShader();

        TextView screenTitle = (TextView) rootView.findViewById(R.id.playguideScreenTitle);
        screenTitle.setTypeface(menuTypeFace);
        screenTitle.getPaint().setShader(menuTextColor);

        TextView screenPageTitle = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
        screenPageTitle.setTypeface(menuTypeFace);
        screenPageTitle.getPaint().setShader(menuTextColor);

        TextView backButton = (TextView) rootView.findViewById(R.id.playguideBackButton);

        // Each button gets its own new CustomTouchListener instance alongside the shared click
        // listener.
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

        // Nothing is done if the fragment has no activity any more.
        if(getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        switch (view.getId()) {

            default:
                break;
            case R.id.playguideBackButton:

                getActivity().onBackPressed();
                break;
            case R.id.playguidePageForwardButton:

                final Fragment_MainMenu_Guides_Play_Page04 pageFour = new Fragment_MainMenu_Guides_Play_Page04();
                final FragmentTransaction pageFourTransaction = fragmentManager.beginTransaction();

                // Queued before the commit, this pop runs first and removes the entry for the
                // current page, so the replace below takes that entry's place and the back stack
                // does not grow as the user pages through the guide.
                getFragmentManager().popBackStack();

                pageFourTransaction.replace(R.id.mainFragmentContainer, pageFour);
                pageFourTransaction.addToBackStack(null);
                pageFourTransaction.commit();

                break;
            case R.id.playguidePageBackButton:

                // Each move builds a new page instance; none is cached or reused.
                final Fragment_MainMenu_Guides_Play_Page02 pageTwo = new Fragment_MainMenu_Guides_Play_Page02();
                final FragmentTransaction pageTwoTransaction = fragmentManager.beginTransaction();

                getFragmentManager().popBackStack();

                // The unnamed entry pushed here is what the next page turn pops.
                pageTwoTransaction.replace(R.id.mainFragmentContainer, pageTwo);
                pageTwoTransaction.addToBackStack(null);
                pageTwoTransaction.commit();

                break;
        }
    }
}
