/*
 * Shows the first page of the play guide. onCreateView inflates the page layout, styles its titles
 * and buttons with the typeface and text shader supplied by the hosting LushingtonMenu activity,
 * and makes the fragment the click listener for its two buttons. onClick either hands Back to the
 * activity or swaps page two into the main fragment container.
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

public class Fragment_MainMenu_Guides_Play_Page01 extends Fragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a parent container the fragment has no place in the view hierarchy, so no view
        // is built.
        if(container == null) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page1, container, false);

        // Both casts throw ClassCastException unless the host activity is a LushingtonMenu; the
        // one Typeface and Shader fetched here are reused for every styled view.
        Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
        Shader menuTextColor = ((LushingtonMenu)getActivity()).TextColorShader();

        TextView screenTitle = (TextView) rootView.findViewById(R.id.playguideScreenTitle);
        screenTitle.setTypeface(menuTypeFace);
        // A shader on the text paint makes the glyphs draw with its pattern in place of the plain
        // text colour.
        screenTitle.getPaint().setShader(menuTextColor);

        TextView screenPageTitle = (TextView) rootView.findViewById(R.id.playguideScreenPageTitle);
        screenPageTitle.setTypeface(menuTypeFace);
        screenPageTitle.getPaint().setShader(menuTextColor);

        TextView backButton = (TextView) rootView.findViewById(R.id.playguideBackButton);

        backButton.setOnTouchListener(new CustomTouchListener());
        backButton.setOnClickListener(this);
        backButton.setTypeface(menuTypeFace);
        backButton.getPaint().setShader(menuTextColor);

        TextView pageForwardButton = (TextView) rootView.findViewById(R.id.playguidePageForwardButton);

        pageForwardButton.setOnTouchListener(new CustomTouchListener());
        pageForwardButton.setOnClickListener(this);
        pageForwardButton.setTypeface(menuTypeFace);
        pageForwardButton.getPaint().setShader(menuTextColor);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        // A click can arrive after the fragment is detached, when getActivity() is null; it is
        // then ignored.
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

                final Fragment_MainMenu_Guides_Play_Page02 pageTwo = new Fragment_MainMenu_Guides_Play_Page02();
                final FragmentTransaction pageTwoTransaction = fragmentManager.beginTransaction();

                // This pop is queued ahead of the commit below, so it runs first: the entry that
                // showed this page is removed and page two's entry takes its place, rather than
                // each page turn adding one more entry for Back to unwind.
                getFragmentManager().popBackStack();

                pageTwoTransaction.replace(R.id.mainFragmentContainer, pageTwo);
                pageTwoTransaction.addToBackStack(null);
                pageTwoTransaction.commit();

                break;
        }
    }
}
