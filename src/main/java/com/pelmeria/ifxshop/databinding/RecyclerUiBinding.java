/*
 * Applies a RecyclerStyle to the RecyclerView of the recycler_ui layout. It covers layout size,
 * gravity and weight, background, clipping, visibility, padding and, on newer platforms,
 * foreground; the adapter and layout manager are left alone. Instances come from inflate or bind.
 * setStyle records the style and a dirty bit and asks for a rebind. executeBindings takes the bits
 * under the lock, clears them and writes all properties from a single read of the style.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.ifxshop.BR;

public class RecyclerUiBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.support.v7.widget.RecyclerView recyclerView;
  // variables
  private RecyclerStyle mStyle;
  /**
   * 0x1 means the style changed and 0x2 means a full refresh. The constructor replaces the initial
   * -1 with 0x2.
   */
  private long mDirtyFlags = -1L;

  public RecyclerUiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    // The only bound view, at index 0 because the mapping count is 1.
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[0];
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Schedules the first rebind, so default values reach the RecyclerView even if no style is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment is enough, because 0x2 alone makes the next rebind reread whatever
        // style is current.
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
      // Unknown ids return false without touching state.
      case BR.style :
        setStyle((RecyclerStyle) variable);
        break;
        default :
            variableSet = false;
            break;
    }    return variableSet;
  }

  /**
   * Null is accepted: the next rebind disables both clip flags, keeps the view visible and passes
   * zeros for size, weight, gravity and padding.
   */
  public void setStyle(RecyclerStyle Style) {
    this.mStyle = Style;
    synchronized(this) {
        // An OR keeps any pending refresh bit. After construction, 0x2 becomes 0x3 here.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.style);
    super.requestRebind();
  }

  public RecyclerStyle getStyle() {
    return mStyle;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so nothing outside setStyle and invalidateAll can mark this
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and resetting the mask in one lock means a setStyle arriving mid-pass leaves a
        // bit set and triggers another rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    float StylePaddingTop = 0.0f;
    float StylePaddingBottom = 0.0f;
    int StyleVisibility = 0;
    float StylePaddingLeft = 0.0f;
    float StyleWeight = 0.0f;
    android.graphics.drawable.Drawable StyleForeground = null;
    boolean StyleClipToPadding = false;
    android.graphics.drawable.Drawable StyleBackground = null;
    float StyleWidth = 0.0f;
    float StyleHeight = 0.0f;
    // variables
    com.pelmeria.android.ui.recycler.RecyclerStyle Style = mStyle;
    float StylePaddingRight = 0.0f;
    int StyleLayoutGravity = 0;
    boolean StyleClipChildren = false;

    // Any pending bit rereads every getter. There is no per-property change tracking.
    if ((dirtyFlags & 0x3L) != 0) {

      if (Style != null) {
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

        com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.recyclerView, StyleWidth);
        com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.recyclerView, StyleHeight);
        com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.recyclerView, StyleLayoutGravity);
        com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.recyclerView, StyleWeight);
        android.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, StyleBackground);
        this.recyclerView.setClipChildren(StyleClipChildren);
        // With clipToPadding false, as also happens when the style is null, RecyclerView content
        // can scroll into the padding area instead of being cut at it.
        this.recyclerView.setClipToPadding(StyleClipToPadding);
        this.recyclerView.setVisibility(StyleVisibility);
        com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.recyclerView, StylePaddingBottom);
        com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.recyclerView, StylePaddingLeft);
        com.pelmeria.android.style.CustomBindings.setPaddingRight(this.recyclerView, StylePaddingRight);
        com.pelmeria.android.style.CustomBindings.setPaddingTop(this.recyclerView, StylePaddingTop);
        // View.setForeground is only available on API 23 and above, so older devices skip it.
        if (getBuildSdkInt() >= 23) {
            this.recyclerView.setForeground(StyleForeground);
        }
    }
  }

  public static RecyclerUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static RecyclerUiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
      return android.databinding.DataBindingUtil.<RecyclerUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.recycler_ui, root, attachToRoot, bindingComponent);
  }
  public static RecyclerUiBinding inflate(android.view.LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static RecyclerUiBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
      // Inflates without a parent, then hands the view to bind for the tag check.
      return bind(inflater.inflate(com.pelmeria.ifxshop.R.layout.recycler_ui, null, false), bindingComponent);
  }
  public static RecyclerUiBinding bind(android.view.View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RecyclerUiBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
      // A mismatched or null tag throws a RuntimeException naming the tag that was found.
      if (!"layout/recycler_ui_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new RecyclerUiBinding(bindingComponent, view);
  }
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
