/*
 * Drives a single TextView, the root of text_ui, from a TextStyle. inflate or bind produces the
 * binding, and setStyle or setVariable hands in a style, marks bit 0x1 and asks for a rebind.
 * executeBindings then reads the style's layout values, padding and foreground, as well as its
 * text settings (strike-through, line limits, gravity, ellipsize, typeface style, size and
 * colour). It writes them all to the label in one pass. The label's text itself is never set here.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TextViewBindings;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class TextUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView textLabel;
    private TextStyle mStyle;

    /**
     * Bit 0x1 records a new style and bit 0x2 a full invalidation; executeBindings tests both with
     * the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 0 given to the superclass means no observable fields are tracked, so onFieldChange is
     * never given a field to react to. After mapping, the label's layout tag is cleared, since
     * bind has already checked it.
     */
    public TextUiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textLabel = (TextView) bindings[0];
        this.textLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
     * Only BR.style is handled; other ids return false. A null value is accepted and sets every
     * attribute back to its default on the next pass.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.style :
                setStyle((TextStyle) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Example: once a pass has run, the flags are 0. This call makes them 1, and 1 & 0x3 is
     * nonzero, so the next pass reapplies all twenty attributes.
     */
    public void setStyle(TextStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    public TextStyle getStyle() {
        return mStyle;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under one lock keeps a concurrent setStyle from being lost;
        // its bit survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values applied when mStyle is null: zero sizes, padding, weight, text
        // size, colour and line counts, no drawables, and false strike-through.
        float styleHeight = 0;
        int styleLayoutGravity = 0;
        float stylePaddingLeft = 0;
        float stylePaddingBottom = 0;
        Drawable styleForeground = null;
        float stylePaddingRight = 0;
        Drawable styleBackground = null;
        float stylePaddingTop = 0;
        float styleWidth = 0;
        float styleWeight = 0;
        int styleVisibility = 0;
        boolean styleStrikeThrough = false;
        int styleMinLines = 0;
        int styleGravity = 0;
        TextStyle style = mStyle;
        // A null TruncateAt, which is also used when the style is null, turns ellipsizing off on
        // the TextView.
        TextUtils.TruncateAt styleEllipsize = null;
        int styleTextStyle = 0;
        int styleMaxLines = 0;
        int styleTextSize = 0;
        int styleTextColor = 0;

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
                // read style.weight
                styleWeight = style.getWeight();
                // read style.visibility
                styleVisibility = style.getVisibility();
                // read style.strikeThrough
                styleStrikeThrough = style.getStrikeThrough();
                // read style.minLines
                styleMinLines = style.getMinLines();
                // read style.gravity
                styleGravity = style.getGravity();
                // read style.ellipsize
                styleEllipsize = style.getEllipsize();
                // read style.textStyle
                styleTextStyle = style.getTextStyle();
                // read style.maxLines
                styleMaxLines = style.getMaxLines();
                // read style.textSize
                styleTextSize = style.getTextSize();
                // read style.textColor
                styleTextColor = style.getTextColor();
            }
        }
        // Everything read above is applied only here, so the label never mixes values from two
        // style objects.
        if ((dirtyFlags & 0x3L) != 0) {

            // Strike-through goes through TextViewBindings, while size and typeface style go
            // through CustomBindings and the rest through the TextView setters.
            TextViewBindings.setStrikeThrough(this.textLabel, styleStrikeThrough);
            CustomBindings.setLayoutWidth(this.textLabel, styleWidth);
            CustomBindings.setLayoutHeight(this.textLabel, styleHeight);
            CustomBindings.setLayoutGravity(this.textLabel, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.textLabel, styleWeight);
            ViewBindingAdapter.setBackground(this.textLabel, styleBackground);
            this.textLabel.setEllipsize(styleEllipsize);
            this.textLabel.setGravity(styleGravity);
            this.textLabel.setMaxLines(styleMaxLines);
            this.textLabel.setMinLines(styleMinLines);
            this.textLabel.setTextColor(styleTextColor);
            CustomBindings.setTextSize(this.textLabel, styleTextSize);
            CustomBindings.setTextStyle(this.textLabel, styleTextStyle);
            this.textLabel.setVisibility(styleVisibility);

            // Padding is set after the background, as setting a background drawable that has
            // padding can replace the view's padding.
            CustomBindings.setPaddingBottom(this.textLabel, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.textLabel, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.textLabel, stylePaddingRight);
            CustomBindings.setPaddingTop(this.textLabel, stylePaddingTop);
            // setForeground is only available on a View from API 23
            if(getBuildSdkInt() >= 23) {
            	// On older builds the foreground read from the style is left unused.
            	this.textLabel.setForeground(styleForeground);
            }
        }
    }
    public static TextUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TextUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TextUiBinding>inflate(inflater, R.layout.text_ui, root, attachToRoot, bindingComponent);
    }
    public static TextUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root is inflated with no parent and then passed through the tag check in bind.
     */
    public static TextUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.text_ui, null, false), bindingComponent);
    }
    public static TextUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Requires the text_ui root tag on the view; any other tag, or none, throws RuntimeException
     * and no binding is made.
     */
    public static TextUiBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/text_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextUiBinding(bindingComponent, view);
    }
}
