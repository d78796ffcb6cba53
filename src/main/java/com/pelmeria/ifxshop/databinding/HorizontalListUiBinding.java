/*
 * Applies a HorizontalListStyle to a layout whose only view is a HorizontalListView. A style
 * handed to setStyle or setVariable is stored, marked dirty and followed by a rebind request.
 * executeBindings then takes and clears the dirty bits under the object lock, reads every getter
 * once, and sets size, gravity, background, clipping, visibility, divider width, padding and, on
 * API 23 and up, foreground on the list. It sets no layout weight. inflate and bind create
 * instances, and bind accepts only the layout's tagged root.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.HorizontalListView;
import com.pelmeria.android.component.list.HorizontalListStyle;
import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class HorizontalListUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final HorizontalListView horizontalList;
    private HorizontalListStyle mStyle;
    /**
     * Bit 1 is the style bit and bit 2 the invalidate-all bit; the constructor's invalidateAll
     * turns this -1 into 2.
     */
    private long mDirtyFlags = -1;

    public HorizontalListUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The lone mapped view at index 0 is the root list, which every style value targets.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.horizontalList = (HorizontalListView) bindings[0];
        this.horizontalList.setTag(null);
        setRootTag(root);
        // Ensures a first pass runs, applying the null-style defaults if setStyle has not been
        // called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 2 is enough, since 2 satisfies the mask of 3 and so every value is
            // reapplied.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means the list still lacks the latest values.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Other ids return false so callers can try elsewhere.
            case BR.style:
                setStyle((HorizontalListStyle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStyle(HorizontalListStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // Adds bit 1 only; the list changes on the next executeBindings, and a null style
            // there yields all defaults.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public HorizontalListStyle getStyle() {
        return this.mStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so property changes inside the style object reach
        // the list only through another setStyle or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read-and-clear happens under a single lock, so a setStyle arriving mid-pass keeps
            // its bit for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Null-style defaults: zero padding, divider width, size and gravity, null drawables, both
        // clip flags false, and visibility 0 (View.VISIBLE).
        float stylePaddingTop = 0.0f;
        float stylePaddingBottom = 0.0f;
        float styleDividerWidth = 0.0f;
        int styleVisibility = 0;
        float stylePaddingLeft = 0.0f;
        Drawable styleForeground = null;
        boolean styleClipToPadding = false;
        Drawable styleBackground = null;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        HorizontalListStyle style = this.mStyle;
        float stylePaddingRight = 0.0f;
        int styleLayoutGravity = 0;
        boolean styleClipChildren = false;
        // Mask 3 is bit 1 or bit 2; e.g. flags 1 after setStyle give 1 & 3 = 1, so a non-null
        // style's getters are read, while flags 0 would skip everything.
        if ((3 & dirtyFlags) != 0 && style != null) {
            stylePaddingTop = style.getPaddingTop();
            stylePaddingBottom = style.getPaddingBottom();
            styleDividerWidth = style.getDividerWidth();
            styleVisibility = style.getVisibility();
            stylePaddingLeft = style.getPaddingLeft();
            styleForeground = style.getForeground();
            styleClipToPadding = style.getClipToPadding();
            styleBackground = style.getBackground();
            styleWidth = style.getWidth();
            styleHeight = style.getHeight();
            stylePaddingRight = style.getPaddingRight();
            styleLayoutGravity = style.getLayoutGravity();
            styleClipChildren = style.getClipChildren();
        }
        if ((3 & dirtyFlags) != 0) {
            CustomBindings.setLayoutWidth(this.horizontalList, styleWidth);
            CustomBindings.setLayoutHeight(this.horizontalList, styleHeight);
            CustomBindings.setLayoutGravity(this.horizontalList, styleLayoutGravity);
            ViewBindingAdapter.setBackground(this.horizontalList, styleBackground);
            // With a null style both clip flags become false, so children are not clipped to the
            // list's bounds or padding.
            this.horizontalList.setClipChildren(styleClipChildren);
            this.horizontalList.setClipToPadding(styleClipToPadding);
            this.horizontalList.setVisibility(styleVisibility);
            // Divider width goes through CustomBindings as a float, like padding, and is 0 when no
            // style is set.
            CustomBindings.setDividerWidth(this.horizontalList, styleDividerWidth);
            CustomBindings.setPaddingBottom(this.horizontalList, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.horizontalList, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.horizontalList, stylePaddingRight);
            CustomBindings.setPaddingTop(this.horizontalList, stylePaddingTop);
            // Foreground is applied only from API level 23; earlier builds ignore it.
            if (getBuildSdkInt() >= 23) {
                this.horizontalList.setForeground(styleForeground);
            }
        }
    }

    public static HorizontalListUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HorizontalListUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HorizontalListUiBinding) DataBindingUtil.inflate(inflater, R.layout.horizontal_list_ui, root, attachToRoot, bindingComponent);
    }

    public static HorizontalListUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HorizontalListUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then runs bind's tag check.
        return bind(inflater.inflate(R.layout.horizontal_list_ui, null, false), bindingComponent);
    }

    public static HorizontalListUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HorizontalListUiBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; anything else throws a
        // RuntimeException naming the tag seen.
        if ("layout/horizontal_list_ui_0".equals(view.getTag())) {
            return new HorizontalListUiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
