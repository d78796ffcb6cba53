/*
 * Applies a carousel style to the carousel layout's container view and its infinite cover flow
 * list. setStyle stores the style, sets a dirty bit and requests a rebind. executeBindings later
 * reads the background, foreground and spacing from the style and pushes them onto the two views.
 * The dirty flags, guarded by the object's monitor, tell executeBindings whether anything must be
 * applied, and bind rejects views whose tag does not name this layout.
 */
package com.pelmeria.wholesale.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.View;

import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;

public class CarouselUiBinding extends ViewDataBinding {

    /**
     * Bit 0x1 marks a style change and 0x2 a full rebind. Starting at -1 keeps every bit set until
     * the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    // views
    public final android.widget.RelativeLayout topNewsContainer;
    public final com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow topNewsList;

    // variables
    private CarouselStyle mStyle;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CarouselUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's two views into an array: index 0 is the container and index 1 is
        // the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.topNewsContainer = ((android.widget.RelativeLayout) bindings[0]);
        this.topNewsContainer.setTag(null);
        this.topNewsList = ((com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow) bindings[1]);
        this.topNewsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which passes the 0x3 mask, so the next pass
            // applies every style value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a binding pass is still owed.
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

            // Any other id is reported as not handled by returning
            // false.
            case BR.style:
                setStyle((CarouselStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(CarouselStyle Style) {
        this.mStyle = Style;
        synchronized (this) {
            // OR-ing keeps a queued 0x2, so a pending full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public CarouselStyle getStyle() {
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
            // Reading and clearing happen in one locked step, so a setStyle that lands after this
            // point sets its bit again and schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable styleForeground = null;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleSpacing = 0f;
        com.pelmeria.wholesale.component.world.carousel.CarouselStyle Style = mStyle;

        // Mask 0x3 covers both the style bit and the full-rebind bit. With a null style the
        // drawables stay null and the spacing 0, and those defaults are still applied below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Style != null) {
                // read Style.foreground
                styleForeground = Style.getForeground();
                // read Style.background
                styleBackground = Style.getBackground();
                // read Style.spacing
                styleSpacing = Style.getSpacing();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.topNewsContainer, styleBackground);
            com.pelmeria.android.style.CustomBindings.setSpacing(this.topNewsList, styleSpacing);
            // View.setForeground exists only from API 23, so on older builds the foreground is not
            // set.
            if (getBuildSdkInt() >= 23) {
                this.topNewsContainer.setForeground(styleForeground);
            }
        }
    }
    public static CarouselUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CarouselUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CarouselUiBinding)DataBindingUtil.inflate(inflater, R.layout.carousel_ui, root, attachToRoot, bindingComponent);
    }
    public static CarouselUiBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CarouselUiBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.carousel_ui, null, false), bindingComponent);
    }
    public static CarouselUiBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarouselUiBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here with a RuntimeException that names the tag it
        // found.
        if (!"layout/carousel_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarouselUiBinding(bindingComponent, view);
    }
}
