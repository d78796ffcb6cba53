package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid view as tall as all of its rows, so that it shows its whole content inside a scrolling
 * parent instead of scrolling by itself.
 */
public class StableGridView extends GridView {

    public StableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size that a measure spec can carry.
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        // An AT_MOST spec at the largest size makes GridView measure every row instead of one, so
        // its height covers all rows.
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
    }
}
