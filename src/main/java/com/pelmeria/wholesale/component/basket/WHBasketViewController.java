/*
 * Builds the wholesale basket screen: a position list whose first header shows the user's selected
 * contract and opens contract selection when tapped. The header text follows two chained
 * subscriptions: one to the user's selected contract, and one to the contract it points to, which
 * is swapped whenever the selection changes. The header's visibility follows the READ_CONTRACT
 * permission, checked once at creation and again on each role update. onDestroy must run to drop
 * the role, selection and current contract subscriptions.
 */
package com.pelmeria.wholesale.component.basket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.basket.DefaultBasketViewController;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.contract.ContractSelectionViewController;
import com.pelmeria.wholesale.model.authorization.WHPermission;

/**
 * Registers the class as the wholesale product for BasketViewController in the component factory.
 */
@Product(path = "commerce/wholesale", productId = BasketViewController.class)
public class WHBasketViewController extends DefaultBasketViewController
        implements SelectedContractObserver, RoleObserver,
        ContractObserver {

    private static final boolean LOG_DEBUG = false;

    private Context _context;
    private View _view;
    private HeaderView _contractHeader;
    /**
     * Contract currently observed for the header text; it is kept so it can be unsubscribed when
     * the selection changes or the screen is destroyed.
     */
    private Contract.Observable _contractObservable;

    @Override
    public void onContractUpdated(Contract contract) {
        updateContractView(contract);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {

        _context = getContext();

        _view = layoutInflater.inflate(R.layout.position_list_view, null);

        _positionListView = (PositionListView) _view
                .findViewById(R.id.list);

        // The header is created and added before the permission check, because hideContractItem
        // acts on the header view that getContractItem stores.
        View contractItem = getContractItem(layoutInflater);
        _positionListView.addHeaderView(contractItem);

        if (!getApp().getCurrentUser().hasPermission(WHPermission.READ_CONTRACT)) {
            hideContractItem();
        }

        setupPositionListView(_positionListView);

        // Registered with false here, while the initial visibility comes from the permission check
        // above.
        getApp().getCurrentUser().addRoleObserver(this, false);

        return _view;
    }

    @Override
    public void onDestroy() {
        // Releases the role, selected-contract and contract observers added while building the view.
        getApp().getCurrentUser().removeRoleObserver(this);
        getApp().getCurrentUser().getSelectedContract().removeObserver(this);
        if (_contractObservable != null) {
            _contractObservable.removeObserver(this);
            _contractObservable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRoleUpdated(Role role) {
        if (role.hasPermission(WHPermission.READ_CONTRACT)) {
            showContractItem();
        } else {
            hideContractItem();
        }
    }

    @Override
    public void onSelectedContractUpdated(SelectedContract selectedContract) {

        // A null selection is ignored, and the current contract subscription stays in place.
        if (selectedContract != null) {
            Contract.Observable contract = selectedContract.getContract();

            // The previous contract is unsubscribed first, so the header follows only the newly
            // selected contract.
            if (_contractObservable != null) {
                _contractObservable.removeObserver(this);
            }

            _contractObservable = contract;
            if (contract != null) {
                contract.addObserver(this, true);
            } else {
                // With no contract there is nothing to observe, so the header is reset directly to
                // the no-contract text.
                updateContractView(null);
            }
        }
    }

    protected View getContractItem(LayoutInflater layoutInflater) {
        // _contractHeader is assigned before the selected-contract observer is added below, since
        // any callback ends in updateContractView, which reads it.
        _contractHeader = new HeaderView(getContext());

        View view = layoutInflater.inflate(R.layout.list_item_selected_contract,
                _contractHeader);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                        ContractSelectionViewController.class);
                getNavigationController().addViewController(intent);
            }
        });

        User user = getApp().getCurrentUser();
        user.getSelectedContract().addObserver(this, true);

        return _contractHeader;
    }

    protected void updateContractView(Contract contract) {
        TextView selectedContractTextView = (TextView) _contractHeader
                .findViewById(R.id.text);

        String contractName = null;
        if (contract != null) {
            contractName = contract.getName();
        }

        // A contract without a name shows the same placeholder as having no contract at all.
        if (contractName == null) {
            contractName = getContext().getString(R.string.no_contract_selected);
        }
        selectedContractTextView.setText(contractName);
    }


    private void hideContractItem() {
        _contractHeader.hide();
    }

    private void showContractItem() {
        _contractHeader.show();
    }
}
