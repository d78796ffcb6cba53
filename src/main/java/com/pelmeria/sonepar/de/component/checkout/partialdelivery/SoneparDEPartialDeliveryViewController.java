/*
 * Shows the partial delivery choice as a two-row single-choice list and maps it to and from the
 * model's boolean flag. setupListView fills the list and checks the row that matches the model's
 * current value. updateModel reads the checked row back into the model using the same position
 * constants, so the row order and the constants must stay in step.
 */
package com.pelmeria.sonepar.de.component.checkout.partialdelivery;

import android.content.Context;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryModel;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryViewController;

import java.util.ArrayList;

/** View controller for selecting part delivery behavior. */
public class SoneparDEPartialDeliveryViewController
        extends PartialDeliveryViewController {

    /**
     * Row indexes in the order setupListView adds the items: allow part delivery first, then no
     * part delivery.
     */
    protected static int POSITION_YES = 0;
    protected static int POSITION_NO = 1;

    /**
     * Instantiates a new partial delivery view controller.
     *
     * @param manager the manager
     * @param state the state
     * @param model the model
     */
    public SoneparDEPartialDeliveryViewController(CheckoutManager manager, CheckoutState state, PartialDeliveryModel model) {
        super(manager, state, model);
    }

    @Override
    protected void setupListView(ListView listView) {
        Context context = getContext();
        ArrayList<ListItem> partDeliveryItems = new ArrayList<ListItem>();
        partDeliveryItems.add(new CheckableListItem(context, context.getString(R.string.allow_part_delivery), true));
        partDeliveryItems.add(new CheckableListItem(context, context.getString(R.string.no_part_delivery), true));
        ListItemAdapter adapter = new ListItemAdapter(getContext(),
                partDeliveryItems);
        listView.setAdapter(adapter);

        boolean partDelivery = getModel().getPartialDelivery();
        int position = partDelivery ? POSITION_YES : POSITION_NO;
        // Example: a model flag of false gives position 1, so the no part delivery row is checked.
        listView.setItemChecked(position, true);
    }

    @Override
    protected void updateModel() {
        int position = _listView.getCheckedItemPosition();
        // Any position other than 0 counts as no, including the -1 that ListView returns when no
        // row is checked.
        boolean partialDelivery = position == POSITION_YES;
        getModel().setPartialDelivery(partialDelivery);
    }
}
