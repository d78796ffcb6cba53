/*
 * Shows one drawable resource and tints it by state: on each state change it looks up a color in
 * the given ColorStateList and applies it as a color filter.
 */
package com.pelmeria.android.common.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.pelmeria.utils.common.CompatibilityUtil;

public class TintableStateListDrawable extends StateListDrawable {
	
	private final static boolean LOG_DEBUG = false;
	
	private ColorStateList _colors;
	
	public TintableStateListDrawable(Context context, int resId, ColorStateList colors) {
		if(colors == null) throw new IllegalArgumentException("Colors must not be null");

		_colors = colors;
		
		Drawable d = CompatibilityUtil.getDrawable(context, resId);
		
		// The empty state set matches any state, so the single drawable is shown in every state.
		int[] states = {};
		
		addState(states, d);
	}

	@Override
    protected boolean onStateChange(int[] states) {
		if(_colors != null) {
			int color = _colors.getColorForState(states, 0);
			
			// SRC_IN keeps the drawable's shape and fills it with the color; a state with no match
			// yields 0, which is fully transparent.
			setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		
	    return super.onStateChange(states);
    }
}
