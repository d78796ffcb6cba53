/*
 * Hosts the checkout flow inside a navigation activity. In onCreate, when the app reports it can
 * start, it registers an SD card listener if external storage is in use, locks offline/online
 * reconstruction, enables the back icon and hands control to a factory-created CheckoutManager.
 * onDestroy releases the listener and the reconstruct lock. The navigation controller gets an
 * event handler when it is created, is enabled in onStart only when the app can start, and is
 * shown in a floating container on tablets.
 */
package com.pelmeria.android.component.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.space.SDCardStateChangedListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A activity for the checkout flow of the order.
 * <p>It is responsible for the navigation process of the checkout flow.
 */
@Product(productId = CheckoutActivity.class, path = "commerce")
public class DefaultCheckoutActivity extends NavigationActivity implements CheckoutActivity
{
    @Override
    protected NavigationController createNavigationController()
    {
        NavigationController controller = super.createNavigationController();

        // The factory-built event handler receives both this activity and the controller, and it
        // is attached before the controller is returned.
        EventHandlerFactory eventHandlerFactory = Factory.instance.create(
                EventHandlerFactory.class, getBaseContext());

        EventHandler handler = eventHandlerFactory.createEventHandler(this,
                controller, this);

        controller.setEventHandler(handler);

        return controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        App app = getApp();
        // When the app cannot start, none of the setup below runs, so no listener, lock or
        // checkout manager is created for this activity.
        if (app.canStart(this))
        {
            // if we need the SD card, listen to (intermediate) removal of SD card
            if (app.isUsingExternalStorage())
            {
                _sdcardListener = new SDCardStateChangedListener(this);
                _sdcardListener.register();
            }

            final String finishCheckoutMessage =
                    getApplicationContext().getString(R.string.dialog_message_action_finish_checkout);

            // during checkout, do not offline/online reconstruct
            ReconstructLockService.lockReconstruct(finishCheckoutMessage, this);

            _navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

            // Runs last, after the reconstruct lock is taken, so the checkout manager starts only
            // once reconstruction is locked.
            startCheckout();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Null when onCreate skipped registration, either because the app could not start or
        // because external storage is not in use.
        if (null != _sdcardListener)
        {
            _sdcardListener.unregister();
        }

        ReconstructLockService.unlockReconstruct(this);

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        App app = getApp();

        // Checked on every start, so the navigation controller is disabled or re-enabled each time
        // the activity starts again.
        if (! app.canStart(this))
        {
            setNavigationControllerEnabled(false);
        }
        else
        {
            setNavigationControllerEnabled(true);
        }

        super.onStart();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void setupView(NavigationController navigationController)
    {
        App app = getApp();

        // On tablets the navigation view goes inside the anchor of a floating container layout
        // instead of the default content setup.
        if (app.isTablet())
        {
            View baseView = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ViewGroup anchorView = (ViewGroup)baseView.findViewById(R.id.anchor);
            View navigationView = _navigationController.getView();

            anchorView.addView(navigationView);

            setContentView(baseView);
        }
        else
        {
            super.setupView(navigationController);
        }
    }

    /**
     * Starts the checkout flow.
     */
    protected void startCheckout()
    {
        _checkoutManager = Factory.instance.create(CheckoutManager.class, this);
        // Init comes before start so the manager holds this activity before the flow begins.
        _checkoutManager.init(this);
        _checkoutManager.start();
    }

    private SDCardStateChangedListener _sdcardListener;
    private CheckoutManager _checkoutManager;

    public static final int MENU_ABORT = 0;
}
