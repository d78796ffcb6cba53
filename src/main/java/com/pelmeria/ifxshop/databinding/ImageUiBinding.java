/*
 * Copies the settings of an ImageStyle onto the rounded image view of the image_ui layout: size,
 * gravity, weight, padding, size limits, corner radius, tint, background, foreground, scale type
 * and visibility. Callers get an instance from inflate or bind and then call setStyle. Each
 * setStyle call sets a dirty bit and asks the data-binding runtime for a rebind, which later runs
 * executeBindings. The lock guards only mDirtyFlags: setters and invalidateAll set bits, and
 * executeBindings takes and clears them in one step before it writes to the view.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.BR;

public class ImageUiBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final com.pelmeria.android.common.widget.RoundedImageView image;
  // variables
  private ImageStyle mStyle;
  /**
   * Bit 0x1 marks a style change and bit 0x2 marks a full refresh. The constructor's invalidateAll
   * replaces the -1 start value with 0x2, so the first rebind writes to the view even if setStyle
   * is never called.
   */
  private long mDirtyFlags = -1L;

  public ImageUiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.image = (com.pelmeria.android.common.widget.RoundedImageView) bindings[0];
    this.image.setTag(null);
    setRootTag(root);
    // Runs after the view fields are assigned, because the rebind it schedules reads this.image.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending style bit is dropped. Nothing is lost, because 0x2
        // alone already passes the 0x3 test in executeBindings and rereads the current style.
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch (variableId) {
      // Any other id returns false so the caller knows
      // this layout does not declare it.
      case BR.style :
        setStyle((ImageStyle) variable);
        break;
        default :
            variableSet = false;
            break;
    }    return variableSet;
  }

  /**
   * Passing null is allowed: the next rebind then writes zeros, nulls and false to every property
   * except the scale type, which keeps its old value.
   */
  public void setStyle(ImageStyle Style) {
    // Only the dirty bit below is written under the lock. executeBindings copies mStyle into a
    // local once, so every getter call in one rebind uses the same style object.
    this.mStyle = Style;
    synchronized(this) {
        // ORs so that a pending full-refresh bit survives. For example, 0x2 right after
        // construction becomes 0x3, and executeBindings treats 0x1, 0x2 and 0x3 alike.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.style);
    super.requestRebind();
  }

  public ImageStyle getStyle() {
    return mStyle;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this always reports no change. Only setStyle and
    // invalidateAll mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are read and cleared in one locked step. A setStyle that arrives while the rest of
        // this method runs sets a new bit and requests another rebind, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    float StylePaddingTop = 0.0f;
    int StyleTint = 0;
    float StylePaddingBottom = 0.0f;
    int StyleVisibility = 0;
    float StyleMaxWidth = 0.0f;
    float StylePaddingLeft = 0.0f;
    float StyleWeight = 0.0f;
    android.graphics.drawable.Drawable StyleForeground = null;
    android.graphics.drawable.Drawable StyleBackground = null;
    ImageView.ScaleType StyleScaleType = null;
    float StyleWidth = 0.0f;
    float StyleMaxHeight = 0.0f;
    float StyleHeight = 0.0f;
    float StyleCornerRadius = 0.0f;
    // variables
    com.pelmeria.android.ui.image.ImageStyle Style = mStyle;
    float StylePaddingRight = 0.0f;
    int StyleLayoutGravity = 0;

    // Any set bit rereads every property. No bit tracks a single property, so changing any part of
    // the style rewrites them all.
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null style, visibility stays 0, which is View.VISIBLE, so the image is still shown.
      if (Style != null) {
        // read Style.paddingTop
        StylePaddingTop = Style.getPaddingTop();
        // read Style.tint
        StyleTint = Style.getTint();
        // read Style.paddingBottom
        StylePaddingBottom = Style.getPaddingBottom();
        // read Style.visibility
        StyleVisibility = Style.getVisibility();
        // read Style.maxWidth
        StyleMaxWidth = Style.getMaxWidth();
        // read Style.paddingLeft
        StylePaddingLeft = Style.getPaddingLeft();
        // read Style.weight
        StyleWeight = Style.getWeight();
        // read Style.foreground
        StyleForeground = Style.getForeground();
        // read Style.background
        StyleBackground = Style.getBackground();
        // read Style.scaleType
        StyleScaleType = Style.getScaleType();
        // read Style.width
        StyleWidth = Style.getWidth();
        // read Style.maxHeight
        StyleMaxHeight = Style.getMaxHeight();
        // read Style.height
        StyleHeight = Style.getHeight();
        // read Style.cornerRadius
        StyleCornerRadius = Style.getCornerRadius();
        // read Style.paddingRight
        StylePaddingRight = Style.getPaddingRight();
        // read Style.layoutGravity
        StyleLayoutGravity = Style.getLayoutGravity();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.image, StyleWidth);
        com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.image, StyleHeight);
        com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.image, StyleLayoutGravity);
        com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.image, StyleWeight);
        android.databinding.adapters.ViewBindingAdapter.setBackground(this.image, StyleBackground);
        com.pelmeria.android.style.CustomBindings.setMaxHeight(this.image, StyleMaxHeight);
        com.pelmeria.android.style.CustomBindings.setMaxWidth(this.image, StyleMaxWidth);
        // Only a non-null scale type reaches the view. A non-null style whose getScaleType returns
        // null also leaves the earlier scale type in place.
        if (StyleScaleType != null) {
            this.image.setScaleType(StyleScaleType);
        }
        this.image.setVisibility(StyleVisibility);
        com.pelmeria.android.style.CustomBindings.setCornerRadius(this.image, StyleCornerRadius);
        com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.image, StylePaddingBottom);
        com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.image, StylePaddingLeft);
        com.pelmeria.android.style.CustomBindings.setPaddingRight(this.image, StylePaddingRight);
        com.pelmeria.android.style.CustomBindings.setPaddingTop(this.image, StylePaddingTop);
        com.pelmeria.android.style.CustomBindings.setImageViewTint(this.image, StyleTint);
        // Plain View.setForeground exists only from API 23, so on older devices the foreground is
        // not applied.
        if (getBuildSdkInt() >= 23) {
            this.image.setForeground(StyleForeground);
        }
    }
  }

  public static ImageUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ImageUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
      return android.databinding.DataBindingUtil.<ImageUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.image_ui, root, attachToRoot, bindingComponent);
  }
  public static ImageUiBinding inflate(android.view.LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ImageUiBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
      // Inflates with no parent, so the layout params of the XML root are not resolved against a
      // container. bind then checks the tag and wraps the view.
      return bind(inflater.inflate(com.pelmeria.ifxshop.R.layout.image_ui, null, false), bindingComponent);
  }
  public static ImageUiBinding bind(android.view.View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ImageUiBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
      // A null tag, or a tag from any other layout, throws here before a binding is built.
      if (!"layout/image_ui_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ImageUiBinding(bindingComponent, view);
  }
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
