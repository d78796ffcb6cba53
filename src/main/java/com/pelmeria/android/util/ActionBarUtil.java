/*
 * Action bar helpers: tinted menu icons, custom action views whose clicks go back to the normal
 * options handler, and reflective calls to non-public action bar methods. When such a call fails
 * on the given object, it follows a field named mActionBar to a wrapped action bar and retries
 * there.
 */
package com.pelmeria.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.ifxshop.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActionBarUtil {

  public static Drawable getTintedActionMenuIcon(Context context, int iconId) {
    return ThemeUtil.getThemedTintedDrawable(context, iconId, R.attr.actionMenuIconTint);
  }

  /**
   * The view takes the menu item's id, and its clicks are passed to
   * viewController.onOptionsItemSelected as if the item itself had been tapped.
   */
  public static void setActionView(final ViewController viewController, final MenuItem menuItem, View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        viewController.onOptionsItemSelected(menuItem);
      }
    });
    view.setId(menuItem.getItemId());
    MenuItemCompat.setActionView(menuItem, view);
  }

  /**
   * Same as the ViewController overload, but clicks go to the activity's onOptionsItemSelected.
   */
  public static void setActionView(final Activity activity, final MenuItem menuItem, View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        activity.onOptionsItemSelected(menuItem);
      }
    });
    view.setId(menuItem.getItemId());
    MenuItemCompat.setActionView(menuItem, view);
  }

  private static void invokeActionBarMethod(Object actionBar, String methodName, Class<?> parameterType, Object argument) {
    // A null target does nothing, which also ends the recursion when mActionBar holds null.
    if (actionBar != null) {
      try {
        // getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
        // ones, so a method defined on a superclass also falls through to the catch.
        Method method = actionBar.getClass().getDeclaredMethod(methodName, parameterType);
        method.setAccessible(true);
        method.invoke(actionBar, argument);
      }
      catch (Exception e) {
        // Search through class hierarchy to find mActionBar field
        try {
          Class<?> actionBarClass = actionBar.getClass();
          do {
            try {
              Field mActionBarField = actionBarClass.getDeclaredField("mActionBar");
              mActionBarField.setAccessible(true);
              // Recurses into the wrapped object, and that call logs its own failures. The break
              // stops the hierarchy walk once the field is found.
              invokeActionBarMethod(mActionBarField.get(actionBar), methodName, parameterType, argument);
              break;
            }
            catch (NoSuchFieldException nsfe) {
              actionBarClass = actionBarClass.getSuperclass();
            }
          } while (actionBarClass != null);
          // actionBarClass is null only when no class in the hierarchy declares mActionBar.
          if (actionBarClass == null) {
            Log.e("IFXShop", "Error calling action bar method " + methodName + ", mActionBar field not found");
          }
        }
        catch (Exception e2) {
          Log.e("IFXShop", "Error calling action bar method " + methodName, e2);
        }
      }
    }
  }

  public static void setHasEmbeddedTabs(ActionBar actionBar, boolean hasEmbeddedTabs) {
    invokeActionBarMethod(actionBar, "setHasEmbeddedTabs", boolean.class, hasEmbeddedTabs);
  }

  public static void setShowHideAnimationEnabled(ActionBar actionBar, boolean showHideAnimationEnabled) {
    invokeActionBarMethod(actionBar, "setShowHideAnimationEnabled", boolean.class, showHideAnimationEnabled);
  }
}
