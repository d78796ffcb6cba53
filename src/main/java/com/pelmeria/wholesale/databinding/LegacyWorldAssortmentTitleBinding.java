/*
 * Applies three style objects, two text styles and one image style, to the views of the
 * legacy_world_assortment_title layout through Android data binding. Each setter stores its style,
 * sets one dirty bit under the object's lock and requests a rebind. executeBindings then takes a
 * snapshot of the bits and clears them, reads only the styles whose bit or the invalidate-all bit
 * is set, and pushes the values onto the views. The views come from one mapBindings pass in the
 * constructor, and the static inflate and bind factories all end up building the binding from a
 * root view whose tag has been checked.
 */
package com.pelmeria.wholesale.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;

@SuppressWarnings("unchecked,deprecation")
public class LegacyWorldAssortmentTitleBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts; it is passed straight to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the array
     * returned by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // catalog_all takes slot 4, the last of the five slots the constructor requests, so it has
        // no binding expressions of its own.
        sViewsWithIds.put(R.id.catalog_all, 4);
    }
    // views
    public final android.widget.LinearLayout catalogAll;
    /**
     * Slot 1; receives every titleStyle value except top padding.
     */
    public final android.widget.TextView catalogLabel;
    /**
     * Slot 0, the root view; it receives only the title style's top padding.
     */
    private final android.widget.RelativeLayout titleLayout;
    /**
     * Slot 2; styled from actionStyle.
     */
    private final android.widget.TextView actionLabel;
    /**
     * Slot 3; only its padding and tint are bound, from chevronStyle.
     */
    private final android.widget.ImageView chevronView;
    // variables
    private com.pelmeria.android.ui.text.TextStyle mActionStyle;
    private com.pelmeria.android.ui.image.ImageStyle mChevronStyle;
    /**
     * Each style field pairs with one dirty bit (action 0x1, chevron 0x2, title 0x4); a null style
     * is still bound, as zeros and nulls.
     */
    private com.pelmeria.android.ui.text.TextStyle mTitleStyle;

    public LegacyWorldAssortmentTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 means the binding observes no local fields, which is why onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 to 3 are the views with binding expressions, and 4 comes
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.catalogAll = (android.widget.LinearLayout) bindings[4];
        this.catalogLabel = (android.widget.TextView) bindings[1];
        // Each located view has its tag cleared once the array is filled, so the tag that marked
        // it for binding does not stay on the view.
        this.catalogLabel.setTag(null);
        this.titleLayout = (android.widget.RelativeLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.actionLabel = (android.widget.TextView) bindings[2];
        this.actionLabel.setTag(null);
        this.chevronView = (android.widget.ImageView) bindings[3];
        this.chevronView.setTag(null);
        // Marks the root as belonging to this binding.
        setRootTag(root);
        // Forces a first full pass, so the views get the null-style defaults even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: any pending bits, including the all-ones value from the field
        // initializer, are replaced by 0x8 alone.
        synchronized(this) {
                // 0x8 lies inside every group mask (0x8 & 0x9, 0x8 & 0xa and 0x8 & 0xc are all
                // nonzero), so all three groups run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids are the generated BR ids of actionStyle, chevronStyle and titleStyle; any other
     * id returns false so the caller can tell the variable does not belong to this layout. A value
     * of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.actionStyle == variableId) {
            setActionStyle((com.pelmeria.android.ui.text.TextStyle) variable);
        }
        else if (BR.chevronStyle == variableId) {
            setChevronStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
        }
        else if (BR.titleStyle == variableId) {
            setTitleStyle((com.pelmeria.android.ui.text.TextStyle) variable);
        }
        else {
            // The id matched none of this layout's three variables, so nothing was stored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting a style to the same object still sets the bit and rebinds; there is no equality
     * check.
     */
    public void setActionStyle(com.pelmeria.android.ui.text.TextStyle ActionStyle) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mActionStyle = ActionStyle;
        synchronized(this) {
            // For example, setActionStyle then setTitleStyle leaves 0x5, so the action group (0x5
            // & 0x9) and the title group (0x5 & 0xc) run, while chevron (0x5 & 0xa = 0) is
            // skipped.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for the actionStyle property before the rebind is
        // requested.
        notifyPropertyChanged(BR.actionStyle);
        super.requestRebind();
    }
    public com.pelmeria.android.ui.text.TextStyle getActionStyle() {
        return mActionStyle;
    }
    public void setChevronStyle(com.pelmeria.android.ui.image.ImageStyle ChevronStyle) {
        this.mChevronStyle = ChevronStyle;
        synchronized(this) {
            // Bit 0x2 selects only the chevron group through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chevronStyle);
        super.requestRebind();
    }
    public com.pelmeria.android.ui.image.ImageStyle getChevronStyle() {
        return mChevronStyle;
    }
    public void setTitleStyle(com.pelmeria.android.ui.text.TextStyle TitleStyle) {
        this.mTitleStyle = TitleStyle;
        synchronized(this) {
            // Bit 0x4 selects the title group through mask 0xc, which also covers the root's top
            // padding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleStyle);
        super.requestRebind();
    }
    public com.pelmeria.android.ui.text.TextStyle getTitleStyle() {
        return mTitleStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step; a setter that runs during binding
        // sets a fresh bit and asks for another pass instead of having its bit erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each style field is read once into a local so that one pass sees a single consistent
        // object.
        final com.pelmeria.android.ui.text.TextStyle actionStyle = mActionStyle;
        // These defaults are what a null style pushes onto the views: zero padding, size, lines,
        // gravity, weight, color and visibility, and null backgrounds and ellipsize.
        float actionStylePaddingRight = 0f;
        float chevronStylePaddingLeft = 0f;
        float chevronStylePaddingRight = 0f;
        int actionStyleTextSize = 0;
        float titleStylePaddingRight = 0f;
        int titleStyleTextStyle = 0;
        float titleStylePaddingTop = 0f;
        float chevronStylePaddingTop = 0f;
        int titleStyleVisibility = 0;
        int actionStyleTextStyle = 0;
        int chevronStyleTint = 0;
        float chevronStylePaddingBottom = 0f;
        android.text.TextUtils.TruncateAt actionStyleEllipsize = null;
        int actionStyleMinLines = 0;
        android.graphics.drawable.Drawable titleStyleBackground = null;
        android.graphics.drawable.Drawable actionStyleBackground = null;
        int titleStyleLayoutGravity = 0;
        float actionStylePaddingBottom = 0f;
        float actionStyleWeight = 0f;
        float titleStylePaddingLeft = 0f;
        float titleStyleWeight = 0f;
        int titleStyleTextSize = 0;
        android.text.TextUtils.TruncateAt titleStyleEllipsize = null;
        int titleStyleMaxLines = 0;
        int titleStyleTextColor = 0;
        int actionStyleMaxLines = 0;
        final com.pelmeria.android.ui.image.ImageStyle chevronStyle = mChevronStyle;
        int actionStyleLayoutGravity = 0;
        int actionStyleVisibility = 0;
        int actionStyleTextColor = 0;
        int titleStyleMinLines = 0;
        final com.pelmeria.android.ui.text.TextStyle titleStyle = mTitleStyle;
        float titleStylePaddingBottom = 0f;
        float actionStylePaddingLeft = 0f;

        // Mask 0x9 combines the action bit 0x1 with the invalidate-all bit 0x8; the other groups
        // use the same pattern.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null style the getters are skipped and the zero defaults above stay in
                // place.
                if (actionStyle != null) {
                    // read actionStyle.paddingRight
                    actionStylePaddingRight = actionStyle.getPaddingRight();
                    // read actionStyle.textSize
                    actionStyleTextSize = actionStyle.getTextSize();
                    // read actionStyle.textStyle
                    actionStyleTextStyle = actionStyle.getTextStyle();
                    // read actionStyle.ellipsize
                    actionStyleEllipsize = actionStyle.getEllipsize();
                    // read actionStyle.minLines
                    actionStyleMinLines = actionStyle.getMinLines();
                    // read actionStyle.background
                    actionStyleBackground = actionStyle.getBackground();
                    // read actionStyle.paddingBottom
                    actionStylePaddingBottom = actionStyle.getPaddingBottom();
                    // read actionStyle.weight
                    actionStyleWeight = actionStyle.getWeight();
                    // read actionStyle.maxLines
                    actionStyleMaxLines = actionStyle.getMaxLines();
                    // read actionStyle.layoutGravity
                    actionStyleLayoutGravity = actionStyle.getLayoutGravity();
                    // read actionStyle.visibility
                    actionStyleVisibility = actionStyle.getVisibility();
                    // read actionStyle.textColor
                    actionStyleTextColor = actionStyle.getTextColor();
                    // read actionStyle.paddingLeft
                    actionStylePaddingLeft = actionStyle.getPaddingLeft();
                }
        }
        // Mask 0xa: chevron bit 0x2 or invalidate-all 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                if (chevronStyle != null) {
                    // read chevronStyle.paddingLeft
                    chevronStylePaddingLeft = chevronStyle.getPaddingLeft();
                    // read chevronStyle.paddingRight
                    chevronStylePaddingRight = chevronStyle.getPaddingRight();
                    // read chevronStyle.paddingTop
                    chevronStylePaddingTop = chevronStyle.getPaddingTop();
                    // read chevronStyle.tint
                    chevronStyleTint = chevronStyle.getTint();
                    // read chevronStyle.paddingBottom
                    chevronStylePaddingBottom = chevronStyle.getPaddingBottom();
                }
        }
        // Mask 0xc: title bit 0x4 or invalidate-all 0x8.
        if ((dirtyFlags & 0xcL) != 0) {



                if (titleStyle != null) {
                    // read titleStyle.paddingRight
                    titleStylePaddingRight = titleStyle.getPaddingRight();
                    // read titleStyle.textStyle
                    titleStyleTextStyle = titleStyle.getTextStyle();
                    // read titleStyle.paddingTop
                    titleStylePaddingTop = titleStyle.getPaddingTop();
                    // read titleStyle.visibility
                    titleStyleVisibility = titleStyle.getVisibility();
                    // read titleStyle.background
                    titleStyleBackground = titleStyle.getBackground();
                    // read titleStyle.layoutGravity
                    titleStyleLayoutGravity = titleStyle.getLayoutGravity();
                    // read titleStyle.paddingLeft
                    titleStylePaddingLeft = titleStyle.getPaddingLeft();
                    // read titleStyle.weight
                    titleStyleWeight = titleStyle.getWeight();
                    // read titleStyle.textSize
                    titleStyleTextSize = titleStyle.getTextSize();
                    // read titleStyle.ellipsize
                    titleStyleEllipsize = titleStyle.getEllipsize();
                    // read titleStyle.maxLines
                    titleStyleMaxLines = titleStyle.getMaxLines();
                    // read titleStyle.textColor
                    titleStyleTextColor = titleStyle.getTextColor();
                    // read titleStyle.minLines
                    titleStyleMinLines = titleStyle.getMinLines();
                    // read titleStyle.paddingBottom
                    titleStylePaddingBottom = titleStyle.getPaddingBottom();
                }
        }
        // Reads and writes are split into separate blocks, so every value is gathered before any
        // view is touched; this block uses the same mask as the title read block.
        if ((dirtyFlags & 0xcL) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.catalogLabel, titleStyleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.catalogLabel, titleStyleWeight);
                // Goes through the data binding library's ViewBindingAdapter rather than calling
                // the view directly.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.catalogLabel, titleStyleBackground);
            this.catalogLabel.setEllipsize(titleStyleEllipsize);
            this.catalogLabel.setMaxLines(titleStyleMaxLines);
            this.catalogLabel.setMinLines(titleStyleMinLines);
            this.catalogLabel.setTextColor(titleStyleTextColor);
            com.pelmeria.android.style.CustomBindings.setTextSize(this.catalogLabel, titleStyleTextSize);
            com.pelmeria.android.style.CustomBindings.setTextStyle(this.catalogLabel, titleStyleTextStyle);
                // Visibility is passed through unchanged, so a null style leaves the label at 0,
                // which is View.VISIBLE.
                this.catalogLabel.setVisibility(titleStyleVisibility);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.catalogLabel, titleStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.catalogLabel, titleStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.catalogLabel, titleStylePaddingRight);
            // The title's top padding is applied to the root layout, not the label; the label gets
            // only the bottom, left and right padding.
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.titleLayout, titleStylePaddingTop);
        }
        // The action label gets the same attributes as the title label but no top padding
        // anywhere.
        if ((dirtyFlags & 0x9L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.actionLabel, actionStyleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.actionLabel, actionStyleWeight);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionLabel, actionStyleBackground);
            this.actionLabel.setEllipsize(actionStyleEllipsize);
            this.actionLabel.setMaxLines(actionStyleMaxLines);
            this.actionLabel.setMinLines(actionStyleMinLines);
            this.actionLabel.setTextColor(actionStyleTextColor);
            com.pelmeria.android.style.CustomBindings.setTextSize(this.actionLabel, actionStyleTextSize);
            com.pelmeria.android.style.CustomBindings.setTextStyle(this.actionLabel, actionStyleTextStyle);
                this.actionLabel.setVisibility(actionStyleVisibility);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.actionLabel, actionStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.actionLabel, actionStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.actionLabel, actionStylePaddingRight);
        }
        // The chevron gets padding on all four sides plus a tint.
        if ((dirtyFlags & 0xaL) != 0) {

            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.chevronView, chevronStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.chevronView, chevronStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.chevronView, chevronStylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.chevronView, chevronStylePaddingTop);
            // Tint 0 is what a null chevronStyle supplies.
            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.chevronView, chevronStyleTint);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the app-wide default binding component.
     */
    public static LegacyWorldAssortmentTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LegacyWorldAssortmentTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and returns this binding type for it.
        return (LegacyWorldAssortmentTitleBinding) DataBindingUtil.inflate(inflater, R.layout.legacy_world_assortment_title, root, attachToRoot, bindingComponent);
    }
    public static LegacyWorldAssortmentTitleBinding inflate(LayoutInflater inflater) {
        // Default component variant of the parentless inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LegacyWorldAssortmentTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so no layout params come from a container,
        // then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.legacy_world_assortment_title, null, false), bindingComponent);
    }
    public static LegacyWorldAssortmentTitleBinding bind(View view) {
        // Default component variant of bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LegacyWorldAssortmentTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag checked here; any other view, or one with a null
        // tag, is rejected before the constructor casts its children.
        if (!"layout/legacy_world_assortment_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds the binding directly, so each call maps the views again and starts with a full
        // invalidate.
        return new LegacyWorldAssortmentTitleBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): actionStyle
        flag 1 (0x2L): chevronStyle
        flag 2 (0x4L): titleStyle
        flag 3 (0x8L): null
    flag mapping end*/
}
