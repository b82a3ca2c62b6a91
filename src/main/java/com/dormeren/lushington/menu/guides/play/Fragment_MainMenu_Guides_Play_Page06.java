/*
 * Shows the sixth page of the play guide, linking back to page five and forward to page seven.
 * onCreateView inflates page six's layout and styles its titles and buttons with the typeface and
 * text shader of the hosting LushingtonMenu activity, with the fragment itself listening for
 * clicks. onClick picks by view id between leaving through the activity's back handling and
 * swapping the neighbouring page into the main fragment container.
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

public class Fragment_MainMenu_Guides_Play_Page06 extends Fragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Nothing is inflated when no container is given, since the view could not be placed.
        if(container == null) {
            return null;
        }

        // attachToRoot false leaves attaching the view to the FragmentManager; the container only
        // supplies layout params for the root.
        final View rootView = inflater.inflate(R.layout.fragment_guides_playguide_page6, container, false);

        Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
        // Relies on the host being a LushingtonMenu; the cast throws ClassCastException otherwise.
        Shader menuTextColor = ((LushingtonMenu)getActivity()).TextColorShader();

        TextView screenTitle = (TextView) rootView.findViewById(R.id.playguideScreenTitle);
        screenTitle.setTypeface(menuTypeFace);
        // With a shader on its paint, each TextView draws its text through that shader instead of
        // a flat colour.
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

        // Bails out for clicks that arrive once the fragment is detached from its activity or the
        // manager is unavailable.
        if(getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }

        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        switch (view.getId()) {

            // Any other view id does nothing.
            default:
                break;
            case R.id.playguideBackButton:

                getActivity().onBackPressed();
                break;
            case R.id.playguidePageForwardButton:

                final Fragment_MainMenu_Guides_Play_Page07 pageSeven = new Fragment_MainMenu_Guides_Play_Page07();
                final FragmentTransaction pageSevenFragmentTransaction = fragmentManager.beginTransaction();

                // The pop is queued before the commit, so it runs first and page seven takes over
                // the entry that showed page six, instead of stacking above it.
                getFragmentManager().popBackStack();

                pageSevenFragmentTransaction.replace(R.id.mainFragmentContainer, pageSeven);
                pageSevenFragmentTransaction.addToBackStack(null);
                pageSevenFragmentTransaction.commit();

                break;
            case R.id.playguidePageBackButton:

                // Each page turn builds a new instance; page five's earlier fragment was popped
                // when page six was shown.
                final Fragment_MainMenu_Guides_Play_Page05 pageFive = new Fragment_MainMenu_Guides_Play_Page05();
                final FragmentTransaction pageFiveFragmentTransaction = fragmentManager.beginTransaction();

                getFragmentManager().popBackStack();

                pageFiveFragmentTransaction.replace(R.id.mainFragmentContainer, pageFive);
                pageFiveFragmentTransaction.addToBackStack(null);
                pageFiveFragmentTransaction.commit();

                break;
        }
    }
}
