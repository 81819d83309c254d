/*
 * Plain text edit for scripts; the settings string is accepted, but only the context is passed on.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.EditText;

/** Text edit. */
public class EditTextIF extends EditText {
	/** Text edit. */
	public EditTextIF(Context context, String settings) {
		super(context);
	}

	/** Sets the text. */
	public void setTextValue(String text) {
		setText(text);
	}
}
