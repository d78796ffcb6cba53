/*
 * Checkout step that lists the model's delivery methods as single-choice rows. onCreateView
 * inflates the list, fills it in array order and checks the first row. onContinue maps the checked
 * row back to its method, stores it in the model and moves on with NEXT, while back is handed to
 * the checkout manager. onCreateView has to run before onContinue, because only it sets the
 * list-view field.
 */
package com.pelmeria.wholesale.component.checkout.deliverymethod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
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
 * A ViewController that allows to select between different delivery methods. The items are displayed
 * in a list view.
 *
 * It uses a {@link DeliveryMethodModel} as its model that contains the available delivery methods and
 * it's also use to store the user selection.
 */
public class DeliveryMethodViewController extends CheckoutViewController {

    private DeliveryMethodModel _model;
    /**
     * Set in onCreateView; onContinue reads the checked position from this list.
     */
    private ListView _listView;


    public DeliveryMethodViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, DeliveryMethodModel model) {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle() { return getContext().getString(R.string.delivery_method); }

    @Override
    public void onAppear() {
        super.onAppear();
        // Records a checkout screen view each time the step appears.
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "DeliveryMethod");
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
        ListView listView = (ListView)layoutInflater.inflate(R.layout.checkout_listview, null);
        // Single-choice mode makes getCheckedItemPosition return exactly one index.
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
        // Row positions match array indices because the rows are added in array order with no
        // header; a checked position of 1 gives methods[1].
        int position = _listView.getCheckedItemPosition();

        DeliveryMethodListItem listItem = (DeliveryMethodListItem)_listView.getAdapter().getItem(position);
        DeliveryMethod method = listItem.getDeliveryMethod();

        DeliveryMethodModel model = getModel();
        // The model is updated before the transition, so the next step sees the chosen method.
        model.setSelectedDeliveryMethod(method);

        getCheckoutManager().next(this, CheckoutTransition.NEXT);
    }

    public DeliveryMethodModel getModel() { return _model; }


    protected void setupListView(ListView listView) {
        Context context = getContext();

        List<ListItem> listItems = new ArrayList<>();

        DeliveryMethod[] methods = getModel().getDeliveryMethods();
        // Creates one list item per method, keeping the order of the model's array.
        for (DeliveryMethod method : methods) {
            DeliveryMethodListItem listItem = new DeliveryMethodListItem(context, method);
            listItems.add(listItem);
        }

        ListItemAdapter adapter = new ListItemAdapter(getContext(), listItems);
        // The adapter owns the items, and onContinue reads the items back from it by position.
        listView.setAdapter(adapter);

        //pre-select first element
        listView.setItemChecked(0, true);
    }

}
