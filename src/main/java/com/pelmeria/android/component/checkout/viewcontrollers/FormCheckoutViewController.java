package com.pelmeria.android.component.checkout.viewcontrollers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;

import java.util.List;

/**
 * A checkout step that shows a scrollable form of list items. Subclasses give the items and
 * validate them (see CheckoutUtil.validateInput) before they continue.
 */
public abstract class FormCheckoutViewController extends CheckoutViewController
{
    public FormCheckoutViewController(CheckoutManager checkoutManager, CheckoutState checkoutState)
    {
        super(checkoutManager, checkoutState);
    }

    /**
     * Builds the form from the items of getFormItems, anew on each call.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        ScrollView scrollView = new ScrollView(getContext());
        _formView = new FormListView(getContext());
        // The items are kept so that onContinue validates the very items shown. They stay null
        // until the view is first created.
        _formItems = getFormItems();
        _formView.setItems(_formItems);
        // A ScrollView takes one child, so the whole form goes in as a single view.
        scrollView.addView(_formView);
        return scrollView;
    }

    /**
     * @return the view holding the form's items
     */
    public FormListView getFormView()
    {
        return _formView;
    }

    /**
     * @return the items of the form, in their order
     */
    protected abstract List<ListItem> getFormItems();

    /**
     * These fields are protected so that subclasses can validate and reach the current form.
     */
    protected List<ListItem> _formItems;
    protected FormListView _formView;
}
