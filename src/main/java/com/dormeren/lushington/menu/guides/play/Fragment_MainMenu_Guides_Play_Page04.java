/*
 * Shows the fourth page of the play guide, linked back to page three and forward to page five.
 * onCreateView inflates page four's layout and gives both titles and the three buttons the
 * typeface and text shader from the hosting LushingtonMenu, with this fragment as the shared click
 * listener. onClick leaves through the activity's back handling or swaps the neighbouring page
 * into the main fragment container.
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

public class Fragment_MainMenu_Guides_Play_Page04 extends Fragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No container, no view: the fragment then has no UI.
        if(container == null) {
            return null;
        }

        // The container is passed only for layout params; the FragmentManager attaches the view,
        // hence attachToRoot is false.
        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page4, container, false);

        Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
        Shader menuTextColor = ((LushingtonMenu)getActivity()).TextColorShader();

        TextView screenTitle = (TextView) rootView.findViewById(R.id.playguideScreenTitle);
        screenTitle.setTypeface(menuTypeFace);
        // The Shader becomes the paint's fill for drawn text, taking the place of the TextView's
        // plain text colour.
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

        // getActivity() is null once the fragment is detached, so late clicks return early.
        if(getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        switch (view.getId()) {

            default:
                break;

            case R.id.playguideBackButton:

                // Leaves the guide the way the system Back key would.
                getActivity().onBackPressed();
                break;
            case R.id.playguidePageForwardButton:

                final Fragment_MainMenu_Guides_Play_Page05 pageFive = new Fragment_MainMenu_Guides_Play_Page05();
                final FragmentTransaction pageFiveTransaction = fragmentManager.beginTransaction();

                // Queued ahead of the commit, the pop runs first; together they replace the
                // current page's back-stack entry with one for page five instead of adding a new
                // layer.
                getFragmentManager().popBackStack();

                pageFiveTransaction.replace(R.id.mainFragmentContainer, pageFive);
                pageFiveTransaction.addToBackStack(null);
                pageFiveTransaction.commit();

                break;
            case R.id.playguidePageBackButton:

                // Paging back also builds a new fragment rather than popping to an earlier
                // page-three instance, whose entry was already removed when page four was shown.
                final Fragment_MainMenu_Guides_Play_Page03 pageThree = new Fragment_MainMenu_Guides_Play_Page03();
                final FragmentTransaction pageThreeTransaction = fragmentManager.beginTransaction();

                // Same pop-then-push swap as the forward case.
                getFragmentManager().popBackStack();

                pageThreeTransaction.replace(R.id.mainFragmentContainer, pageThree);
                pageThreeTransaction.addToBackStack(null);
                pageThreeTransaction.commit();

                break;
        }
    }
}
