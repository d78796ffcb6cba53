package com.pelmeria.android.component.checkout.acknowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;

/**
 * Final checkout step showing the order confirmation; every exit from it continues forward rather
 * than back to earlier steps.
 */
public class OrderAcknowledgeViewController
    extends CheckoutViewController
{
    /**
     * Creates the controller of the view.
     * @param checkoutManager - the checkoutManager which handles the
     *        checkout workflow
     * @param checkoutState - the checkoutState this view belongs to
     * @param model - the enclosed data model used to populate the fields
     */
    public OrderAcknowledgeViewController(CheckoutManager checkoutManager,
            CheckoutState checkoutState,
            OrderAcknowledgeModel model)
    {
        super(checkoutManager, checkoutState);

        _model = model;
    }

    @Override
    public String getTitle()
    {
        String title = getContext().getString(R.string.acknowledge);
        return title;
    }

    @Override
    public void onAppear()
    {
        super.onAppear();

        getApp().getTracker().trackAppView(
                DefaultTrackCategory.Checkout,
                DefaultTrackContext.Checkout,
                "OrderAcknowledge");
    }

    @Override
    public boolean onBackPressed()
    {
        // redirect back to the next step
        getCheckoutManager().next(this, CheckoutTransition.NEXT);

        return true;
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater)
    {
        View bottomBar = super.onCreateBottomBar(inflater);

        if (bottomBar != null)
        {
            // remove the cancel button
            View buttonView = bottomBar.findViewById(R.id.cancel_button);
            // The order is already placed at this point, so cancelling is no longer offered.
            buttonView.setVisibility(View.GONE);
        }

        return bottomBar;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        Context context = getContext();
        View view = layoutInflater.inflate(R.layout.order_acknowlegde, null);

        // Set the thank you message
        TextView thankYou = (TextView) view.findViewById(R.id.text);
        String messages = StringUtil.join(getModel().getAcceptanceMessages(), "\n");
        // An empty joined text means the model gave no messages, so the default thank-you text is
        // shown.
        if (messages.length() == 0)
        {
            thankYou.setText(R.string.order_thankyou);
        }
        else
        {
            thankYou.setText(messages);
        }

        // Get order number control fields and only populate when we have a number
        TextView labelView = (TextView) view.findViewById(R.id.label);
        TextView orderView = (TextView) view.findViewById(R.id.number);
        if (getModel().getOrderId() != null)
        {
            labelView.setText(context.getString(R.string.order_nr) + ": ");
            orderView.setText(getModel().getOrderId());
        }
        else
        {
            // When there's no order number, there's no point to show the label either, collapse it
            View orderContainer = view.findViewById(R.id.order_container);
            // Hides the whole container so neither the label nor an empty number is shown.
            orderContainer.setVisibility(View.GONE);
        }

        // hide the navigation icon
        getNavigationBar().setNavigationIcon(null);

        return view;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Adds a done item shown always in the action bar, with its text.
        MenuItem item = menu.add(Menu.NONE, 11, Menu.NONE, R.string.done);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS |
                MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);

        // hide the navigation icon
        getNavigationBar().setNavigationIcon(null);

        return true;
    }

    @Override
    protected void onContinue()
    {
        getCheckoutManager().next(this, CheckoutTransition.NEXT);
    }

    /**
     * @return the model used by this view
     */
    public OrderAcknowledgeModel getModel()
    {
        return _model;
    }

    private OrderAcknowledgeModel _model;
}
