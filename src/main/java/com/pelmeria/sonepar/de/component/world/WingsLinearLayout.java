/*
 * A LinearLayout that paints a bitmap across its full width at the top, behind its children, and
 * pushes its content down by part of that bitmap's height. On each measure pass with an exact
 * width, it chooses a density variant of the drawable from that width. It then scales the bitmap
 * to the width to get a height and sets the top padding to a fifth of that height. onDraw later
 * draws the drawable from the top-left corner at the view's width and that height, before
 * LinearLayout's own drawing.
 */
package com.pelmeria.sonepar.de.component.world;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.pelmeria.sonepar.de.lib.R;

public class WingsLinearLayout extends LinearLayout {

    //
    //******************************************************
    // constants
    //******************************************************
    //
    private static final String LOG_TAG = "WingsLinearLayout";
    private static final boolean LOG_DEBUG = false;

    //
    //******************************************************
    // members
    //******************************************************
    //
    private Drawable _wings;
    /**
     * Holds the scaled height from the last exact-width measure. It is 0 until then and keeps its
     * old value when the chosen drawable is not a BitmapDrawable.
     */
    private int _scaledWingsHeight;

    //
    //******************************************************
    // methods
    //******************************************************
    //
    public WingsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WingsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WingsLinearLayout(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (_wings != null) {
            // The bounds use the current width and the stored height, so the drawable is stretched
            // to exactly the view's width.
            _wings.setBounds(0, 0, getRight() - getLeft(), _scaledWingsHeight);
            _wings.draw(canvas);
        }
        // Called after the drawable, so whatever LinearLayout draws in onDraw lies on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ATTENTION: call before 'super.onMeasure' to ensure measurements are setup correct
        updatePadding(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("deprecation")
    private Drawable getWingsDrawable(int width) {
        Drawable wings;
        int wingsResId = R.drawable.wing;
        Resources res = getContext().getResources();
        // Width picks the density variant. For example, a width of 1000 is at least 750 and below
        // 1125, so the high-density variant is loaded; widths from 1500 up get the
        // extra-extra-high one.
        if (width < 750) {
            wings = res.getDrawableForDensity(wingsResId, DisplayMetrics.DENSITY_MEDIUM);
        }
        else if (width < 1125) {
            wings = res.getDrawableForDensity(wingsResId, DisplayMetrics.DENSITY_HIGH);
        }
        else if (width < 1500) {
            wings = res.getDrawableForDensity(wingsResId, DisplayMetrics.DENSITY_XHIGH);
        }
        else {
            wings = res.getDrawableForDensity(wingsResId, DisplayMetrics.DENSITY_XXHIGH);
        }
        return wings;
    }

    private void init(Context context) {
        // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run so the drawable
        // gets painted.
        setWillNotDraw(false);
    }

    private void updatePadding(int widthMeasureSpec, int heightMeasureSpec) {

        // Only exact widths update the drawable and padding; AT_MOST and UNSPECIFIED passes keep
        // the previous values.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            Drawable wings = getWingsDrawable(width);
            _wings = wings;

            if (_wings instanceof BitmapDrawable) {

                BitmapDrawable bitmap = (BitmapDrawable) wings;
                int wingsWidth = bitmap.getIntrinsicWidth();
                int wingsHeight = bitmap.getIntrinsicHeight();

                // Example: a width of 1080 with a 540-pixel-wide bitmap of height 200 gives a
                // scale of 2.0, a scaled height of 400 and a top padding of 80.
                float scale = (float) width / (float) wingsWidth;
                _scaledWingsHeight = (int) (wingsHeight * scale);

                int padding = (int) ((0.2d) * _scaledWingsHeight);
                // Left, right and bottom padding are reset to 0 each time, which replaces any
                // padding set elsewhere.
                setPadding(0, padding, 0, 0);
            }
        }
    }

}
