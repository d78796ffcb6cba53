package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list header whose content can be shown and hidden; hidden, it takes no room.
 */
public class HeaderView extends FrameLayout {

	public HeaderView(Context context) {
		super(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hide() {
		for (int i = 0; i < getChildCount(); i++) {
			// Only the children are hidden; the header stays in the list and takes just its
			// padding.
			getChildAt(i).setVisibility(View.GONE);
		}
	}

	public void show() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
	}
}
