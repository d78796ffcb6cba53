package com.pelmeria.android.component.checkout.address;

import android.content.Context;
import android.view.MenuItem;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldFactory;
import com.pelmeria.android.component.account.address.AddressValues;
import com.pelmeria.android.component.account.address.ContactAddressImporter;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Checkout step for entering an address used for this order only. The address is kept in the
 * model; it is saved with the user's addresses only when a flavour asks for it. The address can
 * be taken from the address book (menu item MENU_CONTACT_PICKER).
 */
public class OneOffAddressViewController extends FormCheckoutViewController implements ContactAddressImporter.ContactAddressImportListener
{
    /**
     * Menu item id handled in onOptionsItemSelected to open the address book.
     */
    public static final int MENU_CONTACT_PICKER = 12;

    public OneOffAddressViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, OneOffAddressModel model)
    {
        super(checkoutManager, checkoutState);
        _model = model;

        // An address entered earlier in this checkout is kept.
        _address = model.getOneOffAddress();
        if (_address == null)
        {
            // A new address is a company address, as the shop's customers are companies.
            _address = Address.create(new IdentByteArray(IdUtil.generateRandomId()));
            _address.setPerson(new JuristicPerson());
            _address.setPostalAddress(new PostalAddress());
            // Stored right away, so the form edits the same object that the model holds.
            model.setOneOffAddress(_address);
        }
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.delivery_address);
    }

    public OneOffAddressModel getModel()
    {
        return _model;
    }

    @Override
    public void onAppear()
    {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "OneOffAddress");
    }

    /**
     * Shows the imported values by building the form anew.
     */
    @Override
    public void onContactAddressImported(Address address)
    {
        // The importer was handed _address, and the form is rebuilt from _address, not from the
        // address argument.
        _formItems = getFormItems();
        _formView.setItems(_formItems);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        if (item.getItemId() == MENU_CONTACT_PICKER)
        {
            // Only opens the picker. The result arrives later through onContactAddressImported.
            new ContactAddressImporter(getActivity(), _address, this).openContactPicker();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected List<ListItem> getFormItems()
    {
        Context context = getContext();
        AddressDetailFieldFactory fieldFactory = Factory.instance.create(AddressDetailFieldFactory.class, context);
        fieldFactory.init(context);
        // No salutation or country choices are offered for a one-off address.
        fieldFactory.setAddressValuesModel(new BeanKeyValueModel(new AddressValues()));
        // Empty values here mean no country choices are offered.
        fieldFactory.setCountryModel(new BeanKeyValueModel(new AddressValues()));
        // The fields are bound to _address, so edits go straight into the model's address.
        return fieldFactory.buildAddressDetailFields(_address);
    }

    @Override
    protected void onContinue()
    {
        // Invalid input keeps the user on this step. _formItems must already have been built.
        if (CheckoutUtil.validateInput(_formItems, getContext()))
        {
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    protected OneOffAddressModel _model;
    protected Address _address;
}
