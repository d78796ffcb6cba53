/*
 * Data-binding adapter that lets a layout turn strike-through text on or off on a TextView through
 * a strikeThrough attribute.
 */
package com.pelmeria.android.style.bindings;

import android.databinding.BindingAdapter;
import android.graphics.Paint;
import android.widget.TextView;

public class TextViewBindings {
	@SuppressWarnings("unused")
	//BINDING METHOD
	@BindingAdapter("strikeThrough")
	public static void setStrikeThrough(TextView view, boolean strikeThrough) {
		// Starts from the current flags so that only the strike-through bit changes and every
		// other paint flag is kept.
		int flags = view.getPaintFlags();
		if (strikeThrough) {
			flags |= Paint.STRIKE_THRU_TEXT_FLAG;
		} else {
			flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
		}
		view.setPaintFlags(flags);
	}
}
