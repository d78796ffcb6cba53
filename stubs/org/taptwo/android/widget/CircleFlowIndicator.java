/*
 * Small replacement for CircleFlowIndicator of the ViewFlow widget library
 * (org.taptwo.android.widget, which no registry serves): a row of circles, the one of the page
 * shown filled; with a fade out time set it fades away that long after each page switch.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow mViewFlow;
    private int mCurrentPosition;
    private int mFadeOutTime;
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(300);
        }
    };

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        // Unlike the library class, layout attributes for colors, radius and fade out are not read
        // here; the colors are fixed.
        super(context, attrs);
        mActivePaint.setColor(Color.WHITE);
        mInactivePaint.setColor(Color.GRAY);
    }

    @Override
    public void onSwitched(View view, int position) {
        mCurrentPosition = position;
        invalidate();
        if (mFadeOutTime > 0) {
            removeCallbacks(mFadeOut);
            animate().cancel();
            setAlpha(1f);
            postDelayed(mFadeOut, mFadeOutTime);
        }
    }

    /**
     * Fades the indicator out this many milliseconds after a switch; 0 keeps it shown.
     */
    public void setFadeOutTime(int fadeOutTime) {
        mFadeOutTime = fadeOutTime;
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        mViewFlow = viewFlow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = (mViewFlow != null) ? mViewFlow.getChildCount() : 0;
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 3;
        float left = (getWidth() - (count - 1) * step) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, centerY, radius, (i == mCurrentPosition) ? mActivePaint : mInactivePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
