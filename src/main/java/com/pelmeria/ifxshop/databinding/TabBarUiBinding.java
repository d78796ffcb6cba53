/*
 * Applies a TabBarStyle to the TabLayout that forms the whole tab_bar_ui layout. Setting a style
 * marks bit 0x1 and requests a rebind. executeBindings then reads the mode, gravity and background
 * from the style and writes them to the TabLayout. Unlike the other style bindings, it sets no
 * size or padding.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.tab.TabBarStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class TabBarUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TabLayout layout;
    private TabBarStyle mStyle;

    /**
     * Bit 0x1 is set by setStyle and bit 0x2 by invalidateAll; the constructor leaves 2 so the
     * first pass always runs.
     */
    private long mDirtyFlags = -1L;

    public TabBarUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.layout = (TabLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also the route for reapplying a style whose getters now return different values, since edits
     * inside the style are not watched.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2l;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but BR.style; a non-TabBarStyle value fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.style :
                setStyle((TabBarStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The style is stored before the flag is set, so a pass triggered here cannot read the old
     * object.
     */
    public void setStyle(TabBarStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    public TabBarStyle getStyle() {
        return mStyle;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear under the lock means a style set during this pass raises a bit
        // for a later pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Left at 0, 0 and null when mStyle is null, and then written to the TabLayout as they
        // are.
        int styleMode = 0;
        int styleGravity = 0;
        Drawable styleBackground = null;
        TabBarStyle style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {



            if (style != null) {
                // read style.mode
                styleMode = style.getMode();
                // read style.gravity
                styleGravity = style.getGravity();
                // read style.background
                styleBackground = style.getBackground();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Background first, then tab gravity, then tab mode, each taken straight from the
            // style with no mapping.
            ViewBindingAdapter.setBackground(this.layout, styleBackground);
            this.layout.setTabGravity(styleGravity);
            this.layout.setTabMode(styleMode);
        }
    }
    public static TabBarUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TabBarUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TabBarUiBinding>inflate(inflater, R.layout.tab_bar_ui, root, attachToRoot, bindingComponent);
    }
    public static TabBarUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then checks the tag in bind before wrapping the view.
     */
    public static TabBarUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.tab_bar_ui, null, false), bindingComponent);
    }
    public static TabBarUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view's tag must equal the tab_bar_ui root tag, or a RuntimeException is thrown; a null
     * tag fails too.
     */
    public static TabBarUiBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/tab_bar_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabBarUiBinding(bindingComponent, view);
    }
}
