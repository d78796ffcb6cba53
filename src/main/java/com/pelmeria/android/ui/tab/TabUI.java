/*
 * Content of a single tab: a title from a string resource or from text, an icon from a drawable
 * resource, and colors from a TabStyle.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TabUI extends ComponentUI {

    void setTitle(@StringRes int title);

    void setTitle(@Nullable CharSequence title);

    void setIcon(@DrawableRes int icon);

    void applyStyle(TabStyle style);
}
