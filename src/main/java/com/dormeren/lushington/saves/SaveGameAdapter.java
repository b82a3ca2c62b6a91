/*
 * Binds each SaveMeta in a list to one row of a save-slot list. getView reuses the recycled row
 * when one is given and otherwise inflates list_saves. It then fills up to five labels: slot name,
 * level name, date, time and a wave status line chosen by the save's mode. Any label missing from
 * the layout is skipped, and the slot name is painted with a two-colour gradient.
 */
package com.dormeren.lushington.saves;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormeren.lushington.R;

import java.util.ArrayList;

public class SaveGameAdapter extends ArrayAdapter<SaveMeta> {

	/**
	 * The list reference handed to the parent adapter, kept so getView can read items by position.
	 */
	private ArrayList<SaveMeta> m_SaveItems;

	public SaveGameAdapter(Context context, int textViewResourceId, ArrayList<SaveMeta> objects) {
		super(context, textViewResourceId, objects);
		m_SaveItems = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View saveItemView = convertView;

		if (saveItemView == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			saveItemView = vi.inflate(R.layout.list_saves, null);
		}

		// Vertical gradient from y=10 to y=30 in the text's paint coordinates. The first colour
		// sits at 0 and blends into the second by 0.7, and CLAMP holds the end colours outside
		// that band. It is built anew on each call.
		LinearGradient gradient = new LinearGradient(0, 10, 0, 30, new int[] { Color.parseColor("#FFD800"), Color.parseColor("#FF6A00") }, new float[] { 0, 0.7f },
				Shader.TileMode.CLAMP);
		final SaveMeta saveItem = m_SaveItems.get(position);

		// A null entry skips every label, so the row keeps whatever text it already held.
		if (saveItem != null) {
			final TextView tvSlotName = (TextView) saveItemView.findViewById(R.id.slotNameLabel);
			final TextView tvLevelname = (TextView) saveItemView.findViewById(R.id.slotLevelLabel);
			final TextView tvSaveDate = (TextView) saveItemView.findViewById(R.id.slotDateLabel);
			final TextView tvSaveTime = (TextView) saveItemView.findViewById(R.id.slotTimeLabel);
			final TextView tvWaveStatus = (TextView) saveItemView.findViewById(R.id.slotWaveStatus);

			if (tvSlotName != null) {
				tvSlotName.setText(saveItem.SaveSlotName());
				tvSlotName.getPaint().setShader(gradient);
			}
			if (tvWaveStatus != null) {
				// Survival takes priority over the wave total. Otherwise a zero total shows
				// dashes, as it does for a placeholder from SaveManager, whose wave counts are
				// never set. Example: current 3 and total 10 give "Wave 3 of 10".
				if (saveItem.IsSurvival()) {
					tvWaveStatus.setText("Survival Wave " + saveItem.CurrentWave());
				} else if (saveItem.TotalWaves() != 0) {
					tvWaveStatus.setText("Wave " + saveItem.CurrentWave() + " of " + saveItem.TotalWaves());
				} else {
					tvWaveStatus.setText(" Wave -- / ---");
				}
			}
			if (tvLevelname != null) {
				tvLevelname.setText(saveItem.LevelName());
			}
			if (tvSaveDate != null) {
				tvSaveDate.setText("Date : " + saveItem.SaveDate());
			}
			if (tvSaveTime != null) {
				tvSaveTime.setText("Time : " + saveItem.SaveTime());
			}

		}

		return saveItemView;
	}
}
