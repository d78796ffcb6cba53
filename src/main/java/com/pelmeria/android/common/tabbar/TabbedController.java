package com.pelmeria.android.common.tabbar;

import android.view.View;

import com.pelmeria.android.common.viewcontroller.Transitionable;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Container of tabs whose tab bar shows only the non-hidden tabs, in their added order.
 */
@ProductId
public interface TabbedController extends Transitionable {

        View getView();

        void addTab(Tab tab);

        /**
         * Position indexes both the full list and the visible one, so it must be valid for both.
         */
        void addTab(Tab tab, int position);

        void hideTabBar();

        /**
         * Selection goes through the tab bar, so a hidden tab cannot be selected.
         */
        void selectTab(Tab tab);

        /**
         * Removes tab from the tab bar, but keeps in the internal list.
         */
        void hideTab(Tab tab);

        /**
         * Adds back previously hidden tab
         */
        void showTab(Tab tab);

        /**
         * Removes tab from both tab bar and internal list.
         */
        void removeTab(Tab tab);

        /**
         * Removes tab from both tab bar and internal list.
         */
        void removeTab(int position);

        void showTabBar();

        void onDestroy();

        boolean onBackPressed();

        void enableTabBar(boolean enabled);
}
