/*
 * Builds a vertical layout with a view pager above a tab bar and keeps both in step with two
 * lists: every added tab in _tabs, and the shown subset in _visibleTabs, in the same relative
 * order. Tab bar positions and pager positions both index _visibleTabs. Selecting a tab in the bar
 * moves the pager and records the selected tab. That tab gets appear and disappear events only
 * while this controller has itself appeared. assemble must run before any other method, because it
 * creates the tab bar and pager they use.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.tab.TabBarUI;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = TabbedController.class, path = "commerce")
public class DefaultTabbedController implements TabbedController, ComponentAssembly, TabLayout.OnTabSelectedListener {

    /**
     * Set by onAppear and cleared by onDisappear; it gates the SWITCHING_TAB events sent from the
     * tab bar listener.
     */
    private boolean _isAppeared;
    private LinearLayoutUI _layout;
    private PagerAdapter _pagerAdapter;
    private Tab _selectedTab;
    private TabBarUI _tabBar;
    /**
     * Holds all tabs, hidden ones included, so that showTab can find a hidden tab's place and
     * onDestroy reaches every tab.
     */
    private List<Tab> _tabs = new ArrayList<>();
    private List<Tab> _visibleTabs = new ArrayList<>();
    private ViewPagerUI _viewPager;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

        _layout = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        layoutStyle.setOrientation(LinearLayout.VERTICAL);
        _layout.applyStyle(layoutStyle);

        _viewPager = componentFactory.create(ViewPagerUI.class);
        _pagerAdapter = new TabbedViewPagerAdapter();
        _viewPager.setAdapter(_pagerAdapter);
        _layout.addElement(_viewPager);
        LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) _viewPager.getRoot().getLayoutParams();
        // Zero height with weight 1 lets the LinearLayout give the pager all the space left after
        // the tab bar has taken its wrapped height.
        viewPagerParams.weight = 1f;
        viewPagerParams.height = 0;
        viewPagerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        _tabBar = componentFactory.create(TabBarUI.class);
        // This controller receives the bar's select, unselect and reselect callbacks, which drive
        // the pager and _selectedTab.
        _tabBar.setListener(this);
        _layout.addElement(_tabBar);
        LinearLayout.LayoutParams tabBarParams = (LinearLayout.LayoutParams) _tabBar.getRoot().getLayoutParams();
        tabBarParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabBarParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean onBackPressed() {
        // Precondition: the bar has reported a selection, otherwise _selectedTab is still null.
        return _selectedTab.onBackPressed();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        int pos = tab.getPosition();
        _viewPager.setCurrentItem(pos);
        // Tab bar positions refer to visible tabs only
        _selectedTab = _visibleTabs.get(pos);

        if (_isAppeared) {
            _selectedTab.onAppear(ViewControllerTransition.SWITCHING_TAB);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // TabLayout reports the unselect before the matching select, so _selectedTab still refers
        // to the outgoing tab here.
        if (_isAppeared) {
            _selectedTab.onDisappear(ViewControllerTransition.SWITCHING_TAB);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        // Reselecting resets the currently selected tab, for example returning a navigation
        // content controller to its root.
        if ((pos >= 0) && (pos < _tabs.size())) {
            _selectedTab.reset();
        }
    }

    @Override
    public View getView() {
        return _layout.getRoot();
    }

    @Override
    public void addTab(Tab tab) {
        _tabs.add(tab);
        _visibleTabs.add(tab);
        _tabBar.addTab(tab.getTabItem());
        _pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void addTab(Tab tab, int position) {

        _tabs.add(position, tab);
        // visibleIndex counts the visible tabs that come before the new one in _tabs. Example:
        // _tabs [A,B,C] with B hidden and visible [A,C]; addTab(D, 2) gives _tabs [A,B,D,C]; i=0
        // counts A, i=1 skips B, so D goes to visible index 1, giving [A,D,C].
        int visibleIndex = 0;
        for (int i = 0; i < position; i++) {
            if (_visibleTabs.contains(_tabs.get(i))) {
                visibleIndex++;
            }
        }
        _visibleTabs.add(visibleIndex, tab);
        _tabBar.addTab(tab.getTabItem(), visibleIndex);

        _pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeTab(Tab tab) {
        _tabs.remove(tab);
        _visibleTabs.remove(tab);
        // Notifying before the bar removal lets getItemPosition report POSITION_NONE for the
        // removed tab so the pager drops its page.
        _pagerAdapter.notifyDataSetChanged();
        _tabBar.removeTab(tab.getTabItem());
        // The removed tab gets a REMOVING disappear whether or not it was selected or on screen.
        tab.onDisappear(ViewControllerTransition.REMOVING);
    }

    @Override
    public void removeTab(int position) {
        // position indexes _tabs, which includes hidden tabs, not the tab bar.
        Tab tab = _tabs.remove(position);
        boolean wasVisible = _visibleTabs.remove(tab);
        _pagerAdapter.notifyDataSetChanged();
        if (wasVisible) {
            _tabBar.removeTab(tab.getTabItem());
        }
        tab.onDisappear(ViewControllerTransition.REMOVING);
    }

    @Override
    public void hideTab(Tab tab) {
        // The tab stays in _tabs so showTab can restore it; the pager drops its page because
        // getItemPosition no longer finds it.
        if (_visibleTabs.contains(tab)) {
            _visibleTabs.remove(tab);
            _pagerAdapter.notifyDataSetChanged();
            _tabBar.removeTab(tab.getTabItem());
        }
    }

    @Override
    public void hideTabBar() {
        _tabBar.getRoot().setVisibility(View.GONE);

    }

    @Override
    public void selectTab(Tab tab) {
        _tabBar.selectTab(tab.getTabItem());
    }

    @Override
    public void showTab(Tab tab) {
        if (!_visibleTabs.contains(tab)) {

            // The tab's index among all tabs is used as its visible slot, clamped to the visible
            // count. Example: _tabs [A,B,C], visible [A]; showTab(C) gives index 2, clamped to 1,
            // so visible becomes [A,C].
            int index = _tabs.indexOf(tab);

            // A tab that was never added through addTab is ignored.
            if (index != -1) {

                if (index > _visibleTabs.size()) {
                    index = _visibleTabs.size();
                }

                _visibleTabs.add(index, tab);
                _tabBar.addTab(tab.getTabItem(), index);
                _pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showTabBar() {
        _tabBar.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Hidden tabs are destroyed as well, since they are still in _tabs.
        for (Tab tab : _tabs) {
            tab.onDestroy();
        }
    }

    @Override
    public void enableTabBar(boolean enabled) {
        _tabBar.setEnabled(enabled);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _isAppeared = true;
        // Precondition: a tab has been selected, otherwise _selectedTab is null.
        _selectedTab.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _isAppeared = false;
        _selectedTab.onDisappear(transition);
    }

    /**
     * Pager pages are the Tab objects of _visibleTabs themselves; each page's view is the tab's
     * content root.
     */
    private class TabbedViewPagerAdapter extends PagerAdapter {

        @Override
        @NonNull public Object instantiateItem(@NonNull ViewGroup container, int position) {

            Tab tab = _visibleTabs.get(position);
            View root = tab.getContent().getRoot();

            // A view can have only one parent, and ViewGroup.addView throws if it already has one,
            // so the root is first detached from any earlier container.
            ViewParent parent = root.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(root);
            }

            container.addView(root);

            return tab;
        }

        @Override
        public int getCount() {
            return _visibleTabs.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = _visibleTabs.indexOf(object);
            // POSITION_NONE makes the pager destroy pages of tabs no longer visible after
            // notifyDataSetChanged; otherwise the new index moves existing pages to their shifted
            // slots.
            return (index == -1) ? POSITION_NONE : index;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // A page view belongs to a tab only if it is that tab's content root.
            return (o instanceof Tab) && (view.equals(((Tab)o).getContent().getRoot()));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof Tab) {
                container.removeView(((Tab) object).getContent().getRoot());
            }
        }
    }
}
