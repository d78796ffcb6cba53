package com.pelmeria.android.common;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.util.ActionBarUtil;

import java.util.List;

/**
 * Hosts ActionBar tabs bound to a ViewPager. It should be integrated into view via standard
 * view methods onAppear, onDisappear.
 */
public class ActionBarTabHost {

    private static final boolean LOG_DEBUG = false;

    private ActionBar _actionBar;
    private int _currentItem;
    private ViewPager _viewPager;
    private ViewPager.OnPageChangeListener _pageChangeListener;
    private ViewPager.OnPageChangeListener _viewPagerListener;
    private List<ActionBar.Tab> _tabs;

    public ActionBarTabHost(ActionBar actionBar, ViewPager viewPager) {
        _actionBar = actionBar;
        _viewPager = viewPager;
    }

    /**
     * Should be called when view controller is on appear, it enables the tabs in the action bar
     */
    public void onAppear(ViewControllerTransition transition) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        _actionBar.removeAllTabs();
        addViewPagerTabs(_actionBar, _tabs, _viewPager);
        // Clamps an index saved by onDisappear that no longer fits the current tab list, for
        // example -1 when nothing was selected. setTabs must be called first, since _tabs is read
        // here.
        if (_currentItem < 0 || _currentItem >= _tabs.size()) {
            _currentItem = 0;
        }
        _actionBar.setSelectedNavigationItem(_currentItem);
    }

    /**
     * Should be called when view controller needs to handle a configuration change (e.g. during
     * orientation change), it keeps the tabs embedded in the action bar.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
    }

    /**
     * Should be called when view controller is on disappear, it remembers the selected tab and
     * restores the standard navigation mode
     */
    public void onDisappear(ViewControllerTransition transition) {

        // Saved so the next onAppear can reselect the same tab.
        _currentItem = _actionBar.getSelectedNavigationIndex();
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    /**
     * Set a page change listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        _pageChangeListener = listener;
    }

    /**
     * Set tabs to tabHost
     */
    public void setTabs(List<ActionBar.Tab> tabs) {
        _tabs = tabs;
    }

    /* private methods */

    private void addViewPagerTabs(final ActionBar actionBar, List<ActionBar.Tab> tabs, final ViewPager viewPager) {

        // add elements into actionBar
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
        };
        // Tabs are added without selecting them; onAppear selects one afterwards.
        for (ActionBar.Tab tab : tabs) {
            tab.setTabListener(tabListener);
            actionBar.addTab(tab, false);
        }

        // add listener to view pager
        if (_viewPagerListener != null)
            viewPager.removeOnPageChangeListener(_viewPagerListener);
        _viewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes; the external listener is told afterwards.
                actionBar.setSelectedNavigationItem(position);
                if (_pageChangeListener != null)
                    _pageChangeListener.onPageSelected(position);
            }
        };
        viewPager.addOnPageChangeListener(_viewPagerListener);
    }
}
