package com.pelmeria.android.component.checkout.viewcontrollers;

import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.ifxshop.R;

/**
 * Base of the checkout screens: a step of the checkout flow with a next button in the action bar
 * and a cancel button in the bottom bar. Back and next are handed to the checkout manager.
 */
public abstract class CheckoutViewController extends ViewControllerBase implements CheckoutStep
{
    /**
     * Id of the next (continue) menu item.
     */
    public static final int MENU_NEXT = 11;

    /**
     * The state is stored as given and returned by getState to the checkout flow.
     */
    public CheckoutViewController(CheckoutManager checkoutManager, CheckoutState checkoutState)
    {
        _checkoutManager = checkoutManager;
        _checkoutState = checkoutState;
    }

    @Override
    public CheckoutState getState()
    {
        return _checkoutState;
    }

    /**
     * @return the manager that drives the checkout flow
     */
    public CheckoutManager getCheckoutManager()
    {
        return _checkoutManager;
    }

    /**
     * @return the next button, or null before the options menu is prepared
     */
    public MenuItem getNextButton()
    {
        return _nextButton;
    }

    @Override
    public boolean onBackPressed()
    {
        onBack();
        // Back is always consumed here, so the checkout manager, not the system, decides which
        // step comes next.
        return true;
    }

    /**
     * The bottom bar holds the cancel button, which aborts the checkout.
     */
    @Override
    public View onCreateBottomBar(LayoutInflater inflater)
    {
        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setGravity(Gravity.CENTER);

        Button cancelButton = new Button(getContext());
        cancelButton.setId(R.id.cancel_button);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Aborts at once, without asking the user to confirm.
                getCheckoutManager().abort();
            }
        });
        bottomBar.addView(cancelButton);

        return bottomBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        // Other items return false, so the host or other controllers can still handle them.
        if (item.getItemId() == MENU_NEXT)
        {
            onContinue();
            handled = true;
        }
        return handled;
    }

    /**
     * Adds the next button, shown always with its text.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // This runs each time the menu is prepared, so _nextButton holds the item from the latest
        // preparation.
        _nextButton = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, R.string.next);
        // The flags are combined: the item always sits in the action bar, with its title shown.
        MenuItemCompat.setShowAsAction(_nextButton, MenuItemCompat.SHOW_AS_ACTION_ALWAYS |
                MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    /**
     * Called when the user goes back from this step.
     */
    protected void onBack()
    {
        // The default goes one step back through the manager; subclasses may override this.
        getCheckoutManager().back(this);
    }

    /**
     * Called when the user continues from this step.
     */
    protected abstract void onContinue();

    private CheckoutManager _checkoutManager;
    private CheckoutState _checkoutState;
    private MenuItem _nextButton;
}
