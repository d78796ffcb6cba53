/*
 * Binds a LinearLayoutStyle to the single LinearLayout of the linear_layout_ui layout. It sets
 * size, gravity, weight, background, clipping, orientation, visibility, padding and, on newer
 * platforms, foreground. inflate and bind create the binding. setStyle stores the style, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and rewrites every property from the one style snapshot. The constructor schedules a
 * first rebind, so the view is written once even before any style is given.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.BR;

public class LinearLayoutUiBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.LinearLayout linearLayout;
  // variables
  private LinearLayoutStyle mStyle;
  /**
   * The constructor overwrites the -1 with 0x2 through invalidateAll. After that, 0 means nothing
   * is pending, and any nonzero value makes hasPendingBindings true.
   */
  private long mDirtyFlags = -1L;

  public LinearLayoutUiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The count of 1 matches a layout with one bound view, so bindings[0] is the LinearLayout.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.linearLayout = (android.widget.LinearLayout) bindings[0];
    this.linearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the whole mask with the full-refresh bit. A pending 0x1 can be dropped safely,
        // since 0x2 also rereads the current style.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Becomes false only after executeBindings has cleared the mask, or before construction
        // sets it.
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
      // A value of another type than LinearLayoutStyle throws
      // ClassCastException here.
      case BR.style :
        setStyle((LinearLayoutStyle) variable);
        break;
        default :
            variableSet = false;
            break;
    }    return variableSet;
  }

  /**
   * A null style is accepted. The next rebind then turns off both clip flags, sets horizontal
   * orientation (0) and no gravity (0), leaves the layout visible, and passes zero sizes, weight
   * and padding to the custom binding helpers.
   */
  public void setStyle(LinearLayoutStyle Style) {
    this.mStyle = Style;
    synchronized(this) {
        // An OR keeps a pending 0x2. For example, a setStyle right after construction turns 0x2
        // into 0x3, and either value makes executeBindings apply the style.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.style);
    super.requestRebind();
  }

  public LinearLayoutStyle getStyle() {
    return mStyle;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered. Style changes reach the view only
    // through setStyle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Clearing in the same locked block as the read means a later setStyle sets a fresh bit
        // and asks for its own rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int StyleGravity = 0;
    float StylePaddingTop = 0.0f;
    float StylePaddingBottom = 0.0f;
    int StyleVisibility = 0;
    float StylePaddingLeft = 0.0f;
    float StyleWeight = 0.0f;
    android.graphics.drawable.Drawable StyleForeground = null;
    boolean StyleClipToPadding = false;
    int StyleOrientation = 0;
    android.graphics.drawable.Drawable StyleBackground = null;
    float StyleWidth = 0.0f;
    float StyleHeight = 0.0f;
    // variables
    com.pelmeria.android.ui.layout.linear.LinearLayoutStyle Style = mStyle;
    float StylePaddingRight = 0.0f;
    int StyleLayoutGravity = 0;
    boolean StyleClipChildren = false;

    // The mask has only two bits, and either one causes every getter to be called again.
    if ((dirtyFlags & 0x3L) != 0) {

      if (Style != null) {
        // read Style.gravity
        StyleGravity = Style.getGravity();
        // read Style.paddingTop
        StylePaddingTop = Style.getPaddingTop();
        // read Style.paddingBottom
        StylePaddingBottom = Style.getPaddingBottom();
        // read Style.visibility
        StyleVisibility = Style.getVisibility();
        // read Style.paddingLeft
        StylePaddingLeft = Style.getPaddingLeft();
        // read Style.weight
        StyleWeight = Style.getWeight();
        // read Style.foreground
        StyleForeground = Style.getForeground();
        // read Style.clipToPadding
        StyleClipToPadding = Style.getClipToPadding();
        // read Style.orientation
        StyleOrientation = Style.getOrientation();
        // read Style.background
        StyleBackground = Style.getBackground();
        // read Style.width
        StyleWidth = Style.getWidth();
        // read Style.height
        StyleHeight = Style.getHeight();
        // read Style.paddingRight
        StylePaddingRight = Style.getPaddingRight();
        // read Style.layoutGravity
        StyleLayoutGravity = Style.getLayoutGravity();
        // read Style.clipChildren
        StyleClipChildren = Style.getClipChildren();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.linearLayout, StyleWidth);
        com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.linearLayout, StyleHeight);
        com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.linearLayout, StyleLayoutGravity);
        com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.linearLayout, StyleWeight);
        android.databinding.adapters.ViewBindingAdapter.setBackground(this.linearLayout, StyleBackground);
        // Both clip flags come straight from the style, so false lets children draw outside the
        // layout's bounds and padding.
        this.linearLayout.setClipChildren(StyleClipChildren);
        this.linearLayout.setClipToPadding(StyleClipToPadding);
        this.linearLayout.setGravity(StyleGravity);
        // Orientation is passed through without checks. Getters that return the default 0 give a
        // horizontal layout.
        this.linearLayout.setOrientation(StyleOrientation);
        this.linearLayout.setVisibility(StyleVisibility);
        com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.linearLayout, StylePaddingBottom);
        com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.linearLayout, StylePaddingLeft);
        com.pelmeria.android.style.CustomBindings.setPaddingRight(this.linearLayout, StylePaddingRight);
        com.pelmeria.android.style.CustomBindings.setPaddingTop(this.linearLayout, StylePaddingTop);
        // On devices below API 23, plain View has no setForeground, so the foreground value is
        // read but not used.
        if (getBuildSdkInt() >= 23) {
            this.linearLayout.setForeground(StyleForeground);
        }
    }
  }

  public static LinearLayoutUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LinearLayoutUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
      return android.databinding.DataBindingUtil.<LinearLayoutUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.linear_layout_ui, root, attachToRoot, bindingComponent);
  }
  public static LinearLayoutUiBinding inflate(android.view.LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LinearLayoutUiBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
      // Inflated without a parent and then checked by bind, which throws if the root's tag does
      // not match this layout.
      return bind(inflater.inflate(com.pelmeria.ifxshop.R.layout.linear_layout_ui, null, false), bindingComponent);
  }
  public static LinearLayoutUiBinding bind(android.view.View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LinearLayoutUiBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
      // The tag is placed on the layout's root by the data-binding build. A view with a null or
      // different tag is refused.
      if (!"layout/linear_layout_ui_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new LinearLayoutUiBinding(bindingComponent, view);
  }
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
