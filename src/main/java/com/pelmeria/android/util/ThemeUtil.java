package com.pelmeria.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;

/**
 * Reads values of the current theme.
 */
public final class ThemeUtil {

  private ThemeUtil() {

  }

  /**
   * The resource id that the theme attribute points to, 0 if the theme does not set it.
   */
  public static int resolveAttributeResourceId(Context context, int attrId) {
    TypedValue value = new TypedValue();
    // resolveRefs true follows references to the final value, so resourceId is the target's id, or
    // 0 for an inline value.
    if (!context.getTheme().resolveAttribute(attrId, value, true)) {
      return 0;
    }
    return value.resourceId;
  }

  /**
   * The colour of the theme attribute, which holds a colour or a colour resource; 0 if unset.
   */
  public static int resolveAttributeColor(Context context, int attrId) {
    TypedValue value = new TypedValue();
    if (!context.getTheme().resolveAttribute(attrId, value, true)) {
      return 0;
    }
    // A reference to a colour resource or selector has a resource id. An inline colour such as
    // #FF0000 has none and is held in data.
    if (value.resourceId != 0) {
      return ContextCompat.getColor(context, value.resourceId);
    }
    return value.data;
  }

  /**
   * The drawable, tinted with the colour of the theme attribute when the theme sets one.
   */
  public static Drawable getThemedTintedDrawable(Context context, int drawableId, int tintAttrId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    TypedValue value = new TypedValue();
    if (drawable != null && context.getTheme().resolveAttribute(tintAttrId, value, true)) {
      // mutate keeps the tint off other drawables loaded from the same resource. wrap lets
      // DrawableCompat tint on older platform versions.
      drawable = DrawableCompat.wrap(drawable.mutate());
      int color = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
      DrawableCompat.setTint(drawable, color);
    }
    return drawable;
  }
}
