/*
 * An AlertDialog builder that inflates a custom layout as the dialog's view and routes both
 * setMessage overloads into that layout's TextView.
 */
package com.dormeren.lushington;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CustomDialogBuilder extends AlertDialog.Builder {
	private TextView message = null;

	public CustomDialogBuilder(Context context) {
		super(context);

		// The TextView is kept so that later setMessage calls can write into it.
		View view = View.inflate(context, R.layout.alert_dialog_message, null);
		message = (TextView) view.findViewById(R.id.message);
		this.setView(view);
	}

	@Override
	public CustomDialogBuilder setMessage(int messageId) {
		message.setText(messageId);
		// Returning the subclass type keeps chained calls on this builder.
		return this;
	}

	@Override
	public CustomDialogBuilder setMessage(CharSequence messageText) {
		message.setText(messageText);
		return this;
	}
}
