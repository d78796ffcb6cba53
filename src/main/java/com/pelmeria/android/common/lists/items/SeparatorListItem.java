package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * A thin line between rows; disabled, so it does not react to clicks.
 */
public class SeparatorListItem extends ListItem
{
	public SeparatorListItem(Context context)
	{
		super(context);

		View view = new View(context);
		// One dip converted to pixels, but never under one pixel, so the line stays visible even
		// if the conversion gives zero.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.max(1, DisplayUtil.dipToPixel(context, 1))));
		view.setBackgroundColor(Color.LTGRAY);
		setView(view);
	}

	@Override
	public boolean isEnabled()
	{
		return false;
	}
}
