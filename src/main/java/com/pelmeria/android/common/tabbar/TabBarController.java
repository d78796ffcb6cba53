/*
 * Abstract view controller that hosts tab bar items in a TabHost, keyed by id, and routes
 * lifecycle calls and back presses to the current item's view controller. onCreate must run before
 * addTab because it creates the map, and onCreateView must run before it because it creates the
 * tab host. The current item starts as the first one added and then follows tab host changes.
 * Tab-switch appear and disappear events are sent only between onAppear and onDisappear.
 */
package com.pelmeria.android.common.tabbar;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.tabs.TabHost;
import com.pelmeria.ifxshop.R;

import java.util.HashMap;
import java.util.Map;

public abstract class TabBarController extends ViewControllerBase implements
        TabHost.OnTabChangeListener {

    private static final boolean LOG_DEBUG = false;

    private TabBarItem _currentTabBarItem;
    /**
     * True between onAppear and onDisappear; it decides whether tab changes send appear and
     * disappear events.
     */
    private boolean _isResumed;
    private Map<String, TabBarItem> _tabBarItems;
    private TabHost _tabHost;

    public void onAppear(ViewControllerTransition transition) {
        _isResumed = true;
        super.onAppear(transition);

        // The current item is the first one added until a tab change happens.
        ViewController vc = getCurrentViewController();
        if (vc != null) {
            vc.onAppear(transition);
        }
    }

    /**
     * The current tab's controller gets the first chance; the base handling runs only if it leaves
     * the press unhandled.
     */
    public boolean onBackPressed() {
        boolean backPressHandled = false;

        // Let the current view controller handle the back press
        ViewController vc = getCurrentViewController();
        if (vc != null) {
            backPressHandled = vc.onBackPressed();
        }

        // If not handled back press, do default otherwise
        if (!backPressHandled) {
            backPressHandled = super.onBackPressed();
        }
        return backPressHandled;
    }

    public void onCreate() {
        super.onCreate();
        _tabBarItems = new HashMap<String, TabBarItem>();
    }

    public View onCreateView(LayoutInflater inflater) {
        View v = null;
        v = inflater.inflate(R.layout.tab_content, null);

        _tabHost = (TabHost) v.findViewById(R.id.tabhost);
        // setup runs here, before addTab adds any tab spec to this host.
        _tabHost.setup();
        _tabHost.setOnTabChangedListener(this);

        return v;
    }

    public void onDestroy() {
        // Destroy view controllers for tab bar items
        for (TabBarItem tbi : _tabBarItems.values()) {
            ViewController vc = tbi.getViewController();
            if (vc != null) {
                vc.onDestroy();
            }
        }

        super.onDestroy();
    }

    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        _isResumed = false;

        ViewController vc = getCurrentViewController();
        if (vc != null) {
            vc.onDisappear(transition);
        }
    }

    public void onTabChanged(String tabId) {

        // Tab changes while not resumed only update _currentTabBarItem, without appear or
        // disappear events.
        if (isResumed()) {
            // This is still the outgoing item's controller, because _currentTabBarItem is only
            // replaced at the end of this branch.
            ViewController vc = getCurrentViewController();
            if (vc != null) {
                vc.onDisappear(ViewControllerTransition.SWITCHING_TAB);
            }

            String currentTabId = getTabHost().getCurrentTabTag();

            // getTab throws IllegalArgumentException if the tab host reports a tag with no
            // registered item.
            TabBarItem newTabBarItem = getTab(currentTabId);

            vc = newTabBarItem.getViewController();
            if (vc != null) {
                vc.onAppear(ViewControllerTransition.SWITCHING_TAB);
            }

            _currentTabBarItem = newTabBarItem;
        } else {
            // A plain map lookup here means an unknown tag leaves the current item unchanged
            // instead of throwing.
            TabBarItem tabBarItem = _tabBarItems.get(getTabHost().getCurrentTabTag());
            if (tabBarItem != null) {
                _currentTabBarItem = tabBarItem;
            }
        }
    }

    public void addTab(TabBarItem tabBarItem) {
        TabHost tabHost = getTabHost();
        View indicatorView = tabBarItem.addTo(tabHost);

        String tabId = tabBarItem.getId();
        indicatorView.setTag(tabId);
        // A duplicate id replaces the earlier map entry, so only the later item gets calls from
        // onDestroy, resetTabs and onTabChanged.
        _tabBarItems.put(tabId, tabBarItem);

        // Gives getCurrentViewController a target before any tab change has been reported.
        if (_currentTabBarItem == null) {
            _currentTabBarItem = tabBarItem;
        }
    }

    public ViewController getCurrentViewController() {
        return (_currentTabBarItem != null) ? _currentTabBarItem.getViewController() : null;
    }

    public TabBarItem getTab(String tabId) {
        TabBarItem tabBarItem = _tabBarItems.get(tabId);
        if (tabBarItem == null) {
            throw new IllegalArgumentException("No tab found with id '" + tabId + "'");
        }
        return tabBarItem;
    }

    public TabHost getTabHost() {
        return _tabHost;
    }

    public void hideTabBar() {
        TabHost tabHost = getTabHost();
        tabHost.hideTabWidget();
    }

    public boolean isResumed() {
        return _isResumed;
    }

    public void resetTabs() {
        // Delegate reset to tab bar items
        for (TabBarItem tbi : _tabBarItems.values()) {
            tbi.reset();
        }
    }

    public void setCurrentTab(String tabId, boolean performReset) {
        getTabHost().setCurrentTabByTag(tabId);

        // If explicitly ordered, reset currently selected tab items
        if (performReset) {
            // The reset applies to _currentTabBarItem as it stands after the tab host call; it is
            // the newly chosen item only if the host has already reported the change through
            // onTabChanged.
            if (_currentTabBarItem != null) {
                _currentTabBarItem.reset();
            }
        }
    }

    public void showTabBar() {
        TabHost tabHost = getTabHost();
        tabHost.showTabWidget();
    }
}
