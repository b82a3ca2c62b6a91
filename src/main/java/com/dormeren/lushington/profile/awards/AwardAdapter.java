/*
 * Feeds a list view with one row per Award, inflated from list_awards. Each row shows a won or
 * not-won icon from the award's completed flag, the title and a points line painted with a
 * yellow-to-orange gradient, and the description capped at four lines. getView reads awards by
 * position from the list given to the constructor.
 */
package com.dormeren.lushington.profile.awards;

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

public class AwardAdapter extends ArrayAdapter<Award> {

	private ArrayList<Award> m_AwardItems;

	public AwardAdapter(Context context, int textViewResourceId, ArrayList<Award> objects) {
		super(context, textViewResourceId, objects);
		m_AwardItems = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; a new row is inflated only when none is passed in.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_awards, null);
		}
		
			Award award = m_AwardItems.get(position);
			
			// The gradient runs vertically from y 10 to y 30: yellow at the start, orange by 70%
			// of that span, then orange held beyond it by CLAMP.
			LinearGradient gradient = new LinearGradient(0, 10, 0, 30,new int[] {Color.parseColor("#FFD800"),Color.parseColor("#FF6A00") }, new float[] {0, 0.7f}, Shader.TileMode.CLAMP);
			
		// With a null award the row keeps whatever text and icon a recycled view last held.
		if (award != null) {

			TextView TitleText = (TextView) v.findViewById(R.id.awardTitleText);
			TextView PointsText = (TextView) v.findViewById(R.id.awardPointsText);
			TextView DescriptionText = (TextView) v.findViewById(R.id.descriptionText);
			ImageView wonImage = (ImageView) v.findViewById(R.id.iconImage);
			
			if (wonImage != null ) {
				if (award.Completed()) {
					wonImage.setImageResource(R.drawable.icon_award_won);
				} else {
					wonImage.setImageResource(R.drawable.icon_award_notwon);
				}
			}
			if (TitleText != null) {
				TitleText.setText(award.Title());
				TitleText.getPaint().setShader(gradient);
			}
			if (PointsText != null) {
				// A prize of 50 shows as "+50AP".
				PointsText.setText("+" + String.valueOf(award.PointsPrize()) + "AP");
				PointsText.getPaint().setShader(gradient);
			}
			if (DescriptionText != null) {
				DescriptionText.setMaxLines(4);
				DescriptionText.setText(award.Description());
			}
		}
		return v;
	}
}
