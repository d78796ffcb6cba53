/*
 * Checkout step that lists the user's addresses as a single-choice selection. createAdapter wraps
 * the address list in a SelectionEntityList, seeds it with the address id already held by the
 * DeliveryAddressModel, and registers this controller as selection observer so the next button
 * follows the selection. onContinue writes the chosen address id back into the model and then asks
 * the CheckoutManager to advance with NEXT; without a selection it does nothing. _selectionList is
 * created in createAdapter, so the view must exist before selection updates or continue can be
 * handled.
 */
package com.pelmeria.android.component.checkout.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout step for choosing one of the user's delivery addresses; the chosen address id is
 * stored in the model before the checkout continues.
 */
public class DeliveryAddressViewController extends CheckoutViewController implements SelectionEntityListObserver<SelectionModel<Address>>
{
    /**
     * The model supplies the initially selected id and receives the chosen one.
     */
    public DeliveryAddressViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, DeliveryAddressModel model)
    {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.delivery_address);
    }

    @Override
    public void onAppear()
    {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "DeliveryAddress");
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        // The layout's root is the ListView itself, hence the direct cast of the inflated view.
        ListView listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
        // Row taps go to a ListItemClickListener; selection changes reach this controller through
        // onSelectionUpdated.
        listView.setOnItemClickListener(new ListItemClickListener());
        listView.setAdapter(createAdapter());
        return listView;
    }

    /**
     * The next button is enabled only while an address is selected.
     */
    @Override
    public void onSelectionUpdated(SelectionEntityList entityList)
    {
        // When no next button exists the update is skipped.
        MenuItem nextButton = getNextButton();
        if (nextButton != null)
        {
            nextButton.setEnabled(_selectionList.getSelectedModel() != null);
        }
    }

    @Override
    protected void onContinue()
    {
        // The guard repeats the button's rule, so continuing without a selection neither writes
        // the model nor advances.
        SelectionModel<Address> selectedModel = _selectionList.getSelectedModel();
        if (selectedModel != null)
        {
            // The id is stored in the model before next is called.
            getModel().setSelectedDeliveryAddressId(selectedModel.getObject().getId());
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    public DeliveryAddressModel getModel()
    {
        return _model;
    }

    protected ListAdapter createAdapter()
    {
        // Single choice, so at most one address is selected at a time.
        _selectionList = new SelectionEntityList<Address>(getAddressList(), ChoiceMode.SINGLE);
        // The strategy is given the id the model already holds, so a previously chosen address can
        // start out selected.
        _selectionList.setInitialSelectionStrategy(new EntityIdInitialSelectionStrategy<Address>(getModel().getSelectedDeliveryAddressId()));
        // The observer is added after the initial selection strategy has been set.
        _selectionList.addSelectionObserver(this, true);
        // The adapter works on the same _selectionList that onSelectionUpdated and onContinue
        // read.
        return new SelectionEntityListItemAdapter<Address>(getContext(), _selectionList, new AddressItemFactory(getContext()));
    }

    /**
     * @return the addresses to choose from: the user's addresses
     */
    protected EntityList<Address> getAddressList()
    {
        // Fetched on first use and then kept, so later calls return the same list for this
        // controller's lifetime.
        if (_addressList == null)
        {
            _addressList = getApp().getCurrentUser().getAddressList().getEntityList();
        }
        return _addressList;
    }

    /**
     * Builds a selectable row of the formatted address for each address.
     */
    protected static class AddressItemFactory implements SelectionEntityListItemFactory<Address>
    {
        /**
         * Keeps the context for creating the formatter and the rows.
         */
        public AddressItemFactory(Context context)
        {
            _context = context;
        }

        @Override
        public List<ListItem> buildListItems(SelectionEntityList<Address> selectionList)
        {
            // One formatter per build, shared by every row.
            AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, _context);
            List<ListItem> items = new ArrayList<ListItem>();
            for (Address address : selectionList.getEntityList().getEntities())
            {
                // Each row is bound to that address's selection model taken from the list.
                SelectionModel<Address> selectionModel = selectionList.getSelectionModel(address);
                items.add(new SimpleSelectableListItem<SelectionModel<Address>>(_context, formatter.format(address), selectionModel));
            }
            return items;
        }

        private Context _context;
    }

    protected DeliveryAddressModel _model;
    protected EntityList<Address> _addressList;
    protected SelectionEntityList<Address> _selectionList;
}
