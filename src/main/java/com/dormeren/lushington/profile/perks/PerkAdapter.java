/*
 * Turns each Perk in a list into a row for an Android list view. getView reuses the recycled row
 * or inflates list_perks, then writes the perk's name, cost and description into its text views.
 * It lights as many of the five indicator images as the perk's level. The list given to the
 * constructor is kept here and indexed by position, and the same list is also handed to
 * ArrayAdapter.
 */
package com.dormeren.lushington.profile.perks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.lushington.R;

import java.util.ArrayList;

public class PerkAdapter extends ArrayAdapter<Perk> {

	private ArrayList<Perk> m_PerkItems;

	public PerkAdapter(Context context, int textViewResourceId, ArrayList<Perk> items) {
		super(context, textViewResourceId, items);

		this.m_PerkItems = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			// this gets the layout called "list_perks" and publishes it as a View (v).
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the list does not supply layout parameters for the row's
			// root view.
			v = vi.inflate(R.layout.list_perks, null);
		}

		Perk perk = m_PerkItems.get(position);
		// Both gradients run vertically from y = 10 to y = 30 in the text paint's coordinates.
		// With stops at 0 and 0.7, the second colour is reached at 10 + 0.7 × 20 = 24, and CLAMP
		// holds the end colours above 10 and below 24.
		LinearGradient gradient = new LinearGradient(0, 10, 0, 30,
                new int[] {Color.parseColor("#FFD800"), Color.parseColor("#FF6A00") },
                new float[] { 0 ,0.7f }, Shader.TileMode.CLAMP);

		LinearGradient costGradient = new LinearGradient(0, 10, 0, 30,
                new int[] {Color.parseColor("#00FF87"), Color.parseColor("#32FF00") },
                new float[] { 0 ,0.7f }, Shader.TileMode.CLAMP);

		
		if (perk != null) {
			// Get the hosting views
			TextView pTitleText = (TextView) v.findViewById(R.id.perkTitleText);
			TextView pCostText = (TextView) v.findViewById(R.id.perkCostText);
			TextView pDescText = (TextView) v.findViewById(R.id.bottomText);
			
			ImageView  pImageOne = (ImageView) v.findViewById(R.id.perkLightOne);
			ImageView  pImageTwo = (ImageView) v.findViewById(R.id.perkLightTwo);
			ImageView  pImageThree = (ImageView) v.findViewById(R.id.perkLightThree);
			ImageView  pImageFour = (ImageView) v.findViewById(R.id.perkLightFour);
			ImageView  pImageFive = (ImageView) v.findViewById(R.id.perkLightFive);
			
			// set default state to off
			pImageOne.setImageResource(R.drawable.perkbuttonoff);
			pImageTwo.setImageResource(R.drawable.perkbuttonoff);			
			pImageThree.setImageResource(R.drawable.perkbuttonoff);
			pImageFour.setImageResource(R.drawable.perkbuttonoff);
			pImageFive.setImageResource(R.drawable.perkbuttonoff);
			
			// Fill the views in
			if (pTitleText != null) {
				pTitleText.setText(perk.getPerkName());
				pTitleText.getPaint().setShader(gradient);
				
			}
			if (pCostText != null) {
				// A cost of 150 shows as "150AP", with no space.
				pCostText.setText(perk.getPerkCost() + "AP");
				pCostText.getPaint().setShader(costGradient);
			}
			if (pDescText != null) {
				pDescText.setText(perk.getPerkDescription());
			}			
			
			// light one image per perk level
			if (pImageOne != null)
			{
				// Each case lights the first n images for level n and relies on the reset above
				// for the rest. Level 3 lights images one to three and leaves four and five off,
				// and any level outside 1 to 5 leaves all five off. The reset is needed because a
				// recycled row still shows the previous perk's lights.
				switch (perk.getLevel()) {
				case 5:
					pImageOne.setImageResource(R.drawable.perkbuttonon);
					pImageTwo.setImageResource(R.drawable.perkbuttonon);
					pImageThree.setImageResource(R.drawable.perkbuttonon);
					pImageFour.setImageResource(R.drawable.perkbuttonon);
					pImageFive.setImageResource(R.drawable.perkbuttonon);
					break;
				case 4:
					pImageOne.setImageResource(R.drawable.perkbuttonon);
					pImageTwo.setImageResource(R.drawable.perkbuttonon);
					pImageThree.setImageResource(R.drawable.perkbuttonon);
					pImageFour.setImageResource(R.drawable.perkbuttonon);
					break;
				case 3:
					pImageOne.setImageResource(R.drawable.perkbuttonon);
					pImageTwo.setImageResource(R.drawable.perkbuttonon);
					pImageThree.setImageResource(R.drawable.perkbuttonon);
					break;
				case 2:
					pImageOne.setImageResource(R.drawable.perkbuttonon);
					pImageTwo.setImageResource(R.drawable.perkbuttonon);
					break;
				case 1:
					pImageOne.setImageResource(R.drawable.perkbuttonon);
					break;
				default:
					// nothing to do here...
					break;
				}
			}
		}

		// Returned even when the perk at this position is null, in which case the row keeps
		// whatever a recycled view last showed.
		return v;
	}
}
