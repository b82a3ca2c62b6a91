package com.dormeren.lushington.level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.lushington.R;

import java.util.ArrayList;

/**
 * Create an adapter class to display the levels items/details
 * 
 * @see LevelMeta
 * 
 */
public class LevelMetaAdapter extends ArrayAdapter<LevelMeta> {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	/**
	 * Array used to contain the items to adapter.
	 */
	private ArrayList<LevelMeta> m_LevelItems;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public LevelMetaAdapter(Context context, int textViewResourceId,
			ArrayList<LevelMeta> objects) {
		super(context, textViewResourceId, objects);
		// The same list object given to the base adapter, so getView reads items by the same
		// positions the adapter reports.
		m_LevelItems = objects;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// assign the views local variables
		View view = convertView;
		// Recycled rows arrive as convertView; inflating only when none is given lets scrolling
		// reuse row views.
		if (view == null) {
			// use an inflator to get the views from a pre-defined XML
			// layout
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so layout params on the XML root are not applied.
			view = vi.inflate(R.layout.list_levels, null);
		}

		// Recover the level meta from the array list
		LevelMeta p = m_LevelItems.get(position);
		// A null entry leaves a recycled row showing its previous level's text and icon.
		if (p != null) {
			// get the references to the views of the list_levels layout
			TextView levelName = (TextView) 	view.findViewById(R.id.nameLabel);
			TextView levelInformationLabel = (TextView) view.findViewById(R.id.informationLabel);
			ImageView levelIcon = (ImageView) view.findViewById(R.id.thumbIconImage);

			// Assign details to the views
			if (levelName != null) {
				levelName.setText(p.LevelName());
			}
			if (levelInformationLabel != null) {
				// For a level with 12 waves this shows "Waves : 12".
				levelInformationLabel.setText("Waves : " + String.valueOf(p.Waves()));
			}
			
			if (levelIcon != null) {
				// Uses the current thumb, not LevelThumbResource.
				levelIcon.setImageResource(p.CurrentLevelThumbResource());
			}
		}

		// the view must be returned to our activity
		return view;
	}
}
