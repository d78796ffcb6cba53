/*
 * Applies a FrameLayoutStyle to a layout whose only view is its root FrameLayout. A style passed
 * through setStyle or setVariable is stored and flagged dirty, and a rebind is requested.
 * executeBindings then clears the flags under the lock, reads every style getter once and pushes
 * size, gravity, weight, background, visibility, padding and, on API 23 and up, foreground onto
 * that same frame. inflate and bind are the entry points, and bind insists on the layout's own
 * root tag.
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
import android.widget.FrameLayout;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class FrameLayoutUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout frameLayout;
    private FrameLayoutStyle mStyle;
    /**
     * Bit 1 marks a new style, bit 2 a full invalidation; the constructor's invalidateAll
     * overwrites this -1 start value with 2.
     */
    private long mDirtyFlags = -1;

    public FrameLayoutUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout maps to a single view, so index 0 is both the root and the frame that all
        // style values land on.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the frame receives values even if no style is ever set; with
        // a null style those are the defaults.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 2 instead of OR-ing loses nothing, since bit 2 alone satisfies the
            // mask of 3 used in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after every setStyle or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Other ids return false and leave this binding untouched.
            case BR.style:
                setStyle((FrameLayoutStyle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStyle(FrameLayoutStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // Marks only the style bit; notifyPropertyChanged informs listeners of BR.style and
            // requestRebind queues the view update.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public FrameLayoutStyle getStyle() {
        return this.mStyle;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so changes made inside a style object are not
        // applied until setStyle or invalidateAll runs again.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so a setStyle racing with this pass leaves
            // its bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With a null style these defaults are applied: zero size, gravity, weight and padding,
        // null background and foreground, and visibility 0, i.e. View.VISIBLE.
        float stylePaddingTop = 0.0f;
        float stylePaddingBottom = 0.0f;
        int styleVisibility = 0;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        Drawable styleForeground = null;
        Drawable styleBackground = null;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        FrameLayoutStyle style = this.mStyle;
        float stylePaddingRight = 0.0f;
        int styleLayoutGravity = 0;
        // Mask 3 selects bits 1 and 2; e.g. flags 1 after setStyle give 1 & 3 = 1, so the getters
        // are read, while a null style skips them.
        if ((3 & dirtyFlags) != 0 && style != null) {
            stylePaddingTop = style.getPaddingTop();
            stylePaddingBottom = style.getPaddingBottom();
            styleVisibility = style.getVisibility();
            stylePaddingLeft = style.getPaddingLeft();
            styleWeight = style.getWeight();
            styleForeground = style.getForeground();
            styleBackground = style.getBackground();
            styleWidth = style.getWidth();
            styleHeight = style.getHeight();
            stylePaddingRight = style.getPaddingRight();
            styleLayoutGravity = style.getLayoutGravity();
        }
        if ((3 & dirtyFlags) != 0) {
            CustomBindings.setLayoutWidth(this.frameLayout, styleWidth);
            CustomBindings.setLayoutHeight(this.frameLayout, styleHeight);
            CustomBindings.setLayoutGravity(this.frameLayout, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.frameLayout, styleWeight);
            // ViewBindingAdapter picks the background setter for the running SDK; a null drawable
            // removes the background.
            ViewBindingAdapter.setBackground(this.frameLayout, styleBackground);
            this.frameLayout.setVisibility(styleVisibility);
            CustomBindings.setPaddingBottom(this.frameLayout, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.frameLayout, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.frameLayout, stylePaddingRight);
            CustomBindings.setPaddingTop(this.frameLayout, stylePaddingTop);
            // The foreground is set only on API level 23 or later; below that the style's
            // foreground has no effect here.
            if (getBuildSdkInt() >= 23) {
                this.frameLayout.setForeground(styleForeground);
            }
        }
    }

    public static FrameLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FrameLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FrameLayoutUiBinding) DataBindingUtil.inflate(inflater, R.layout.frame_layout_ui, root, attachToRoot, bindingComponent);
    }

    public static FrameLayoutUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FrameLayoutUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs bind's tag check on the new root.
        return bind(inflater.inflate(R.layout.frame_layout_ui, null, false), bindingComponent);
    }

    public static FrameLayoutUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrameLayoutUiBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws a
        // RuntimeException that prints the tag.
        if ("layout/frame_layout_ui_0".equals(view.getTag())) {
            return new FrameLayoutUiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
