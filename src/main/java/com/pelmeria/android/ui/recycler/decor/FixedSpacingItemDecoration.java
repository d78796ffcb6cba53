package com.pelmeria.android.ui.recycler.decor;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

/**
 * Adds a fixed gap after each RecyclerView item except the last. The gap goes below items in
 * vertical orientation and to their right otherwise. Spacing is given in dp and stored in pixels.
 */
public class FixedSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    @Px
    private int _spacing;

    /**
     * Only VERTICAL is checked; any other value, including HORIZONTAL, puts the gap on the right.
     */
    private int _orientation;

    public FixedSpacingItemDecoration(int orientation, @Dp float spacing) {
        _orientation = orientation;
        setSpacing(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example: with 3 items, positions 0 and 1 get the gap and position 2 gets none, so
        // spacing appears only between items.
        if (isLastChild(parent, view)) {
            // no padding for last
            outRect.setEmpty();
        }
        else if (_orientation == VERTICAL) {
            outRect.set(0, 0, 0, _spacing);
        }
        else {
            outRect.set(0, 0, _spacing, 0);
        }
    }

    public void setSpacing(@Dp float spacing) {
        // Converted once here, so getItemOffsets works with pixels directly.
        _spacing = StyleUtil.dpToPixel(spacing);
    }

    private boolean isLastChild(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return position == parent.getAdapter().getItemCount() - 1;
    }
}
