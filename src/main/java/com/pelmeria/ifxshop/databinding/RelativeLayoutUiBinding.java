/*
 * Keeps one RelativeLayout, the root of the relative_layout_ui layout, in step with a
 * RelativeLayoutStyle. A caller gets an instance from inflate or bind, then passes a style through
 * setStyle or setVariable. Either call marks the binding dirty and asks the data binding framework
 * to rebind. The framework later runs executeBindings, which reads every style getter and pushes
 * size, gravity, weight, background, clipping, visibility, padding and foreground onto the view.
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
import android.widget.RelativeLayout;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class RelativeLayoutUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout relativeLayout;
    private RelativeLayoutStyle mStyle;

    /**
     * Bit 0x1 marks a new style and bit 0x2 marks a full invalidation, and executeBindings acts
     * when either is set. The starting -1 sets every bit, so the binding counts as pending until
     * the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 0 passed to the superclass means no observable fields are watched. mapBindings fills one
     * slot, the root itself. The root's layout tag is cleared only after bind has already checked
     * it.
     */
    public RelativeLayoutUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.relativeLayout = (RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags; 2 alone still passes the 0x3 mask, so a pending 0x1 is
     * not lost in effect.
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
     * Only BR.style is accepted; any other id returns false and changes nothing. A value of the
     * wrong type fails the cast with ClassCastException, while null is accepted and clears the
     * style.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.style :
                setStyle((RelativeLayoutStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the style before setting bit 0x1, so the pass that follows reads the new object.
     * Example: on a binding that has already run, the flags go from 0 to 1, and 1 & 0x3 is
     * nonzero, so every attribute is reapplied, not only the ones that changed.
     */
    public void setStyle(RelativeLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    public RelativeLayoutStyle getStyle() {
        return mStyle;
    }
    /**
     * Always false because no fields are watched: edits made inside a style object show only after
     * another setStyle or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a setStyle that arrives during the pass
     * leaves a fresh bit for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With a null style these defaults are applied as they stand: zero sizes, padding and
        // weight, null drawables, false clip flags and visibility 0 (View.VISIBLE).
        float styleHeight = 0;
        int styleLayoutGravity = 0;
        float stylePaddingLeft = 0;
        float stylePaddingBottom = 0;
        Drawable styleForeground = null;
        float stylePaddingRight = 0;
        Drawable styleBackground = null;
        float stylePaddingTop = 0;
        float styleWidth = 0;
        boolean styleClipChildren = false;
        boolean styleClipToPadding = false;
        float styleWeight = 0;
        int styleVisibility = 0;
        RelativeLayoutStyle style = mStyle;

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
                // read style.foreground
                styleForeground = style.getForeground();
                // read style.paddingRight
                stylePaddingRight = style.getPaddingRight();
                // read style.background
                styleBackground = style.getBackground();
                // read style.paddingTop
                stylePaddingTop = style.getPaddingTop();
                // read style.width
                styleWidth = style.getWidth();
                // read style.clipChildren
                styleClipChildren = style.getClipChildren();
                // read style.clipToPadding
                styleClipToPadding = style.getClipToPadding();
                // read style.weight
                styleWeight = style.getWeight();
                // read style.visibility
                styleVisibility = style.getVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.relativeLayout, styleWidth);
            CustomBindings.setLayoutHeight(this.relativeLayout, styleHeight);
            CustomBindings.setLayoutGravity(this.relativeLayout, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.relativeLayout, styleWeight);
            ViewBindingAdapter.setBackground(this.relativeLayout, styleBackground);
            this.relativeLayout.setClipChildren(styleClipChildren);
            this.relativeLayout.setClipToPadding(styleClipToPadding);
            this.relativeLayout.setVisibility(styleVisibility);

            // Padding is set after the background, since a background drawable with its own
            // padding can replace the view's padding when it is set.
            CustomBindings.setPaddingBottom(this.relativeLayout, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.relativeLayout, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.relativeLayout, stylePaddingRight);
            CustomBindings.setPaddingTop(this.relativeLayout, stylePaddingTop);
            // setForeground is only available on a View from API 23
            if(getBuildSdkInt() >= 23) {
            	this.relativeLayout.setForeground(styleForeground);
            }
        }
    }
    public static RelativeLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RelativeLayoutUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RelativeLayoutUiBinding>inflate(inflater, R.layout.relative_layout_ui, root, attachToRoot, bindingComponent);
    }
    public static RelativeLayoutUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no parent layout params, then goes through the tag
     * check in bind.
     */
    public static RelativeLayoutUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.relative_layout_ui, null, false), bindingComponent);
    }
    public static RelativeLayoutUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged as the root of relative_layout_ui. Any other tag, or none, raises
     * RuntimeException before a binding is built.
     */
    public static RelativeLayoutUiBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/relative_layout_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RelativeLayoutUiBinding(bindingComponent, view);
    }
}
