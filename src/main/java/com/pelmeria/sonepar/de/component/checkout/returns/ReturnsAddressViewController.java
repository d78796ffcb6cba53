/*
 * Builds the form of the pickup-address checkout step. Each field is an edit text bound by a
 * property path to one of two models: the listing's pickup address, or the listing itself.
 * Continue validates the shown items first; only then is the listing saved, the keyboard hidden
 * and the checkout moved on, so invalid input keeps this step open.
 */
package com.pelmeria.sonepar.de.component.checkout.returns;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout step for where the returned articles are picked up, a note and who gets a copy of the
 * receipt.
 */
public class ReturnsAddressViewController extends FormCheckoutViewController {

    /**
     * Plain text with each word capitalised, used for names, street and town.
     */
    private static final int WORDS = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;

    private final ReturnsModel _model;

    public ReturnsAddressViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, ReturnsModel model) {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.returns_pickup_address);
    }

    @Override
    protected List<ListItem> getFormItems() {
        Context context = getContext();
        List<ListItem> listItems = new ArrayList<ListItem>();
        ReturnedArticleListing listing = _model.getReturnedArticleListing();
        // Two models over different beans: paths such as "person.firstName" resolve against the
        // pickup address, while "note" and "receiptCopyTo" resolve against the listing.
        KeyValueModel addressModel = new BeanKeyValueModel(listing.getPickupAddress());
        KeyValueModel listingModel = new BeanKeyValueModel(listing);

        listItems.add(new SectionListItem(context, context.getString(R.string.returns_pickup_address)));
        // Of the address fields, name, street, street number, zip and town are mandatory; first
        // name and phone may stay empty.
        listItems.add(createField(addressModel, "person.firstName", R.string.prename, false, WORDS));
        listItems.add(createField(addressModel, "person.name", R.string.name, true, WORDS));
        listItems.add(createField(addressModel, "postalAddress.street", R.string.street, true, WORDS));
        // Street number and zip take plain text rather than a number type, so values with letters
        // can be entered.
        listItems.add(createField(addressModel, "postalAddress.streetNumber", R.string.street_number, true, InputType.TYPE_CLASS_TEXT));
        listItems.add(createField(addressModel, "postalAddress.zip", R.string.zip, true, InputType.TYPE_CLASS_TEXT));
        listItems.add(createField(addressModel, "postalAddress.town", R.string.town, true, WORDS));
        listItems.add(createField(addressModel, "person.phone", R.string.phone, false, InputType.TYPE_CLASS_PHONE));

        listItems.add(new SectionListItem(context, context.getString(R.string.returns_note)));
        // The note accepts several lines; the receipt copy field below uses the e-mail address
        // variation of text input.
        listItems.add(createField(listingModel, "note", R.string.returns_note, false, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        listItems.add(createField(listingModel, "receiptCopyTo", R.string.returns_receipt_copy_to, false,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
        return listItems;
    }

    @Override
    protected void onContinue() {
        // Validation runs over _formItems, the items currently shown; when it fails, save is not
        // called and the checkout does not advance.
        if (CheckoutUtil.validateInput(_formItems, getContext())) {
            _model.getReturnedArticleListing().save();
            SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    /**
     * Builds one edit-text item: path names a property under the model's bean, labelId is a string
     * resource and inputType an InputType bit set.
     */
    private ListItem createField(KeyValueModel model, String path, int labelId, boolean mandatory, int inputType) {
        EditTextListItem.Builder builder = new EditTextListItem.Builder(getContext());
        builder.setLabel(labelId);
        builder.setMandatory(mandatory);
        builder.setInputType(inputType);
        builder.setModel(model, path);
        return builder.build();
    }
}
