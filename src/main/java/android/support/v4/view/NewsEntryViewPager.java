package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pager of the news entry screen. A tap that hits no page is left to the views below, so a
 * tap beside the entries closes the screen.
 */
public class NewsEntryViewPager extends ViewPager {

    public NewsEntryViewPager(Context context) {
        super(context);
    }

    public NewsEntryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is tested. Returning false for it hands the whole gesture to the
        // views below, while a gesture begun on a page still pages.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isOnPage(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnPage(float x, float y) {
        // Children sit at scrolled positions, so the touch x is shifted by the scroll offset; y is
        // not, since the pager scrolls only sideways.
        int scrolledX = (int) x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (scrolledX >= child.getLeft() && scrolledX < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }
}
