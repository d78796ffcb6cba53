/*
 * Receives the tabbed controller and tab whose visibility an implementation manages.
 */
package com.pelmeria.android.common.tabbar;

public interface TabVisibilityController {

    void setTabbedController(TabbedController tabbedController);
    void setTab(Tab tab);
}
