/*
 * Binds the view_pager_ui layout, whose root view is a ConfigurableViewPager, to a data-binding
 * object that declares no variables. The static inflate and bind methods create it, and the
 * constructor exposes the pager as a field. Because no variable or observable field is accepted, a
 * rebind only clears the dirty flags.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerUiBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.pelmeria.android.ui.viewpager.ConfigurableViewPager viewPager;

    private long mDirtyFlags = -1L;

    /**
     * Takes one view from the hierarchy, the pager at index 0, and clears the layout tag that bind
     * checked. invalidateAll then schedules the first binding pass.
     */
    public ViewPagerUiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.viewPager = (com.pelmeria.android.ui.viewpager.ConfigurableViewPager) bindings[0];
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 is the only pending state, since there are no variables to mark
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ViewPagerUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPagerUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewPagerUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.view_pager_ui, root, attachToRoot, bindingComponent);
    }
    public static ViewPagerUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPagerUiBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind receives the layout's root view directly.
        return bind(inflater.inflate(com.pelmeria.ifxshop.R.layout.view_pager_ui, null, false), bindingComponent);
    }
    public static ViewPagerUiBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the one the data-binding layout puts on its root, for
     * example a view from another layout, before the constructor clears that tag.
     */
    public static ViewPagerUiBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_pager_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPagerUiBinding(bindingComponent, view);
    }
}
