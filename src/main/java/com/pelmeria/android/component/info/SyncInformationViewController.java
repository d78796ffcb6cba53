/*
 * Shows the time of the last completed sync and a row that starts a sync. The list is built when
 * the view is created and rebuilt on each completion call. startSync gets this controller as its
 * listener, so a sync started from the row ends in onSyncFinished or onSyncFailed, and both redraw
 * the list with the new timestamp and the sync row's enabled state.
 */
package com.pelmeria.android.component.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sync information: the time of the last completed sync, and a row that starts a sync at once.
 */
public class SyncInformationViewController extends ViewControllerBase implements SyncService.SyncCompletionListener {

    private ListView _listView;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.sync_title);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.list_view, null);
        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setOnItemClickListener(new ListItemClickListener());
        updateListItems();
        return view;
    }

    @Override
    public void onSyncFinished(SyncHandle syncHandle) {
        updateListItems();
    }

    @Override
    public void onSyncFailed(SyncHandle syncHandle) {
        updateListItems();
    }

    protected void updateListItems() {
        Context context = getContext();
        List<ListItem> listItems = new ArrayList<ListItem>();

        // 0 means never synced or the last sync did not complete
        long timestamp = getApp().getSyncTimestamp();
        // A timestamp above zero is shown in the device's date format, a space and its time
        // format; zero or a negative value shows a dash.
        String lastSync = timestamp > 0 ?
                DateFormat.getDateFormat(context).format(new Date(timestamp)) + " "
                        + DateFormat.getTimeFormat(context).format(new Date(timestamp)) : "-";
        listItems.add(new KeyValueItem(context, context.getString(R.string.sync_title), lastSync));

        MenuListItem syncItem = new MenuListItem(context, 0, context.getString(R.string.sync), null) {
            @Override
            protected void onClick() {
                // Failures are also reported through a DefaultSyncErrorHandler on the current
                // activity, besides the onSyncFailed redraw.
                getApp().getSyncService().startSync(SyncInformationViewController.this, null, new DefaultSyncErrorHandler(getActivity()));
            }
        };
        // The row is enabled only when no sync runs at the moment the list is built; within this
        // controller the list is redrawn when a sync finishes or fails, not when one starts.
        syncItem.setEnabled(!getApp().getSyncService().isSyncInProgress());
        listItems.add(syncItem);

        _listView.setAdapter(new ListItemAdapter(context, listItems));
    }
}
