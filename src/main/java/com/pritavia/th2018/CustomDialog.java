/*
 * Builds a dialog with no title bar whose whole content is an inflated layout. The Builder
 * collects a title, a message, and two button labels with their listeners. create() then inflates
 * the layout, fills the title and message views, wires both buttons and sets the view as the
 * dialog's content. A button click only calls its DialogInterface listener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, so a listener that wants the dialog closed must dismiss it itself.
 */
package com.pritavia.th2018;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog drawn from a layout holding title, message, positiveButton and negativeButton.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Every setter returns the same Builder so calls can be chained; values left unset stay null
	 * and reach setText as null.
	 */
	public static class Builder {
		private Context context;
		private int layout;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		/**
		 * The layout must contain views with the ids title, message, positiveButton and
		 * negativeButton, or the casts in create() fail on null.
		 */
		public Builder(Context context, int layout) {
			this.context = context;
			this.layout = layout;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Window features must be requested before content is added, so this has to stay ahead
			// of setContentView below.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With a null root, the layout's top-level layout parameters have no parent to apply
			// to.
			View view = LayoutInflater.from(context).inflate(layout, null);
			((TextView) view.findViewById(R.id.title)).setText(title);
			((TextView) view.findViewById(R.id.message)).setText(message);
			button(dialog, view, R.id.positiveButton, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			button(dialog, view, R.id.negativeButton, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(view);
			return dialog;
		}

		/**
		 * Sets one button's label and sends its click to the listener along with the dialog and
		 * which; a null listener leaves the button doing nothing.
		 */
		private void button(final CustomDialog dialog, View view, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView button = (TextView) view.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
