/*
 * Applies a grid style to the grid layout's container view and grid view. setStyle stores the
 * style, sets its dirty bit and requests a rebind. executeBindings then reads the column count,
 * both spacings, four paddings and the background from the style. It sets everything except the
 * background on the grid, and the background on the container. The dirty flags, guarded by the
 * object's monitor, are shared between the setter and executeBindings, and bind refuses views
 * whose tag does not belong to this layout.
 */
package com.pelmeria.wholesale.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.View;

import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.gridlayout.GridStyle;

public class GridUiBinding extends ViewDataBinding {

    /**
     * Bit 0x1 marks a style change and 0x2 a full rebind. The initial -1 is replaced by 0x2 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    // views
    public final com.pelmeria.android.common.widget.StableGridView grid;
    public final android.widget.FrameLayout gridContainer;

    // variables
    private GridStyle mStyle;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GridUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two views: index 0 is the container and index 1 is the grid, which the assignments below
        // read in reverse order.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.grid = ((com.pelmeria.android.common.widget.StableGridView) bindings[1]);
        this.grid.setTag(null);
        this.gridContainer = ((android.widget.FrameLayout) bindings[0]);
        this.gridContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any bit set by an earlier setStyle is dropped, but 0x2 alone passes the 0x3 mask, so
            // no value is skipped.
            mDirtyFlags = 0x2L;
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

            // Only the style is accepted; other ids return false.
            case BR.style:
                setStyle((GridStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(GridStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // OR-ing keeps a queued 0x2, so a pending full rebind is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public GridStyle getStyle() {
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
            // The flags are read and cleared in one locked step, so a setStyle after this point
            // sets its bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        com.pelmeria.wholesale.component.gridlayout.GridStyle Style = mStyle;
        float styleHorizontalSpacing = 0f;
        int styleColumnCount = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleVerticalSpacing = 0f;
        float stylePaddingRight = 0f;

        // Both bits fall under mask 0x3, so either a new style or a full rebind reads every value.
        // With a null style all the numbers stay 0 and the background stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Style != null) {
                // read Style.paddingTop
                stylePaddingTop = Style.getPaddingTop();
                // read Style.paddingBottom
                stylePaddingBottom = Style.getPaddingBottom();
                // read Style.paddingLeft
                stylePaddingLeft = Style.getPaddingLeft();
                // read Style.horizontalSpacing
                styleHorizontalSpacing = Style.getHorizontalSpacing();
                // read Style.columnCount
                styleColumnCount = Style.getColumnCount();
                // read Style.background
                styleBackground = Style.getBackground();
                // read Style.verticalSpacing
                styleVerticalSpacing = Style.getVerticalSpacing();
                // read Style.paddingRight
                stylePaddingRight = Style.getPaddingRight();
            }
        }
        // The same mask guards the writes, so the values read above are applied together. For a
        // null style that includes the zero defaults, which set 0 columns and a null background.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setHorizontalSpacing(this.grid, styleHorizontalSpacing);
            this.grid.setNumColumns(styleColumnCount);
            com.pelmeria.android.style.CustomBindings.setVerticalSpacing(this.grid, styleVerticalSpacing);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
            ViewBindingAdapter.setBackground(this.gridContainer, styleBackground);
        }
    }
    public static GridUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GridUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binding for this layout id, and the result is cast
        // to this class.
        return (GridUiBinding)DataBindingUtil.inflate(inflater, R.layout.grid_ui, root, attachToRoot, bindingComponent);
    }
    public static GridUiBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GridUiBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached and then checked by bind.
        return bind(inflater.inflate(R.layout.grid_ui, null, false), bindingComponent);
    }
    public static GridUiBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GridUiBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from any other layout fails with a RuntimeException that names the tag it found.
        if (!"layout/grid_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GridUiBinding(bindingComponent, view);
    }
}
