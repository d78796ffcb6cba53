/*
 * Shared base for tab host items. It holds the activity, id, label, icon and event handler given
 * at construction. In addTo it registers itself as the content factory of a new tab spec tagged
 * with its id. The tab host and indicator view are known only after addTo, so getTabHost,
 * getIndicatorView and setVisible depend on it having run.
 */
package com.pelmeria.android.common.tabbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.widget.tabs.TabHost;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.CompatibilityUtil;

public abstract class TabBarItemBase implements TabBarItem, TabHost.TabContentFactory {

    private ActivityBase _activity;
    private EventHandler _eventHandler;
    private String _id;
    private String _label;
    private Drawable _icon;
    private View _indicatorView;
    private TabHost _tabHost;

    public TabBarItemBase(ActivityBase activity, String id, int labelResId, int iconResId,
                          EventHandler eventHandler) {
        // Resolves the label and icon resources through the activity, then delegates to the main
        // constructor.
        this(activity, id, activity.getString(labelResId), CompatibilityUtil.getDrawable(activity,
                        iconResId), eventHandler);
    }

    public TabBarItemBase(ActivityBase activity, String id, String label, Drawable icon,
                          EventHandler eventHandler) {
        _activity = activity;
        _id = id;
        _label = label;
        _icon = icon;
        _eventHandler = eventHandler;
    }

    @Override
    public View addTo(TabHost tabHost) {
        _tabHost = tabHost;

        TabHost.TabSpec spec = _tabHost.newTabSpec(getId());
        spec.setIndicator(_label, _icon);
        // The item supplies its own content through createTabContent, which subclasses implement.
        spec.setContent(this);
        View indicatorView = tabHost.addTab(spec);
        _indicatorView = indicatorView;
        return indicatorView;
    }

    public String getId() {
        return _id;
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE removes the indicator from layout, so the remaining indicators close the gap.
        _indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ActivityBase getActivity() {
        return _activity;
    }

    public EventHandler getEventHandler() {
        return _eventHandler;
    }

    public Drawable getIcon() {
        return _icon;
    }

    public View getIndicatorView() {
        return _indicatorView;
    }

    public String getLabel() {
        return _label;
    }

    public TabHost getTabHost() {
        return _tabHost;
    }
}
