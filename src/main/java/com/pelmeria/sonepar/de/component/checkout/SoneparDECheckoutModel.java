/*
 * Holds one checkout session's selections and the flags set on it, behind the many step-model
 * interfaces it implements, so one instance can be passed to each of those roles and all of them
 * read and write the same fields. Most members are plain getters and setters over a field. A few
 * derive values instead: the offered delivery methods are rebuilt on each call from the selected
 * contract and the create-address flag, the checkout id is created on first request, and the
 * address list comes from the app-wide current user rather than from this model.
 */
package com.pelmeria.sonepar.de.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.acknowledge.OrderAcknowledgeModel;
import com.pelmeria.android.component.checkout.address.DeliveryAddressModel;
import com.pelmeria.android.component.checkout.deliverydate.DeliveryDateModel;
import com.pelmeria.android.component.checkout.remark.OrderComment;
import com.pelmeria.android.component.checkout.store.PickupStoreModel;
import com.pelmeria.android.component.checkout.summary.SummaryModel;
import com.pelmeria.android.component.checkout.util.CheckoutId;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.sonepar.de.component.checkout.address.SoneparDEOneOffAddressModel;
import com.pelmeria.sonepar.de.component.checkout.basket.BasketPositionsModel;
import com.pelmeria.sonepar.de.component.checkout.contract.SoneparDEContractModel;
import com.pelmeria.sonepar.de.component.checkout.deliverymethod.SoneparDEDeliveryMethod;
import com.pelmeria.sonepar.de.component.checkout.deliverymethod.SoneparDEDeliveryMethodModel;
import com.pelmeria.sonepar.de.component.checkout.remark.SoneparDERemarkModel;
import com.pelmeria.sonepar.de.component.checkout.returns.ReturnsModel;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.sonepar.de.component.checkout.shortcut.SoneparDECheckoutShortcutModel;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryModel;
import com.pelmeria.xml.sonepar.de.ReturnInfo;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SoneparDESummary;
import com.pelmeria.xml.types.Position;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SoneparDECheckoutModel implements SoneparDEContractModel, DeliveryAddressModel, DeliveryDateModel,
        SoneparDEDeliveryMethodModel, PartialDeliveryModel, SoneparDERemarkModel, OrderAcknowledgeModel, SummaryModel,
        PickupStoreModel, SoneparDEOneOffAddressModel, SoneparDECheckoutShortcutModel, BasketPositionsModel, ReturnsModel
{

    /**
     * Selected contract; hasContractAddress, and through it the offered delivery methods, depend
     * on this value and on its delivery address id.
     */
    private Contract _contract;
    /**
     * Written by both setSelectedContractDeliveryAddress and setSelectedDeliveryAddressId, so
     * whichever of the two ran last decides the value.
     */
    private IdentByteArray _deliveryAddressId;
    private Address _oneOffAddress;
    private String _orderId;
    private Date _deliveryDate;
    /**
     * Boxed Integer, so null stands for no store chosen rather than a store id of zero.
     */
    private Integer _pickupStoreId;
    private List<Position> _basketPositions;
    private SoneparDESummary _summary;
    private List<String> _acceptanceMessages;
    private boolean _createAddressPermitted;
    private List<OrderComment> _orderComments;
    /**
     * The boxed Boolean fields stay null until set, which keeps "never set" apart from false.
     */
    private Boolean _voucherCodeApplicable;
    private SoneparDEDeliveryMethod _selectedDeliveryMethod;
    private SoneparDEPurchaseOrder _order;
    private Boolean _purchaseOrderIndicatorMandatory;
    private boolean _isOrderParked;
    /**
     * Left null until getCheckoutId first runs.
     */
    private CheckoutId _checkoutId;
    private ReturnInfo _returnInfo;
    private boolean _returnsActivated;
    private ReturnedArticleListing _returnedArticleListing;
    private Boolean _contractMandatory;
    private Boolean _partDelivery;
    private boolean _isOneOffAddressSaved;
    private boolean _createContractPermitted;



    @Override
    public List<String> getAcceptanceMessages()
    {
        return _acceptanceMessages;
    }

    @Override
    public List<Position> getBasketPositions()
    {
        return _basketPositions;
    }

    /**
     * Reads the address list from the app-wide user on each call, not from this model; it depends
     * on getCurrentUser returning a user.
     */
    public AddressList getAddressList()
    {
        User user = App.getInstance().getCurrentUser();
        return user.getAddressList();
    }

    @Override
    public Date getDeliveryDate()
    {
        return _deliveryDate;
    }

    @Override
    public SoneparDEDeliveryMethod[] getDeliveryMethods()
    {
        // Builds a new array on each call from the current contract and permission, so a contract
        // chosen after an earlier call is reflected the next time.
        List<SoneparDEDeliveryMethod> methods = createDeliveryMethods();
        return methods.toArray(new SoneparDEDeliveryMethod[methods.size()]);
    }

    @Override
    public Address getOneOffAddress()
    {
        return _oneOffAddress;
    }

    public SoneparDEPurchaseOrder getOrder()
    {
        return _order;
    }

    @Override
    public List<OrderComment> getOrderComments()
    {
        return _orderComments;
    }

    @Override
    public String getOrderId()
    {
        return _orderId;
    }

    @Override
    public Boolean getPartialDelivery()
    {
        return _partDelivery;
    }

    @Override
    public Integer getPickupStoreId()
    {
        return _pickupStoreId;
    }

    @Override
    public ReturnInfo getReturnInfo() {
        return _returnInfo;
    }

    @Override
    public ReturnedArticleListing getReturnedArticleListing() {
        return _returnedArticleListing;
    }

    @Override
    public SoneparDEDeliveryMethod getSelectedDeliveryMethod()
    {
        return _selectedDeliveryMethod;
    }

    @Override
    public boolean getSaveOneOffAddress()
    {
        return _isOneOffAddressSaved;
    }

    @Override
    public Contract getSelectedContract()
    {
        return _contract;
    }

    @Override
    public IdentByteArray getSelectedDeliveryAddressId()
    {
        return _deliveryAddressId;
    }

    public CheckoutId getCheckoutId()
    {
        // Created on the first call and then reused, so later callers get the same instance unless
        // it is replaced.
        if (_checkoutId == null)
        {
            _checkoutId = new CheckoutId();
        }
        return _checkoutId;
    }

    @Override
    public SoneparDESummary getSummary()
    {
        return _summary;
    }

    public boolean hasContractAddress()
    {
        // Needs both the contract and its delivery address id to be non-null; for example, a
        // contract with a null delivery address id yields false, and the delivery address method
        // is offered instead of the contract address one.
        return ((_contract) != null) && ((_contract.getDeliveryAddressId()) != null);
    }

    @Override
    public Boolean isContractMandatory()
    {
        return _contractMandatory;
    }

    public boolean isCreateAddressPermitted()
    {
        return _createAddressPermitted;
    }

    @Override
    public boolean isCreateContractPermitted()
    {
        return _createContractPermitted;
    }

    @Override
    public boolean isOrderParked() {
        return _isOrderParked;
    }

    @Override
    public Boolean isPurchaseOrderIndicatorMandatory() {
        return _purchaseOrderIndicatorMandatory;
    }

    @Override
    public boolean isReturnsActivated() {
        return _returnsActivated;
    }

    @Override
    public Boolean isVoucherCodeApplicable()
    {
        return _voucherCodeApplicable;
    }

    public void setAcceptanceMessage(String messageText)
    {
        // Replaces any previous list with a new list holding just this message, so earlier
        // messages are dropped; a null argument gives a list with one null entry.
        List<String> list = new ArrayList<String>();
        list.add(messageText);
        _acceptanceMessages = list;
    }

    @Override
    public void setBasketPositions(List<Position> positions)
    {
        _basketPositions = positions;
    }

    public void setCreateAddressPermitted(boolean allowCreate)
    {
        _createAddressPermitted = allowCreate;
    }

    public void setCreateContractPermitted(boolean allowCreate)
    {
        _createContractPermitted = allowCreate;
    }

    @Override
    public void setContractMandatory(Boolean isMandatory)
    {
        _contractMandatory = isMandatory;
    }

    @Override
    public void setDeliveryDate(Date date)
    {
        _deliveryDate = date;
    }

    @Override
    public void setOneOffAddress(Address address)
    {
        _oneOffAddress = address;
    }

    public void setOrder(SoneparDEPurchaseOrder order)
    {
        _order = order;
    }

    @Override
    public void setOrderComments(List<OrderComment> orderComments)
    {
        _orderComments = orderComments;
    }

    public void setOrderNumber(String orderId)
    {
        // Stored in the same field that getOrderId returns.
        _orderId = orderId;
    }

    @Override
    public void setOrderParked(boolean isOrderParked) {
        _isOrderParked = isOrderParked;
    }

    @Override
    public void setPartialDelivery(Boolean partDelivery)
    {
        _partDelivery = partDelivery;
    }

    @Override
    public void setPickupStoreId(Integer storeId)
    {
        _pickupStoreId = storeId;
    }

    public void setPurchaseOrderIndicatorMandatory(Boolean purchaseOrderIndicatorMandatory) {
        _purchaseOrderIndicatorMandatory = purchaseOrderIndicatorMandatory;
    }

    public void setReturnInfo(ReturnInfo returnInfo) {
        _returnInfo = returnInfo;
    }

    @Override
    public void setReturnedArticleListing(ReturnedArticleListing returnedArticleListing) {
        _returnedArticleListing = returnedArticleListing;
    }

    @Override
    public void setReturnsActivated(boolean returnsActivated) {
        _returnsActivated = returnsActivated;
    }

    @Override
    public void setSaveOneOffAddress(boolean isOneOffAddressSaved)
    {
        _isOneOffAddressSaved = isOneOffAddressSaved;
    }

    @Override
    public void setSelectedContract(Contract contract)
    {
        _contract = contract;
    }

    @Override
    public void setSelectedContractDeliveryAddress(IdentByteArray contractDeliveryAddressId) {
        // Shares its field with setSelectedDeliveryAddressId, so a contract address overwrites any
        // chosen delivery address and the other way round.
        _deliveryAddressId = contractDeliveryAddressId;
    }

    @Override
    public void setSelectedDeliveryAddressId(IdentByteArray addressId)
    {
        _deliveryAddressId = addressId;
    }

    @Override
    public void setSelectedDeliveryMethod(SoneparDEDeliveryMethod method)
    {
        _selectedDeliveryMethod = method;
    }

    public void setSummary(SoneparDESummary summary)
    {
        _summary = summary;
    }

    public void setVoucherCodeApplicable(Boolean applicable)
    {
        _voucherCodeApplicable = applicable;
    }

    /**
     * Protected so a subclass can change the offered methods; getDeliveryMethods calls this each
     * time.
     */
    @NonNull
    protected List<SoneparDEDeliveryMethod> createDeliveryMethods()
    {
        List<SoneparDEDeliveryMethod> methods = new ArrayList<SoneparDEDeliveryMethod>();
        // The first entry is either the contract address or the user's delivery address, never
        // both.
        methods.add(!hasContractAddress() ? SoneparDEDeliveryMethod.DELIVERY_ADDRESS : SoneparDEDeliveryMethod.CONTRACT_ADDRESS);
        // A one-off address is offered only when there is no contract address and address creation
        // is permitted. With a contract address the result is [CONTRACT_ADDRESS, PICK_UP_STORE];
        // without one and with creation permitted it is [DELIVERY_ADDRESS, ONE_OFF_ADDRESS,
        // PICK_UP_STORE]; without permission it is [DELIVERY_ADDRESS, PICK_UP_STORE].
        if (!hasContractAddress() && isCreateAddressPermitted())
        {
            methods.add(SoneparDEDeliveryMethod.ONE_OFF_ADDRESS);
        }
        // Pick-up in store is added in every case, always as the last entry.
        methods.add(SoneparDEDeliveryMethod.PICK_UP_STORE);
        return methods;
    }

}
