package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays a key and its value side by side; the value takes the room the key leaves.
 */
public class KeyValueLayout extends LinearLayout {

	public KeyValueLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public KeyValueLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The first child is the key, the second the value.
		LayoutParams layoutParams = (getChildCount() == 0)
				? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				: new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		super.addView(child, index, layoutParams);
	}
}
