/*
 * Shows the second page of the play guide, between page one and page three. onCreateView inflates
 * the page layout, styles its two titles and three buttons with the hosting LushingtonMenu's
 * typeface and text shader, and registers the fragment as their click listener. onClick dispatches
 * on the clicked view's id: the leave button goes to the activity's back handling, while the page
 * buttons swap a new page-one or page-three fragment into the main fragment container.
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

public class Fragment_MainMenu_Guides_Play_Page02 extends Fragment  implements View.OnClickListener{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns no view when there is no container to attach to, skipping the lookups and
        // styling.
        if(container == null) {
            return null;
        }

        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page2, container, false);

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

        // Unlike page one, this page also has a button back to the previous page.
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

        // Guards against clicks delivered after the fragment has left its activity.
        if(getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // The default label sits first but only catches ids matching no case; Java matches cases
        // by value, not by order.
        switch (view.getId()) {

            default:
                break;
            case R.id.playguideBackButton:

                // Same path as the system Back key, so the activity decides where Back leads.
                getActivity().onBackPressed();
                break;
            case R.id.playguidePageForwardButton:

                final Fragment_MainMenu_Guides_Play_Page03 pageThree = new Fragment_MainMenu_Guides_Play_Page03();
                final FragmentTransaction pageThreeTransaction = fragmentManager.beginTransaction();

                // getFragmentManager() is the manager this fragment was added through, the
                // activity's support manager when a guide page added it. Queued before the commit,
                // the pop removes this page's entry first, so page turns swap entries instead of
                // stacking them.
                getFragmentManager().popBackStack();

                pageThreeTransaction.replace(R.id.mainFragmentContainer, pageThree);
                pageThreeTransaction.addToBackStack(null);
                pageThreeTransaction.commit();

                break;
            case R.id.playguidePageBackButton:

                final Fragment_MainMenu_Guides_Play_Page01 pageOne = new Fragment_MainMenu_Guides_Play_Page01();
                final FragmentTransaction pageOneTransaction = fragmentManager.beginTransaction();

                // Same pop-then-push swap, so going back a page does not leave page two's entry
                // below page one.
                getFragmentManager().popBackStack();

                pageOneTransaction.replace(R.id.mainFragmentContainer, pageOne);
                pageOneTransaction.addToBackStack(null);
                pageOneTransaction.commit();

                break;
        }
    }
}
