/*
 * Darkens a TextView's text while it is pressed and restores yellow on release or cancel.
 */
package com.dormeren.lushington.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CustomTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		// Returning false keeps click handling.
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((TextView) view).setTextColor(0xffb0a300);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((TextView) view).setTextColor(0xffffff00);
		default:
			break;
		}

		return false;
	}

}
