/*
 * Contract for one page of a tabbed controller: its tab bar item, a content controller and that
 * controller's view, plus reset, back handling and lifecycle. configure supplies the title, icon
 * and content controller together.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.Transitionable;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.tab.TabUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface Tab extends Transitionable {

    ViewController getContentController();

    ComponentUI getContent();

    TabUI getTabItem();

    void reset();

    void setTitle(@StringRes int resId);

    void setTitle(@Nullable CharSequence title);

    void onDestroy();

    void configure(@StringRes int titleResId, @DrawableRes int iconResId, ViewController contentController);

    boolean onBackPressed();

}
