/*
 * Shows the perk list and spends the player's award points on perk levels. onCreateView inflates
 * the layout, styles its text with the activity's typeface and shader, and keeps the points label.
 * onViewCreated then binds an adapter over the menu data's perk list, fills the label and fetches
 * the select sound. onItemClick buys a level for the tapped row, applies the matching profile
 * bonus, and refreshes the list and the label, so it relies on the adapter and the perk list
 * sharing the same order.
 */
package com.dormeren.lushington.menu.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.menu.CustomTouchListener;
import com.dormeren.lushington.menu.LushingtonMenuData;
import com.dormeren.lushington.profile.perks.Perk;
import com.dormeren.lushington.profile.perks.PerkAdapter;

import org.anddev.andengine.audio.sound.Sound;

public class Fragment_MainMenu_PerkMenu extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Built in onViewCreated; until then onItemClick does nothing.
	 */
	private PerkAdapter m_PerkAdapter;
		
	/**
	 * Shows the current points with an "AP" suffix, e.g. 15 points reads "15AP".
	 */
	private TextView m_CurrentAwardPointsValue;

	/**
	 * Fetched in onViewCreated, so it is null before that and each play call checks for it.
	 */
	private Sound m_MenuSelectSound;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// With no parent container no layout is inflated, so onViewCreated is not called and the
    	// adapter and sound stay null.
    	if (container == null)
    	{
    		return null;
    	}
    	
    	View v = inflater.inflate(R.layout.fragment_mainmenu_perkmenu, container, false);
    	
	   	Typeface menuTypeFace = ((LushingtonMenu)getActivity()).MenuTypeFace();
    	Shader textShader = ((LushingtonMenu)getActivity()).TextColorShader();
    	
		// screen title
    	TextView titleView = (TextView) v.findViewById(R.id.perkmenuScreenTitle);
    	titleView.setTypeface(menuTypeFace);
    	titleView.getPaint().setShader(textShader);
    	
    	TextView pageSubTitle = (TextView)v.findViewById(R.id.perksScreenPageSubTitle);
		pageSubTitle.setTypeface(menuTypeFace);
		pageSubTitle.getPaint().setShader(textShader);
		
		m_CurrentAwardPointsValue = (TextView) v.findViewById(R.id.perkmenuCurrentAwardPointsValue);
		
		// back button
		TextView backBtn = (TextView)v.findViewById(R.id.backButton);
		backBtn.setOnTouchListener(new CustomTouchListener());
		backBtn.setOnClickListener(this);
		backBtn.setTypeface(menuTypeFace);
		backBtn.getPaint().setShader(textShader);
		
		return v;
    }
    
    @Override
    public void onClick(View view) {
    	switch (view.getId())
    	{
    	case R.id.backButton:
    		if (m_MenuSelectSound != null)
    			m_MenuSelectSound.play();
    		// Leaves this screen through the activity's normal back handling.
    		getActivity().onBackPressed();
    		break;
    	}
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	getListView().setOnItemClickListener(this);
    	
    	LushingtonMenuData md = ((LushingtonMenu)getActivity()).MenuData();
    	
    	// The adapter wraps the same list that onItemClick indexes, so a row position maps
    	// straight to its perk.
    	m_PerkAdapter = new PerkAdapter(getActivity(), android.R.id.list, md.Perks());
    	
    	setListAdapter(m_PerkAdapter);
    	
    	m_CurrentAwardPointsValue.setText(String.valueOf(md.PlayerProfile().CurrentAwardPoints()) + "AP");
    	
    	m_MenuSelectSound = ((LushingtonMenu)getActivity()).SoundMenuSelect();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		
		if (m_PerkAdapter != null)
		{
			LushingtonMenuData md = ((LushingtonMenu)getActivity()).MenuData();
			// The row position indexes the perk list directly, e.g. the third row is
			// Perks().get(2).
			final Perk p = md.Perks().get(position);
			int itemCost = p.getPerkCost();
			
			if (md.PlayerProfile().CurrentAwardPoints() >= itemCost)
			{
				// When addLevel returns false no points are taken and no bonus is applied, but the
				// list and label below are still refreshed.
				if (p.addLevel() == true)
				{
					// cost is read again after the level has been added
					md.PlayerProfile().reduceAwardPoints(p.getPerkCost());
			
					// Each index 0 to 4 maps to one profile bonus method; a perk at any other
					// position is leveled and paid for with no bonus call.
					switch (position)
					{
					case 0:
						// tower damage bonus
						md.PlayerProfile().addTowerDamageBonus(getActivity());
						break;
					case 1:
						// tower reload bonus
						md.PlayerProfile().addTowerReloadBonus(getActivity());
						break;
					case 2:
						// tower range bonus
						md.PlayerProfile().addTowerRangeBonus(getActivity());
						break;
					case 3:
						// start lives bonus
						md.PlayerProfile().addStartLiveBonus(getActivity());
						break;
					case 4:
						// start credits bonus
						md.PlayerProfile().addStartCreditBonus(getActivity());
						break;
					}
					
					Toast.makeText(getActivity(), "Perk purchased", Toast.LENGTH_LONG).show();
					}
				
				// Redraws the rows so each perk's new level and cost show.
				m_PerkAdapter.notifyDataSetChanged();
				
				if (m_CurrentAwardPointsValue != null)
					m_CurrentAwardPointsValue.setText(String.valueOf(md.PlayerProfile().CurrentAwardPoints()) + "AP");
			}
			else
			{
				// Having fewer points than the cost leaves the perk untouched.
				Toast.makeText(getActivity(), "You don't have enough award points", Toast.LENGTH_LONG).show();
			}
			
		
		}

	}
	

}
