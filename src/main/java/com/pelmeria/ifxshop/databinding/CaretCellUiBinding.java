/*
 * Binds a CaretCellStyle to a three-view layout: a root LinearLayout, an inner container
 * LinearLayout and a caret ImageView. Callers obtain an instance through inflate or bind, then
 * hand it a style via setStyle or setVariable; each call sets a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the dirty bits under the object lock, copies every style
 * getter into locals and pushes them onto the views, so style changes reach the views only when a
 * rebind runs. The root gets size, gravity, weight, visibility and foreground, the container gets
 * padding, and the caret gets its own visibility.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class CaretCellUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView caret;
    public final LinearLayout container;
    private CaretCellStyle mStyle;
    private final LinearLayout rootView;
    /**
     * Bit 1 means the style changed and bit 2 means everything is invalid; the initial -1 is
     * replaced by 2 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CaretCellUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the three tagged views of the layout into an array: index 0 is the root, 1 the
        // container and 2 the caret.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.caret = (ImageView) bindings[2];
        // Tags are cleared once the views are captured, so the layout tags used for lookup do not
        // stay on the live views.
        this.caret.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing discards any pending style bit, which is harmless
            // because bit 2 alone already passes the mask of 3 in executeBindings.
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
            // Any other id returns false so the caller knows the variable was not
            // consumed.
            case BR.style:
                setStyle((CaretCellStyle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStyle(CaretCellStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // Setting bit 1 makes the next executeBindings apply the style; a null style is
            // accepted and resets the views to default values there.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public CaretCellStyle getStyle() {
        return this.mStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass was given 0 local field ids), so this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and zeroed in one lock, so a setStyle arriving during the view
            // updates sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Defaults used when style is null: zero padding, size, weight and gravity, a null
        // foreground, and visibility 0, which is View.VISIBLE.
        float stylePaddingTop = 0.0f;
        float stylePaddingBottom = 0.0f;
        int styleVisibility = 0;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        Drawable styleForeground = null;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        CaretCellStyle style = this.mStyle;
        int styleCaretVisibility = 0;
        float stylePaddingRight = 0.0f;
        int styleLayoutGravity = 0;
        // Mask 3 covers bit 1 (style set) and bit 2 (invalidate all); e.g. after construction the
        // flags are 2, so 2 & 3 = 2 and the style is read.
        if ((3 & dirtyFlags) != 0 && style != null) {
            stylePaddingTop = style.getPaddingTop();
            stylePaddingBottom = style.getPaddingBottom();
            styleVisibility = style.getVisibility();
            stylePaddingLeft = style.getPaddingLeft();
            styleWeight = style.getWeight();
            styleForeground = style.getForeground();
            styleWidth = style.getWidth();
            styleHeight = style.getHeight();
            styleCaretVisibility = style.getCaretVisibility();
            stylePaddingRight = style.getPaddingRight();
            styleLayoutGravity = style.getLayoutGravity();
        }
        // This second check has no null test, so a null style still writes the defaults onto the
        // views.
        if ((3 & dirtyFlags) != 0) {
            this.caret.setVisibility(styleCaretVisibility);
            CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.container, stylePaddingRight);
            CustomBindings.setPaddingTop(this.container, stylePaddingTop);
            CustomBindings.setLayoutWidth(this.rootView, styleWidth);
            CustomBindings.setLayoutHeight(this.rootView, styleHeight);
            CustomBindings.setLayoutGravity(this.rootView, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.rootView, styleWeight);
            this.rootView.setVisibility(styleVisibility);
            // View.setForeground exists only from API level 23, so on older builds the foreground
            // value is dropped.
            if (getBuildSdkInt() >= 23) {
                this.rootView.setForeground(styleForeground);
            }
        }
    }

    public static CaretCellUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CaretCellUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CaretCellUiBinding) DataBindingUtil.inflate(inflater, R.layout.caret_cell_ui, root, attachToRoot, bindingComponent);
    }

    public static CaretCellUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CaretCellUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no parent layout params
        // at inflation time, then validates it through bind.
        return bind(inflater.inflate(R.layout.caret_cell_ui, null, false), bindingComponent);
    }

    public static CaretCellUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CaretCellUiBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view, including one from a different
        // layout, raises a RuntimeException naming the tag found.
        if ("layout/caret_cell_ui_0".equals(view.getTag())) {
            return new CaretCellUiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
