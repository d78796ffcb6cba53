/*
 * Builds the availability screen for the commerce/wholesale/de product path: a status-indicator
 * frame wrapping a list view. The list's adapter shows availability restricted to the user's
 * preferred stores. The intent's "stockId" extra supplies the product id; without it the list gets
 * no adapter and stays empty. An optional "background" extra sets the list's background resource.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail.availability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.availability.AvailabilityViewController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = AvailabilityViewController.class)
public class SoneparDEAvailabilityViewController extends ViewControllerBase implements AvailabilityViewController {

    private ListView _listView;
    private StatusIndicator _statusIndicator;

    /**
     * Get the Title String of the Title Bar
     *
     * @return Title
     */
    @Override
    public String getTitle() {

        return getContext().getString(R.string.availability);
    }

    @Override
    public View onCreateView(LayoutInflater layoutsInflater) {

        // The status indicator is created before the adapter, because the adapter's constructor
        // immediately switches it to loading.
        StatusIndicatorView rootView =
                (StatusIndicatorView) layoutsInflater.inflate(R.layout.status_indicator_frame, null);
        _statusIndicator = new StatusIndicator(getContext(), rootView);
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.list_view,
                null);
        if (getIntent().hasExtra("background")) {
            root.setBackgroundResource(getIntent().getIntExtra("background", android.R.color.black));
        }
        _listView = (ListView) root.findViewById(R.id.list);
        if (getIntent().hasExtra("stockId")) {
            int productId = getIntent().getExtras().getInt("stockId");
            ListItemAdapter listItemAdapter = listItemAdapter(productId);

            _listView.setAdapter(listItemAdapter);
            _listView.setOnItemClickListener(new ListItemClickListener());
        }
        // The list goes inside the frame, so the caller receives the frame with its status
        // indicator as the screen's root.
        rootView.addView(root);

        return rootView;
    }

    /**
     * create a {@link com.pelmeria.android.common.lists.ListItemAdapter} for the Availability List
     *
     * @param productId the id the Stock is loaded for
     * @return a {@link com.pelmeria.android.common.lists.ListItemAdapter} for the Availability List
     */
    protected ListItemAdapter listItemAdapter(int productId) {
        // Subclasses can override this to supply another adapter. This one gets a new
        // PreferredStoresFilter, which reads the current user's preferred store ids when
        // constructed.
        return new SoneparDEAvailabilityListAdapter(getContext(),
                productId,
                new PreferredStoresFilter(),
                _statusIndicator);
    }


}
