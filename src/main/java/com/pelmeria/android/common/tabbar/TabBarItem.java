package com.pelmeria.android.common.tabbar;

import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.tabs.TabHost;

/**
 * One tab of a TabBarController: it adds its indicator to the tab host and may own the view
 * controller shown as the tab's content.
 */
public interface TabBarItem {

    /**
     * Adds this item to the host and returns its indicator view.
     */
    View addTo(TabHost tabHost);

    String getId();

    /**
     * The content shown when the tab is selected. It may be null when the item owns no view
     * controller.
     */
    ViewController getViewController();

    /**
     * Brings the tab's content back to its starting state.
     */
    void reset();

    void setVisible(boolean visible);
}
