/*
 * Tab that acts as a button for opening the scanner rather than holding content: it supplies no
 * tab content and no view controller, and a click on its indicator sends an OpenScannerEvent to
 * the event handler. addTo must run first, since it creates the indicator view that setVisible
 * changes, and it also hides the tab when the device's scanner status rules scanning out.
 */
package com.pelmeria.android.component.tabbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.tabbar.TabBarItem;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.tabs.TabHost;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.CompatibilityUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class ScannerTabBarItem implements TabBarItem, View.OnClickListener, TabHost.TabContentFactory {

    private ActivityBase _activity;
    private String _id;
    private String _label;
    private Drawable _icon;
    private EventHandler _eventHandler;

    private TabHost _tabHost;
    private View _indicatorView;

    /**
     * Resolves the label string and icon drawable from resource ids, then delegates to the other
     * constructor.
     */
    public ScannerTabBarItem(ActivityBase activity, String id, int labelResId, int iconResId, EventHandler eventHandler) {
        this(activity, id, activity.getString(labelResId), CompatibilityUtil.getDrawable(activity, iconResId), eventHandler);
    }

    public ScannerTabBarItem(ActivityBase activity, String id, String label, Drawable iconDrawable, EventHandler eventHandler) {
        _activity = activity;
        _id = id;
        _label = label;
        _icon = iconDrawable;
        _eventHandler = eventHandler;
    }

    @Override
    public View addTo(TabHost tabHost) {
        _tabHost = tabHost;

        String tag = getId();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(_label, _icon);
        tabSpec.setContent(this);

        View view = tabHost.addTab(tabSpec);
        // The tab id serves both as the tab spec tag and as the indicator view's tag, and clicks
        // on the indicator go to onClick.
        view.setTag(tag);
        view.setOnClickListener(this);

        _indicatorView = view;

        // The icon might need to be hidden
        ScanHelper helper = Factory.instance.create(ScanHelper.class, _activity);
        ScannerStatus scannerStatus = helper.getScannerStatus(_activity);
        // Only OK and AUTOFOCUS_UNAVAILABLE keep the tab visible; any other status hides it.
        if ((scannerStatus != ScannerStatus.OK) && (scannerStatus != ScannerStatus.AUTOFOCUS_UNAVAILABLE)) {
            setVisible(false);
        }

        return view;
    }

    @Override
    public View createTabContent(String tag) {
        return null;
    }

    @Override
    public void reset() {
        // we don't manage a view controller here
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding uses GONE, so the indicator takes no space in the tab bar.
        _indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public ViewController getViewController() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // open scanner view
        OpenScannerEvent event = new OpenScannerEvent();
        _eventHandler.handleEvent(event);
    }
}
