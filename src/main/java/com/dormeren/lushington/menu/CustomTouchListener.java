package com.dormeren.lushington.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CustomTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		// Action codes 0, 1, 3 are MotionEvent down, up, cancel; returning false keeps click
		// handling.
		switch (me.getAction()) {
		case 0:
			((TextView) view).setTextColor(0xffb0a300);
			break;
		case 1:
		case 3:
			((TextView) view).setTextColor(0xffffff00);
		default:
			break;
		}

		return false;
	}

}
