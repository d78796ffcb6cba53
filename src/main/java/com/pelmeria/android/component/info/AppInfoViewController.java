/*
 * Shows a list whose first row holds the app's version and whose further rows open the shop's
 * information pages. onCreateView must set _listView before the first setListItems call, which
 * draws only the version row. It then asks the shop to load the about resource with this
 * controller as observer. Each onAboutUpdated call rebuilds every row from scratch and puts a new
 * adapter on the same list view.
 */
package com.pelmeria.android.component.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App info: the app's name and version, then one row per information page of the shop's about
 * resource (company details, contact, costs, privacy policy, terms and conditions) opening that
 * page.
 */
public class AppInfoViewController extends ViewControllerBase implements AboutObserver {

    private ListView _listView;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.info);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.list_view, null);
        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setOnItemClickListener(new ListItemClickListener());
        // Draws the list once here so the screen is not empty while the shop loads; loadAbout
        // below can then replace it.
        setListItems(null);

        getApp().getShop().loadAbout(this);
        return view;
    }

    @Override
    public void onAboutUpdated(About about) {
        setListItems(about);
    }

    /**
     * Without the about resource only the version row is shown.
     */
    protected void setListItems(About about) {
        Context context = getContext();
        List<ListItem> listItems = new ArrayList<ListItem>();

        listItems.add(new KeyValueItem(context, context.getString(R.string.app_name), getVersionName(context)));

        if (about != null) {
            // The array fixes the row order. An entry that is null or has no page is skipped below
            // and the others move up, e.g. with no contact page the costs row follows the company
            // details row.
            Information[] informations = {
                    about.getCompanyDetails(),
                    about.getContact(),
                    about.getCostsInfo(),
                    about.getPrivacyPolicy(),
                    about.getTermsConditions()
            };
            for (Information information : informations) {
                if (information != null && information.getPage() != null) {
                    listItems.add(createPageItem(context, information));
                }
            }
        }

        _listView.setAdapter(new ListItemAdapter(context, listItems));
    }

    private ListItem createPageItem(Context context, final Information information) {
        MenuListItem item = new MenuListItem(context, 0, information.getPage().getTitle(), null) {
            @Override
            protected void onClick() {
                // The page is read from the information again on each click, so the row opens
                // whatever page the information holds at that time.
                handleEvent(new OpenPageEvent(information.getPage()));
            }
        };
        item.setEnabled(true);
        return item;
    }

    private String getVersionName(Context context) {
        String versionName;
        try {
            // Flag 0 asks for no extra package data; any exception, such as the package not being
            // found, leaves versionName null.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e) {
            versionName = null;
        }
        // A null name, from the package info or from the failure above, falls back to the
        // appVersion integer resource, shown as its decimal text.
        return versionName != null ? versionName : String.valueOf(context.getResources().getInteger(R.integer.appVersion));
    }
}
