/*
 * Binds a ScrollStyle onto the ScrollView at the root of scroll_ui, using the same dirty-flag
 * cycle as the other style bindings. setStyle or invalidateAll sets a bit and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, reads the style's size, gravity,
 * weight, background, visibility and padding, and writes them all to the view. The view gets no
 * clipping or foreground here.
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
import android.widget.ScrollView;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class ScrollUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ScrollView scrollView;
    private ScrollStyle mStyle;

    /**
     * Shared by setStyle, invalidateAll, hasPendingBindings and executeBindings, and always
     * touched under the instance lock; 0 means nothing is waiting.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 from mapBindings is the root, so scrollView and the view passed as root are the same
     * object.
     */
    public ScrollUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2l;
        }
        requestRebind();
    }

    /**
     * True from any setStyle or invalidateAll until the next executeBindings clears the bits.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.style :
                setStyle((ScrollStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each call sets bit 0x1 even when the same style object is passed again, so every call causes
     * a full reapply.
     */
    public void setStyle(ScrollStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    public ScrollStyle getStyle() {
        return mStyle;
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

        // Defaults used when mStyle is null: zero width, height, weight and padding, no
        // background, gravity 0 and visibility 0.
        float styleHeight = 0;
        int styleLayoutGravity = 0;
        float stylePaddingLeft = 0;
        float stylePaddingBottom = 0;
        float stylePaddingRight = 0;
        Drawable styleBackground = null;
        float stylePaddingTop = 0;
        float styleWidth = 0;
        float styleWeight = 0;
        int styleVisibility = 0;
        // Read once so the read phase and the write phase see the same style, even if setStyle
        // replaces it meanwhile.
        ScrollStyle style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {



            if (style != null) {
                // read style.height
                styleHeight = style.getHeight();
                // read style.layoutGravity
                styleLayoutGravity = style.getLayoutGravity();
                // read style.paddingLeft
                stylePaddingLeft = style.getPaddingLeft();
                // read style.paddingBottom
                stylePaddingBottom = style.getPaddingBottom();
                // read style.paddingRight
                stylePaddingRight = style.getPaddingRight();
                // read style.background
                styleBackground = style.getBackground();
                // read style.paddingTop
                stylePaddingTop = style.getPaddingTop();
                // read style.width
                styleWidth = style.getWidth();
                // read style.weight
                styleWeight = style.getWeight();
                // read style.visibility
                styleVisibility = style.getVisibility();
            }
        }
        // Runs under the same mask as the read block, so values are only written when they were
        // also just read.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.scrollView, styleWidth);
            CustomBindings.setLayoutHeight(this.scrollView, styleHeight);
            CustomBindings.setLayoutGravity(this.scrollView, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.scrollView, styleWeight);
            ViewBindingAdapter.setBackground(this.scrollView, styleBackground);
            this.scrollView.setVisibility(styleVisibility);

            // Padding comes last so that a background with its own padding cannot override it.
            CustomBindings.setPaddingBottom(this.scrollView, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.scrollView, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.scrollView, stylePaddingRight);
            CustomBindings.setPaddingTop(this.scrollView, stylePaddingTop);
        }
    }
    public static ScrollUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ScrollUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ScrollUiBinding>inflate(inflater, R.layout.scroll_ui, root, attachToRoot, bindingComponent);
    }
    public static ScrollUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing a null parent leaves the root without parent layout params; bind then checks its
     * tag.
     */
    public static ScrollUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.scroll_ui, null, false), bindingComponent);
    }
    public static ScrollUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException when the view's tag does not name the scroll_ui root, null included.
     */
    public static ScrollUiBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/scroll_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScrollUiBinding(bindingComponent, view);
    }
}
