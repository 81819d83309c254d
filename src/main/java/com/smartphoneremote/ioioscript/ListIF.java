/*
 * Lists comma-split items through an ArrayAdapter whose getView applies the last text size and
 * unit set by setTextSize. setTextSize stores both in fields and redraws the rows so that visible
 * ones pick them up.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** List of comma-separated items. */
public class ListIF extends android.widget.ListView {
	private float textSize;
	private int textUnit;

	/** List of the comma-separated content. */
	public ListIF(Context context, String content, String settings) {
		super(context);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, content.split(",")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				// A size of 0, the default, leaves each row at its layout's own text size.
				if (textSize > 0) item.setTextSize(textUnit, textSize);
				return item;
			}
		});
	}

	/** Sets the items' text size, in pixels when mode contains "px", else sp. */
	public void setTextSize(float size, String mode) {
		textSize = size;
		// Any mode containing "px" uses pixels and every other mode uses scaled points, so
		// setTextSize(14, "sp") gives 14 sp.
		textUnit = mode.contains("px") ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
		// Visible rows are rebuilt through getView, so the new size shows without replacing the
		// adapter.
		invalidateViews();
	}

	/** Single choice mode when on. */
	public void setHighlight(boolean on) {
		setChoiceMode(on ? CHOICE_MODE_SINGLE : CHOICE_MODE_NONE);
	}
}
