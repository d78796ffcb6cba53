/*
 * Checkout step that asks whether partial delivery is allowed. The step shows a section header
 * followed by Yes and No rows in a single-choice list. onCreateView builds the list and checks the
 * row that matches the model's current value. onContinue writes the checked row back to the model
 * and then moves to the next step.
 */
package com.pelmeria.wholesale.component.checkout.partialdelivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewController that allows to choose whether a partial delivery is allowed. The options are displayed
 * in a list view.
 *
 * It uses a {@link PartialDeliveryModel} as its model that contains the current choice and
 * it's also use to store the user selection.
 */
public class PartialDeliveryViewController extends CheckoutViewController {


    /**
     * These positions count the section header at index 0, so Yes is 1 and No is 2; they must
     * change if rows are reordered.
     */
    protected static int POSITION_YES = 1;
    protected static int POSITION_NO = 2;

    protected PartialDeliveryModel _model;
    protected ListView _listView;


    public PartialDeliveryViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, PartialDeliveryModel model) {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle() { return getContext().getString(R.string.part_delivery); }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "PartialDelivery");
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        ListView listView = (ListView)layoutInflater.inflate(R.layout.checkout_listview, null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Stored here because updateModel reads the checked position from this list later.
        this._listView = listView;

        setupListView(listView);
        return listView;
    }

    @Override
    protected void onBack() {
        getCheckoutManager().back(this);
    }

    @Override
    protected void onContinue() {
        // The model is written before the transition, so the following step sees the new choice.
        updateModel();
        getCheckoutManager().next(this, CheckoutTransition.NEXT);
    }

    public PartialDeliveryModel getModel() { return this._model; }


    protected void setupListView(ListView listView) {
        Context context = getContext();

        List<ListItem> listItems = new ArrayList<>();
        // The header takes position 0, which pushes Yes and No to positions 1 and 2.
        listItems.add(new SectionListItem(context, context.getString(R.string.allow_part_delivery)));
        listItems.add(new CheckableListItem(context, context.getString(R.string.yes), true));
        listItems.add(new CheckableListItem(context, context.getString(R.string.no), true));

        ListItemAdapter adapter = new ListItemAdapter(getContext(), listItems);
        listView.setAdapter(adapter);

        // The model's Boolean is unboxed here, so it must be non-null when the view is created.
        boolean partDelivery = getModel().getPartialDelivery();
        // Example: a model value of true checks row 1 (Yes), and false checks row 2 (No).
        listView.setItemChecked(partDelivery ? POSITION_YES : POSITION_NO, true);
    }


    protected void updateModel() {
        int position = _listView.getCheckedItemPosition();
        // Only position 1 counts as true; a checked position of 2 or any other index stores false.
        boolean partialDelivery = position == POSITION_YES;

        getModel().setPartialDelivery(partialDelivery);

    }

}
