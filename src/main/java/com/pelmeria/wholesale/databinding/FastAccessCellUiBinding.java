/*
 * Applies a fast access cell's model and style to its layout: a cell, a rounded image inside a
 * container, and a text below. setModel and setStyle each store their object, set their own dirty
 * bit and request a rebind. executeBindings then applies only the groups whose bits are set. Model
 * values go to the image drawable and the text, and style values go to tint, corner radius, text
 * color and text size. The dirty flags, read and cleared under the object's monitor, are the state
 * shared between the setters and executeBindings.
 */
package com.pelmeria.wholesale.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellModel;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellStyle;

public class FastAccessCellUiBinding extends ViewDataBinding {

    /**
     * Bit 0x1 marks the model, 0x2 the style and 0x4 a full rebind. The initial -1 keeps
     * everything pending until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1;

    // views
    public final android.widget.LinearLayout cell;
    public final com.pelmeria.android.common.widget.RoundedImageView image;
    public final android.widget.FrameLayout imageContainer;
    public final android.widget.TextView textBelowImage;

    // variables
    private FastAccessCellModel mModel;
    private FastAccessCellStyle mStyle;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image container has an id but no bound values, so it is mapped by id to slot 3.
        // Unlike the other views, its tag is not cleared in the constructor.
        sViewsWithIds.put(R.id.image_container, 3);
    }

    public FastAccessCellUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the cell, 1 the image, 2 the text and 3 the id-mapped container.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.cell = ((android.widget.LinearLayout) bindings[0]);
        this.cell.setTag(null);
        this.image = ((com.pelmeria.android.common.widget.RoundedImageView) bindings[1]);
        this.image.setTag(null);
        this.imageContainer = ((android.widget.FrameLayout) bindings[3]);
        this.textBelowImage = ((android.widget.TextView) bindings[2]);
        this.textBelowImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks 0x5 and 0x6, so the next pass reapplies the model values
            // and the style values.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            // The casts throw if the wrong type is
            // passed.
            case BR.model:
                setModel((FastAccessCellModel) variable);
                break;
            case BR.style:
                setStyle((FastAccessCellStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(FastAccessCellModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // With only this bit set, 0x1 & 0x5 is nonzero while 0x1 & 0x6 is zero, so only the
            // image drawable and the text are rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public FastAccessCellModel getModel() {
        return mModel;
    }

    public void setStyle(FastAccessCellStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // With only this bit set, 0x2 & 0x6 is nonzero and 0x2 & 0x5 is zero, so the image
            // content and the text stay untouched while tint, radius, color and size are
            // reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public FastAccessCellStyle getStyle() {
        return mStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setter that runs afterwards
            // marks its bit anew and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleTextColor = 0;
        int styleImageTint = 0;
        com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellModel Model = mModel;
        float styleCornerRadius = 0f;
        int styleTextSize = 0;
        android.graphics.drawable.Drawable modelIconResId = null;
        com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellStyle Style = mStyle;
        java.lang.String modelTitleResId = null;

        // A null model leaves the drawable and the text null, and they are still applied below,
        // which blanks the image and the text.
        if ((dirtyFlags & 0x5L) != 0) {
            if (Model != null) {
                // read Model.iconResId
                modelIconResId = Model.getIconResId();
                // read Model.titleResId
                modelTitleResId = Model.getTitleResId();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null style leaves tint, text color and text size at 0 and the corner radius at 0f,
            // and those zeros are still applied below.
            if (Style != null) {
                // read Style.textColor
                styleTextColor = Style.getTextColor();
                // read Style.imageTint
                styleImageTint = Style.getImageTint();
                // read Style.cornerRadius
                styleCornerRadius = Style.getCornerRadius();
                // read Style.textSize
                styleTextSize = Style.getTextSize();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, modelIconResId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textBelowImage, modelTitleResId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.image, styleImageTint);
            com.pelmeria.android.style.CustomBindings.setCornerRadius(this.image, styleCornerRadius);
            this.textBelowImage.setTextColor(styleTextColor);
            com.pelmeria.android.style.CustomBindings.setTextSize(this.textBelowImage, styleTextSize);
        }
    }
    public static FastAccessCellUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FastAccessCellUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FastAccessCellUiBinding)DataBindingUtil.inflate(inflater, R.layout.fast_access_cell_ui, root, attachToRoot, bindingComponent);
    }
    public static FastAccessCellUiBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FastAccessCellUiBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout detached from any parent and then goes through bind, so the tag
        // check applies.
        return bind(inflater.inflate(R.layout.fast_access_cell_ui, null, false), bindingComponent);
    }
    public static FastAccessCellUiBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FastAccessCellUiBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the found tag when the view was not inflated from
        // this layout.
        if (!"layout/fast_access_cell_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FastAccessCellUiBinding(bindingComponent, view);
    }
}
