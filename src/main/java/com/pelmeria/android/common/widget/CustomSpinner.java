package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner whose first entry can be a prompt that is shown while nothing is chosen.
 */
public class CustomSpinner extends Spinner {

	/**
	 * This class only stores the flag; nothing in it changes the spinner's behaviour.
	 */
	private boolean _skipFirstEntry;

	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isSkipFirstEntry() {
		return _skipFirstEntry;
	}

	public void setSkipFirstEntry(boolean skipFirstEntry) {
		_skipFirstEntry = skipFirstEntry;
	}
}
