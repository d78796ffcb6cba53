/*
 * Runs a checkout step that asks whether a partial pick up is allowed and stores the answer as the
 * partial delivery flag of a PartialDeliveryModel. onCreateView inflates a single-choice list,
 * keeps it in _listView and fills it through setupListView, which checks the row for the model's
 * current flag. Continue writes the checked row back through updateModel before asking the
 * checkout manager for the next step, while back leaves the model unchanged.
 */
package com.pelmeria.sonepar.de.component.checkout.partialdelivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryModel;

import java.util.ArrayList;

public class SoneparDEPartialPickUpViewController extends
        CheckoutViewController {

    /**
     * Row indexes that match the order in which setupListView adds the allow and no rows.
     */
    protected static int POSITION_YES = 0;
    protected static int POSITION_NO = 1;

    protected PartialDeliveryModel _model;
    /**
     * Set only in onCreateView; updateModel reads it, so the view must be created before the user
     * continues.
     */
    protected ListView _listView;

    public SoneparDEPartialPickUpViewController(CheckoutManager manager, CheckoutState state, PartialDeliveryModel model) {
        super(manager, state);
        _model = model;
    }

    public String getTitle() {
        return getContext().getString(R.string.part_pick_up);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Reports the screen to analytics under the checkout category each time it appears.
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "PartialPickup");
    }

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater){
        // create list view
        ListView listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Single choice mode is what lets setItemChecked and getCheckedItemPosition track exactly
        // one selected row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView = listView;

        setupListView(listView);
        return listView;
    }

    @Override
    protected void onBack() {
        getCheckoutManager().back(this);
    }

    @Override
    protected void onContinue() {
        // The model is updated before navigation so that the next step sees the chosen value.
        updateModel();
        getCheckoutManager().next(this, CheckoutTransition.NEXT);
    }

    public PartialDeliveryModel getModel() {
        return _model;
    }

    protected void setupListView(ListView listView) {
        Context context = getContext();
        ArrayList<ListItem> partDeliveryItems = new ArrayList<ListItem>();
        partDeliveryItems.add(new CheckableListItem(context, context.getString(R.string.allow_part_pick_up), true));
        partDeliveryItems.add(new CheckableListItem(context, context.getString(R.string.no_part_pick_up), true));
        ListItemAdapter adapter = new ListItemAdapter(getContext(),
                partDeliveryItems);
        listView.setAdapter(adapter);

        boolean partDelivery = getModel().getPartialDelivery();
        int position = partDelivery ? POSITION_YES : POSITION_NO;
        listView.setItemChecked(position, true);
    }

    protected void updateModel() {
        int position = _listView.getCheckedItemPosition();
        // Only row 0 means yes; row 1, or -1 when nothing is checked, stores false.
        boolean partialDelivery = position == POSITION_YES;
        getModel().setPartialDelivery(partialDelivery);
    }
}
