/*
 * Extends the checkout remark step with order parking and returns, gated by two user permissions
 * read in onCreate. initializeRemark fills the model with default order comments the first time
 * the step runs. getFormItems appends a park checkbox, a returns section and a returns info link,
 * depending on the permissions. Checking the park box relabels the next button, clears and locks
 * the returns box, and reveals an info row. On continue, once input is valid, the park flag is
 * forced from the permissions where no checkbox exists, and then the checkout manager moves on.
 */
package com.pelmeria.sonepar.de.component.checkout.remark;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxChangedListener;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxListItem;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxModel;
import com.pelmeria.android.common.lists.items.checkbox.KeyValueCheckBoxModel;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.remark.OrderComment;
import com.pelmeria.android.component.checkout.remark.OrderCommentType;
import com.pelmeria.android.component.checkout.remark.RemarkViewController;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.model.authorization.SoneparDEPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SoneparDERemarkViewController extends RemarkViewController implements
        CheckBoxChangedListener {

    /**
     * Indexes of the default order comments in the order initializeRemark adds them; index 3
     * exists only when a voucher code is applicable.
     */
    public static int FIELD_PURCHASE_INDICATOR = 0;
    public static int FIELD_DELIVERY_NOTE_1 = 1;
    public static int FIELD_DELIVERY_NOTE_2 = 2;
    public static int FIELD_VOUCHER_CODE = 3;

    private boolean _hasParkPermission;
    private boolean _hasCheckoutPermission;
    /**
     * The returns item is created only with the checkout permission, and the park info row only
     * with both permissions; otherwise they stay null.
     */
    private CheckBoxListItem _returnsItem;
    private SimpleTextListItem _parkInfoListItem;

    public SoneparDERemarkViewController(CheckoutManager manager, CheckoutState state, SoneparDERemarkModel model) {
        super(manager, state, model);
    }

    @Override
    public void onCheckBoxChanged(CheckBoxModel model, boolean checked) {
        // Only the park checkbox registers this listener, so checked means the order will be
        // parked. Parking and returns cannot both be on, so returns is unchecked and disabled
        // until parking is cleared.
        if (checked) {
            getNextButton().setTitle(R.string.park);
            _returnsItem.setChecked(false);
            _returnsItem.setEnabled(false);
            setVisible(_parkInfoListItem, true);
        } else {
            getNextButton().setTitle(R.string.next);
            _returnsItem.setEnabled(true);
            setVisible(_parkInfoListItem, false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        User user = getApp().getCurrentUser();
        _hasCheckoutPermission = user.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PERMISSION);
        // getFormItems, onPrepareOptionsMenu and onContinue all read these cached flags.
        _hasParkPermission = user.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PARK_PERMISSION);

        initializeRemark();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The layout transition set on the form view animates its children as they are added,
        // removed or change visibility.
        View view = super.onCreateView(inflater);
        // Set animations
        getFormView().setLayoutTransition(new LayoutTransition());

        return view;
    }

    /**
     * Update contents of context dependent action bar options menu.
     *
     * @param menu the menu to update.
     * @return true if the menu is displayed, false if it is hidden.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);
        // Example: a user with park permission but no checkout permission sees park, because
        // onContinue always parks that order; any other mix of permissions shows next.
        if (!_hasCheckoutPermission && _hasParkPermission) {
            getNextButton().setTitle(R.string.park);
        } else {
            getNextButton().setTitle(R.string.next);
        }
        return ret;
    }

    /**
     * Items are appended after the superclass's form items, with the park checkbox first and then
     * the returns block.
     */
    protected ArrayList<ListItem> getFormItems() {
        Context context = getContext();
        ArrayList<ListItem> listItems = super.getFormItems();
        SoneparDERemarkModel model = (SoneparDERemarkModel) getModel();
        BeanKeyValueModel keyValueModel = new BeanKeyValueModel(model);

        // park order
        if (_hasCheckoutPermission && _hasParkPermission) {
            CheckBoxModel checkBoxModel = new KeyValueCheckBoxModel(keyValueModel, SoneparDERemarkModel.PARK_ORDER_PATH);
            CheckBoxListItem checkBoxListItem = new CheckBoxListItem(context, context.getString(R.string.park), checkBoxModel);
            // Registering this controller is what lets onCheckBoxChanged react to the park box.
            checkBoxModel.setListener(this);
            listItems.add(checkBoxListItem);
        }

        // Returns
        if (_hasCheckoutPermission) {
            // The returns block needs the checkout permission, so with park permission alone the
            // form has neither park nor returns controls.
            SectionListItem section = new SectionListItem(context, context.getString(R.string.returns_title_long));
            listItems.add(section);
            CheckBoxModel returnsCheckBoxModel = new KeyValueCheckBoxModel(keyValueModel, SoneparDERemarkModel.RETURNS_ACTIVATED_PATH);
            _returnsItem = new CheckBoxListItem(context, context.getString(R.string.returns_title_long), returnsCheckBoxModel);
            _returnsItem.setSubtitle(context.getString(R.string.returns_cell_subtitle));
            listItems.add(_returnsItem);

            if (_hasParkPermission) {
                _parkInfoListItem = new SimpleTextListItem(context, R.layout.list_item_text_small, R.id.text,
                        context.getString(R.string.returns_park_info), false, 0L);
                // Starts hidden; onCheckBoxChanged shows it while the park box is checked.
                _parkInfoListItem.getView().setVisibility(View.GONE);
                listItems.add(_parkInfoListItem);
            }

            ListItem returnInfoItem = new ReturnsInfoListItem(context, model.getReturnInfo());
            listItems.add(returnInfoItem);
        }

        return listItems;
    }

    @Override
    protected void onContinue() {
        // If validation fails, nothing is written and the screen stays where it is.
        boolean canContinue = CheckoutUtil.validateInput(_formItems, getContext());

        if (canContinue) {
            SoneparDERemarkModel model = (SoneparDERemarkModel) getModel();

            // With only one of the two permissions there is no park checkbox, so the park flag follows the permission
            // Actual value doesn't matter if both permissions set - each checkbox is property bound to the model already
            if (_hasCheckoutPermission && !_hasParkPermission) {
                model.setOrderParked(Boolean.FALSE);
            } else if (!_hasCheckoutPermission && _hasParkPermission) {
                model.setOrderParked(Boolean.TRUE);
            }

            // With neither permission, the park flag keeps whatever value the model already holds,
            // and the step still moves on.
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    protected void initializeRemark() {
        Context context = getContext();
        SoneparDERemarkModel model = (SoneparDERemarkModel) getModel();
        List<OrderComment> orderComments = model.getOrderComments();

        // Defaults are built only when the model has no list at all; an existing list, even an
        // empty one, is kept as it is.
        if (orderComments == null) {
            orderComments = new Vector<>();

            OrderComment comment0 = new OrderComment();
            comment0.setName(context.getString(R.string.purchase_order_indicator));
            comment0.setType(OrderCommentType.TEXT_FIELD);
            comment0.setMandatory(model.isPurchaseOrderIndicatorMandatory());
            // The purchase order indicator is limited to 30 characters and is mandatory only when
            // the model says so.
            comment0.setMaxLength(30);
            orderComments.add(comment0);

            OrderComment comment1 = new OrderComment();
            comment1.setName(context.getString(R.string.order_message1));
            comment1.setType(OrderCommentType.TEXT_AREA);
            orderComments.add(comment1);

            OrderComment comment2 = new OrderComment();
            comment2.setName(context.getString(R.string.order_message2));
            comment2.setType(OrderCommentType.TEXT_AREA);
            orderComments.add(comment2);

            // The voucher comment is added last, so when present it sits at FIELD_VOUCHER_CODE;
            // without it the list has three entries.
            if (model.isVoucherCodeApplicable()) {
                OrderComment comment3 = new OrderComment();
                comment3.setName(context.getString(R.string.voucher_code));
                comment3.setType(OrderCommentType.TEXT_FIELD);
                orderComments.add(comment3);
            }

            model.setOrderComments(orderComments);
        }
    }

    private void setVisible(ListItem item, boolean visible) {
        // Null-safe because the park info row exists only when the user has both permissions.
        if (item != null) {
            View view = item.getView();
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
