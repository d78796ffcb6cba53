/*
 * Pushes a GridLayoutStyle onto a layout consisting of a single support GridLayout. setStyle or
 * setVariable stores the style, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the dirty bits under the object lock, reads every getter once and applies size, gravity,
 * weight, background, visibility, column and row counts, padding and, from API 23, foreground to
 * the grid. Instances come from inflate or bind, and bind accepts only the layout's own root.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class GridLayoutUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final GridLayout grid;
    private GridLayoutStyle mStyle;
    /**
     * Bit 1 records a style change, bit 2 a full invalidation; -1 lasts only until the
     * constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1;

    public GridLayoutUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One view is mapped, so bindings[0] is the root grid itself.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.grid = (GridLayout) bindings[0];
        this.grid.setTag(null);
        setRootTag(root);
        // Forces an initial pass so the grid gets values: the null-style defaults if no style is
        // set first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 2 is enough, because 2 passes the mask of 3 and so causes
            // every value to be reapplied.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Other ids return false.
            case BR.style:
                // A wrong type here fails the cast with a ClassCastException; null casts fine and
                // is stored as no style.
                setStyle((GridLayoutStyle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStyle(GridLayoutStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // Only bit 1 is added; the values reach the grid on the next executeBindings, not
            // during this call.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public GridLayoutStyle getStyle() {
        return this.mStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; edits made inside the style
        // object itself need another setStyle to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared inside one lock, so a concurrent setStyle's bit survives for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Null-style defaults: counts, sizes, gravity, weight and padding are 0, drawables are
        // null, and visibility is 0, which equals View.VISIBLE.
        int styleMaxRows = 0;
        float stylePaddingTop = 0.0f;
        float stylePaddingBottom = 0.0f;
        int styleVisibility = 0;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        Drawable styleForeground = null;
        Drawable styleBackground = null;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        int styleMaxColumns = 0;
        GridLayoutStyle style = this.mStyle;
        float stylePaddingRight = 0.0f;
        int styleLayoutGravity = 0;
        // Mask 3 is bit 1 or bit 2; e.g. flags 2 from invalidateAll give 2 & 3 = 2, so a non-null
        // style's getters are all read.
        if ((3 & dirtyFlags) != 0 && style != null) {
            styleMaxRows = style.getMaxRows();
            stylePaddingTop = style.getPaddingTop();
            stylePaddingBottom = style.getPaddingBottom();
            styleVisibility = style.getVisibility();
            stylePaddingLeft = style.getPaddingLeft();
            styleWeight = style.getWeight();
            styleForeground = style.getForeground();
            styleBackground = style.getBackground();
            styleWidth = style.getWidth();
            styleHeight = style.getHeight();
            styleMaxColumns = style.getMaxColumns();
            stylePaddingRight = style.getPaddingRight();
            styleLayoutGravity = style.getLayoutGravity();
        }
        if ((3 & dirtyFlags) != 0) {
            CustomBindings.setLayoutWidth(this.grid, styleWidth);
            CustomBindings.setLayoutHeight(this.grid, styleHeight);
            CustomBindings.setLayoutGravity(this.grid, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.grid, styleWeight);
            ViewBindingAdapter.setBackground(this.grid, styleBackground);
            this.grid.setVisibility(styleVisibility);
            // Column count is set from getMaxColumns before padding, and row count from getMaxRows
            // after it; with a null style both receive 0.
            this.grid.setColumnCount(styleMaxColumns);
            CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
            CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
            this.grid.setRowCount(styleMaxRows);
            // setForeground is called only on API 23 and above; older builds skip the foreground.
            if (getBuildSdkInt() >= 23) {
                this.grid.setForeground(styleForeground);
            }
        }
    }

    public static GridLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GridLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GridLayoutUiBinding) DataBindingUtil.inflate(inflater, R.layout.grid_layout_ui, root, attachToRoot, bindingComponent);
    }

    public static GridLayoutUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GridLayoutUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root is inflated without parent layout params before bind
        // checks its tag.
        return bind(inflater.inflate(R.layout.grid_layout_ui, null, false), bindingComponent);
    }

    public static GridLayoutUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GridLayoutUiBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException reports the tag
        // actually found.
        if ("layout/grid_layout_ui_0".equals(view.getTag())) {
            return new GridLayoutUiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
