/*
 * Screen that lists stock per warehouse for one stock id passed in the launching intent. onCreate
 * reads the tracking context and falls back to Assortment. onCreateView inflates a list layout and
 * applies an optional background. When a "stockId" extra exists, it binds an adapter filtered
 * through PreferredStoresFilter along with a click listener. onAppear reports the screen view with
 * the same stock id.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityViewController.class)
public class DefaultAvailabilityViewController extends ViewControllerBase implements AvailabilityViewController {

    /**
     * Stays 0 when the intent has no "stockId" extra. In that case the list has no adapter and
     * tracking reports 0.
     */
    private int _stockId;
    private TrackContext _trackContext;

    private ListView _listView;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.availability);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // Uses the _stockId set in onCreateView, so the tracked id matches the listed stock.
        getApp().getTracker().trackAppViewForArticle(DefaultTrackCategory.Availability, _trackContext, _stockId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Assortment);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater) {
        Context context = getContext();
        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with no parent skips the root layout params. The SuppressLint annotation above
        // silences the lint warning about this.
        View view = li.inflate(R.layout.list_view, null);

        if (getIntent().hasExtra("background")) {
            // The extra holds a color resource id. Because hasExtra was checked, black is used
            // only when the extra is not an int.
            view.setBackgroundResource(getIntent().getIntExtra("background", android.R.color.black));
        }

        _listView = (ListView) view.findViewById(R.id.list);

        if (getIntent().hasExtra("stockId")) {
            _stockId = getIntent().getExtras().getInt("stockId");
            ListItemAdapter adapter = listItemAdapter(_stockId);
            _listView.setAdapter(adapter);
            _listView.setOnItemClickListener(new ListItemClickListener());
        }

        return view;
    }

    /**
     * A protected hook, so a subclass can supply another adapter or filter for the same stock id.
     */
    protected ListItemAdapter listItemAdapter(int stockId) {
        return new AvailabilityListAdapter(getContext(), stockId, new PreferredStoresFilter());
    }
}
