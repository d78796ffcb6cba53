/*
 * Runs a multi-screen checkout as a state machine. initSteps builds each screen, server request
 * and sync step once, giving each its own state and this manager. next switches on the state of
 * the step that just finished, and sometimes on the transition or on model choices, to show the
 * following screen or send the following request. The usual path is start sync, checkout info,
 * shortcut or contract, delivery method, store or address, date, partial delivery or pick-up,
 * remark, optional returns, sync, basket load, summary, ping, place order, sync, acknowledge. A
 * shared model collects the user's choices, and createOrder turns them into a purchase order
 * before the summary, parking or place-order request. init must run before start, because start
 * sends a step that initSteps creates.
 */
package com.pelmeria.sonepar.de.component.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.DefaultCheckoutActivity;
import com.pelmeria.android.component.checkout.acknowledge.OrderAcknowledgeViewController;
import com.pelmeria.android.component.checkout.remark.OrderComment;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.android.component.checkout.requests.SyncCheckoutStep;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.sonepar.de.component.checkout.address.SoneparDEOneOffAddressViewController;
import com.pelmeria.sonepar.de.component.checkout.basket.BasketPositionsLoader;
import com.pelmeria.sonepar.de.component.checkout.contract.SoneparDEContractViewController;
import com.pelmeria.sonepar.de.component.checkout.contract.SoneparDENewContractViewController;
import com.pelmeria.sonepar.de.component.checkout.partialdelivery.SoneparDEPartialDeliveryViewController;
import com.pelmeria.sonepar.de.component.checkout.partialdelivery.SoneparDEPartialPickUpViewController;
import com.pelmeria.sonepar.de.component.checkout.remark.SoneparDERemarkViewController;
import com.pelmeria.sonepar.de.component.checkout.requests.GetCheckoutInfoRequestWrapper;
import com.pelmeria.sonepar.de.component.checkout.requests.GetSummaryRequestWrapper;
import com.pelmeria.sonepar.de.component.checkout.requests.PingRequestWrapper;
import com.pelmeria.sonepar.de.component.checkout.requests.PlaceOrderRequestWrapper;
import com.pelmeria.sonepar.de.component.checkout.requests.PlaceParkingRequestWrapper;
import com.pelmeria.sonepar.de.component.checkout.returns.ReturnsAddressViewController;
import com.pelmeria.sonepar.de.component.checkout.returns.ReturnsListViewController;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.sonepar.de.component.checkout.shortcut.SoneparDECheckoutShortcutViewController;
import com.pelmeria.sonepar.de.component.checkout.store.SoneparDEPickUpStoreViewController;
import com.pelmeria.sonepar.de.component.checkout.summary.SoneparDESummaryViewController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.checkout.WHCheckoutTransition;
import com.pelmeria.wholesale.component.checkout.address.WHDeliveryAddressViewController;
import com.pelmeria.wholesale.component.checkout.deliverydate.WHNoWeekendDateViewController;
import com.pelmeria.wholesale.component.checkout.deliverymethod.DeliveryMethodViewController;
import com.pelmeria.xml.sonepar.de.CheckoutInfo;
import com.pelmeria.xml.sonepar.de.DeliveryAddress;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SummaryResponse;

import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Sonepar checkout process.
 * Before an order is placed, a summary is requested from the server.
 */
@Product(path = "commerce/wholesale/de", productId = CheckoutManager.class)
public class SoneparDECheckoutManager implements CheckoutManager {
	private static final boolean LOG_DEBUG = false;
	
	/**
	 * Server request and sync steps. Each is built in initSteps with this manager and the state it
	 * stands for, which is the state next and handleError switch on.
	 */
	protected CheckoutRequest<?> _checkoutInfoRequest;
	protected CheckoutRequest<?> _summaryRequest;
	protected CheckoutRequest<?> _placeOrderRequest;
	protected CheckoutRequest<?> _placeParkingRequest;
	protected CheckoutViewController _oneOffAddressViewController;
	protected CheckoutViewController _deliveryAddressViewController;
	protected CheckoutViewController _remarkViewController;
	protected CheckoutViewController _summaryViewController;
	private CheckoutViewController _acknowledgeViewController;
	protected SyncCheckoutStep _syncOnStart;
	
	/**
	 * These three fields are set only in init. Until then they are null, so every other method
	 * needs init to have run first.
	 */
	private ActivityBase _activity;
	private NavigationController _navController;
	private SoneparDECheckoutModel _model;
	
	private CheckoutRequest<?> _pingRequest;
	private CheckoutViewController _shortcutViewController;
	private CheckoutViewController _contractViewController;
	private SoneparDENewContractViewController _newContractViewController;
	private CheckoutViewController _deliveryMethodViewController;
	private CheckoutViewController _deliveryDateViewController;
	private CheckoutViewController _partialDeliveryViewController;
	private CheckoutViewController _partialPickUpViewController;
	private CheckoutViewController _pickupStoreViewController;
	private CheckoutViewController _returnsListViewController;
	private CheckoutViewController _returnsAddressViewController;
	private SyncCheckoutStep _syncBeforeSummary;
	private SyncCheckoutStep _syncAfterOrder;
	/**
	 * Triggered in the SYNC_BEFORE_SUMMARY branch. It was built with the LOAD_BASKET_POSITIONS
	 * state, which next handles by checking the loaded positions.
	 */
	private BasketPositionsLoader _basketPositionsLoader;
	
	@Override
	public void back(CheckoutStep step) {
		// The step is ignored, and back only pops the top screen from the navigation stack.
		_navController.back();
	}
	
	@Override
	public void next(final CheckoutStep step, final CheckoutTransition transition) {
		
		// Dispatches on the int value of the state of the step that just completed, not on the
		// screen currently shown.
		switch (step.getState().value()) {
			
			case SoneparDECheckoutState.Ordinal.CONTRACT:
				// Only NEXT (0) and NEW_CONTRACT lead anywhere from this state. Any other transition
				// leaves the current screen showing.
				switch (transition.value()) {
					case 0:
						show(_deliveryMethodViewController);
						break;
					case SoneparDECheckoutTransition.Ordinal.NEW_CONTRACT:
						show(_newContractViewController);
						break;
					default:
						break;
				}
				break;
				
			// The new-contract screen always continues to the delivery method, the same target as
			// NEXT from the contract list.
			case SoneparDECheckoutState.Ordinal.NEW_CONTRACT:
				show(_deliveryMethodViewController);
				break;
			// The delivery and pick-up paths merge again here, and both go on to the remark
			// screen.
			case SoneparDECheckoutState.Ordinal.PARTIAL_DELIVERY:
			case SoneparDECheckoutState.Ordinal.PARTIAL_PICKUP:
				show(_remarkViewController);
				break;
			case SoneparDECheckoutState.Ordinal.DELIVERY_ADDRESS:
				show(_deliveryDateViewController);
				break;
			// A store pick-up skips the address and date screens and goes straight to the partial
			// pick-up choice.
			case SoneparDECheckoutState.Ordinal.PICK_UP_STORE:
				show(_partialPickUpViewController);
				break;
			case SoneparDECheckoutState.Ordinal.ONE_OFF_ADDRESS:
				show(_deliveryDateViewController);
				break;
			case SoneparDECheckoutState.Ordinal.DELIVERY_DATE:
				show(_partialDeliveryViewController);
				break;
				
			case SoneparDECheckoutState.Ordinal.DELIVERY_METHOD:
				// The delivery method chosen on the previous screen decides the branch. The
				// contract-address and delivery-address methods share one branch, in which a known
				// contract address skips the address picker.
				switch (_model.getSelectedDeliveryMethod()) {
					case PICK_UP_STORE:
						show(_pickupStoreViewController);
						break;
					case CONTRACT_ADDRESS:
					case DELIVERY_ADDRESS:
						if (_model.hasContractAddress()) {
							show(_deliveryDateViewController);
						} else {
							show(_deliveryAddressViewController);
						}
						break;
					case ONE_OFF_ADDRESS:
						show(_oneOffAddressViewController);
						break;
					default:
						IfxAssert.fail("Invalid delivery method: " + _model.getSelectedDeliveryMethod());
						break;
				}
				break;
				
			case SoneparDECheckoutState.Ordinal.REMARK:
				// An existing returns listing is kept, so articles entered earlier survive a
				// second pass through this screen. With returns off the listing is cleared, so
				// createOrder attaches no returns.
				if (_model.isReturnsActivated()) {
					if (_model.getReturnedArticleListing() == null) {
						_model.setReturnedArticleListing(new ReturnedArticleListing());
					}
					show(_returnsListViewController);
				} else {
					_model.setReturnedArticleListing(null);
					beforeSummary();
				}
				break;
				
			case SoneparDECheckoutState.Ordinal.SHORTCUT:
				// Only NEXT (0) and SHORTCUT are handled here. Other values do nothing.
				switch (transition.value()) {
					case 0:
						show(_contractViewController);
						break;
					// The shortcut transition jumps past contract, method, address and date
					// straight to the remark screen.
					case WHCheckoutTransition.Ordinal.SHORTCUT:
						show(_remarkViewController);
						break;
					default:
						break;
				}
				break;
				
			case SoneparDECheckoutState.Ordinal.SUMMARY:
				// Confirming the summary first sends a ping. The ping's success, handled under
				// PING_REQUEST, places the order.
				send(_pingRequest);
				break;
			case SoneparDECheckoutState.Ordinal.ORDER_ACKNOWLEDGE:
				_activity.finish();
				break;
			case SoneparDECheckoutState.Ordinal.RETURNS_LIST:
				show(_returnsAddressViewController);
				break;
			// After the returns address the flow joins the no-returns path from REMARK and syncs
			// before the summary.
			case SoneparDECheckoutState.Ordinal.RETURNS_ADDRESS:
				beforeSummary();
				break;
				
			case SoneparDECheckoutState.Ordinal.CHECKOUT_INFO_REQUEST:
				// The flag comes from the model, which updateCheckoutInfo fills from a
				// CheckoutInfo. When a contract is mandatory, the shortcut screen is skipped.
				if (_model.isContractMandatory()) {
					show(_contractViewController);
				} else {
					show(_shortcutViewController);
				}
				break;
			case SoneparDECheckoutState.Ordinal.SUMMARY_REQUEST:
				show(_summaryViewController);
				break;
			case SoneparDECheckoutState.Ordinal.PING_REQUEST:
				// The order is rebuilt from the current model just before placing it, and replaces
				// the order built for the summary request.
				createOrder();
				send(_placeOrderRequest);
				break;
				
			case SoneparDECheckoutState.Ordinal.PLACE_ORDER_REQUEST:
			case SoneparDECheckoutState.Ordinal.PLACE_PARKING_REQUEST:
				// The checkout id is reset and the basket is cleared before the sync runs, so the
				// sync never sees the finished order's positions.
				getModel().getCheckoutId().reset();
				Basket basket = getApp().getBasket();
				ListUtil.clearList(basket);
				// The one-off address is stored locally only when the user asked for it. The same
				// flag is also sent to the server in addAddressToOrder.
				if (_model.getSaveOneOffAddress()) {
					_model.getOneOffAddress().save();
				}
				send(_syncAfterOrder);
				break;
				
			case SoneparDECheckoutState.Ordinal.SYNC_ON_START:
				send(_checkoutInfoRequest);
				break;
			case SoneparDECheckoutState.Ordinal.SYNC_BEFORE_SUMMARY:
				// Loading runs after the pre-summary sync. Its completion returns under
				// LOAD_BASKET_POSITIONS.
				_basketPositionsLoader.loadPositions();
				break;
			case SoneparDECheckoutState.Ordinal.SYNC_AFTER_ORDER:
				// Reached after the post-order sync. handleError also shows this screen when that
				// sync fails.
				showAcknowledgeScreen();
				break;
				
			case SoneparDECheckoutState.Ordinal.LOAD_BASKET_POSITIONS:
				// An empty basket stops the flow with an alert whose OK button aborts. Otherwise
				// the order is built, and a parked order goes straight to the parking request
				// without a summary.
				if (_model.getBasketPositions().isEmpty()) {
					showEmptyBasketAlert();
				} else {
					createOrder();
					if (_model.isOrderParked()) {
						send(_placeParkingRequest);
					} else {
						send(_summaryRequest);
					}
				}
				break;
			default:
				// Any state without a case fails the assertion, which includes states that have no
				// branch here.
				IfxAssert.fail("Invalid checkout state: " + step.getState());
				break;
		}
	}
	
	/**
	 * The dialog offers only an OK button, and pressing it ends the checkout through abort.
	 */
	private void showEmptyBasketAlert() {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(_activity);
		dialog.setTitle(R.string.error);
		dialog.setMessage(R.string.checkout_error_empty_basket_message);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				
				abort();
			}
		});
		dialog.create().show();
	}
	
	@Override
	public void start() {
		// The first step is a sync. Its completion under SYNC_ON_START sends the checkout info
		// request.
		send(_syncOnStart);
	}
	
	@Override
	public void init(final DefaultCheckoutActivity activity) {
		_activity = activity;
		_navController = activity.getNavigationController();
		// The model must exist before initSteps, because every screen and the basket loader
		// receive it in their constructors.
		_model = createModel();
		initSteps();
	}
	
	protected SoneparDECheckoutModel createModel() {
		SoneparDECheckoutModel model = new SoneparDECheckoutModel();
		// Partial delivery starts switched on for every new checkout.
		model.setPartialDelivery(true);
		return model;
	}
	
	@Override
	public void handleError(CheckoutStep step, Exception exception) {
		// Routes errors by the state of the failing step, in the same way next routes successes.
		switch (step.getState().value()) {
			// A failure in these states ends the whole checkout.
			case SoneparDECheckoutState.Ordinal.CHECKOUT_INFO_REQUEST:
			case SoneparDECheckoutState.Ordinal.SYNC_ON_START:
				// Without checkout info or the start sync the flow cannot choose its first screen,
				// so the activity is finished.
				abort();
				break;
			case SoneparDECheckoutState.Ordinal.SUMMARY_REQUEST:
			case SoneparDECheckoutState.Ordinal.PLACE_ORDER_REQUEST:
				// Only a ConcurrentModificationException starts a resync. Any other error in
				// these states is dropped without a log entry, unlike the default branch.
				if (exception instanceof ConcurrentModificationException) {
					// The resync step reports under SYNC_AFTER_CONCURRENT_MODIFICATION.
					send(_syncAfterConcurrentModification);
				}
				break;
			// A failed sync after the order still shows the acknowledge screen, the same as success.
			case SoneparDECheckoutState.Ordinal.SYNC_AFTER_ORDER:
				showAcknowledgeScreen();
				break;
			default:
				// Logged under the IFXShop tag with the state and exception, and otherwise
				// ignored, so the current screen stays as it is.
				Log.w("IFXShop", "SoneparDECheckoutManager: unhandled error in state " + step.getState() + ": " + exception.getMessage(), exception);
				break;
		}
	}
	
	@Override
	public void abort() {
		// Ending the checkout means finishing the hosting activity, and no request is cancelled
		// here.
		_activity.finish();
	}
	
	public ActivityBase getActivity() {
		return _activity;
	}
	
	/**
	 * Returns the same object as getActivity, typed as a Context for callers that need only that.
	 */
	public Context getContext() {
		return _activity;
	}
	
	public SoneparDECheckoutModel getModel() {
		return _model;
	}
	
	/**
	 * Copies the server's checkout rules into the model. The contract-mandatory flag picks the
	 * first screen in next, and the return info feeds the returns path.
	 */
	public void updateCheckoutInfo(CheckoutInfo info) {
		SoneparDECheckoutModel model = getModel();
		model.setContractMandatory(info.isContractMandatory());
		model.setPurchaseOrderIndicatorMandatory(info.isPurchaseOrderIndicatorMandatory());
		model.setVoucherCodeApplicable(info.isVoucherCodeApplicable());
		model.setCreateAddressPermitted(info.isCreateDeliveryAddressPermitted());
		model.setCreateContractPermitted(info.isCreateContractPermitted());
		model.setReturnInfo(info.getReturnInfo());
	}
	
	/**
	 * Stores the summary, acceptance message and order number for the summary and acknowledge
	 * screens to read from the model.
	 */
	public void updateSummaryResponse(SummaryResponse summaryResponse) {
		SoneparDECheckoutModel model = getModel();
		model.setSummary(summaryResponse.getSummary());
		model.setAcceptanceMessage(summaryResponse.getAcceptanceMessage());
		String orderNumber = summaryResponse.getOrderNumber();
		model.setOrderNumber(orderNumber);
	}
	
	protected void showAcknowledgeScreen() {
		show(_acknowledgeViewController);
	}
	
	protected void beforeSummary() {
		send(_syncBeforeSummary);
	}
	
	/**
	 * Builds a new order on each call from the model's basket positions, remarks, contract,
	 * address, date, partial flag and returns, then replaces the model's order. It runs before the
	 * summary or parking request and again before placing.
	 */
	protected void createOrder() {
		SoneparDECheckoutModel model = getModel();
		Date expressDate = model.getDeliveryDate();
		
		SoneparDEPurchaseOrder order = new SoneparDEPurchaseOrder();
		order.setPosition(model.getBasketPositions());
		fillRemarkChoices(order);
		// contract
		Contract contract = model.getSelectedContract();
		addContractToOrder(order, contract);
		// address
		XMLGregorianCalendar xmlDate = expressDate != null ? SoapUtil.getXMLDate(expressDate) : null;
		addAddressToOrder(model, order, xmlDate);
		order.setPartDelivery(model.getPartialDelivery());
		
		ReturnedArticleListing listing = model.getReturnedArticleListing();
		if (listing != null) {
			order.setReturnedArticleListing(listing.toSoap());
		}
		
		model.setOrder(order);
	}
	
	/**
	 * A contract whose id is an IdentByteArray is sent by its id bytes alone. Any other id type
	 * sends the whole contract from toSoapContract, and a null contract leaves both fields unset.
	 */
	protected void addContractToOrder(SoneparDEPurchaseOrder order, Contract contract) {
		if (contract != null) {
			Ident id = contract.getId();
			if (id instanceof IdentByteArray) {
				order.setContractId(((IdentByteArray) id).getBytes());
			} else {
				order.setContract(contract.toSoapContract());
			}
		}
	}
	
	protected void addAddressToOrder(SoneparDECheckoutModel model, SoneparDEPurchaseOrder order, XMLGregorianCalendar xmlDate) {
		// address
		switch (model.getSelectedDeliveryMethod()) {
			case PICK_UP_STORE:
				// A store pick-up sends only the store id and never a delivery date.
				order.setPickupStoreId(IdUtil.idToBytes(model.getPickupStoreId()));
				break;
			case CONTRACT_ADDRESS:
			case DELIVERY_ADDRESS:
				// A selected address id must exist for these methods, or getBytes on null throws.
				IdentByteArray selectedAddressId = model.getSelectedDeliveryAddressId();
				order.setDeliveryAddressId(selectedAddressId.getBytes());
				order.setDeliveryDate(xmlDate);
				break;
			case ONE_OFF_ADDRESS:
				// A one-off address travels in full together with the save flag, so the server
				// gets both.
				DeliveryAddress deliveryAddress = new DeliveryAddress();
				deliveryAddress.setAddress(model.getOneOffAddress().toSoapAddress());
				deliveryAddress.setSaveAddress(model.getSaveOneOffAddress());
				order.setDeliveryAddress(deliveryAddress);
				order.setDeliveryDate(xmlDate);
				break;
				
			// Any other delivery method leaves the order with no address, store or date.
			default:
				break;
		}
	}
	
	/**
	 * Remarks are read by position, using the field index constants of the remark screen. The
	 * first three positions must exist whenever the list is non-null.
	 */
	protected void fillRemarkChoices(SoneparDEPurchaseOrder order) {
		List<OrderComment> remarks = getModel().getOrderComments();
		if (remarks != null) {
			order.setPurchaseOrderIndicator(extractOrderCommentField(remarks, SoneparDERemarkViewController.FIELD_PURCHASE_INDICATOR));
			order.setDeliveryNotes1(extractOrderCommentField(remarks, SoneparDERemarkViewController.FIELD_DELIVERY_NOTE_1));
			order.setDeliveryNotes2(extractOrderCommentField(remarks, SoneparDERemarkViewController.FIELD_DELIVERY_NOTE_2));
			// optional voucher code field
			if (remarks.size() > SoneparDERemarkViewController.FIELD_VOUCHER_CODE) {
				order.setVoucherCode(extractOrderCommentField(remarks, SoneparDERemarkViewController.FIELD_VOUCHER_CODE));
			}
		}
	}
	
	protected String extractOrderCommentField(List<OrderComment> remarks, int index) {
		// An index at or past the list size throws IndexOutOfBoundsException, and a comment with
		// no text yields null.
		OrderComment comment = remarks.get(index);
		String text = comment.getText();
		return text;
	}
	
	/**
	 * Executes the given request.
	 */
	protected void send(CheckoutRequest<?> intent) {
		// Only starts the request. Its outcome arrives later through next or handleError under the
		// request's state.
		intent.execute();
	}
	
	protected void send(SyncCheckoutStep syncIntent) {
		syncIntent.execute();
	}
	
	protected void show(CheckoutViewController controller) {
		// Pushes the screen onto the navigation stack, which back pops again.
		_navController.addViewController(controller);
	}
	
	private App getApp() {
		// The app singleton supplies the basket that is cleared after a placed or parked order.
		return App.getInstance();
	}
	
	/**
	 * Each step receives the state it reports under, and next relies on these states matching its
	 * cases. The screens and loader share the model, so every screen sees the choices made
	 * earlier.
	 */
	private void initSteps() {
		// add implemented steps and transitions
		_shortcutViewController = new SoneparDECheckoutShortcutViewController(this, SoneparDECheckoutState.SHORTCUT, _model);
		_contractViewController = new SoneparDEContractViewController(this, SoneparDECheckoutState.CONTRACT, _model);
		_newContractViewController = new SoneparDENewContractViewController(this, SoneparDECheckoutState.NEW_CONTRACT, _model);
		_deliveryMethodViewController = new DeliveryMethodViewController(this, SoneparDECheckoutState.DELIVERY_METHOD, _model);
		_deliveryAddressViewController = new WHDeliveryAddressViewController(this, SoneparDECheckoutState.DELIVERY_ADDRESS, _model);
		_pickupStoreViewController = new SoneparDEPickUpStoreViewController(this, SoneparDECheckoutState.PICK_UP_STORE, _model);
		_oneOffAddressViewController = new SoneparDEOneOffAddressViewController(this, SoneparDECheckoutState.ONE_OFF_ADDRESS, _model);
		_deliveryDateViewController = new WHNoWeekendDateViewController(this, SoneparDECheckoutState.DELIVERY_DATE, _model);
		_partialDeliveryViewController = new SoneparDEPartialDeliveryViewController(this, SoneparDECheckoutState.PARTIAL_DELIVERY, _model);
		_partialPickUpViewController = new SoneparDEPartialPickUpViewController(this, SoneparDECheckoutState.PARTIAL_PICK_UP, _model);
		_remarkViewController = new SoneparDERemarkViewController(this, SoneparDECheckoutState.REMARK, _model);
		_returnsListViewController = new ReturnsListViewController(this, SoneparDECheckoutState.RETURNS_LIST, _model);
		_returnsAddressViewController = new ReturnsAddressViewController(this, SoneparDECheckoutState.RETURNS_ADDRESS, _model);
		_summaryViewController = new SoneparDESummaryViewController(this, SoneparDECheckoutState.SUMMARY, _model);
		_acknowledgeViewController = new OrderAcknowledgeViewController(this, SoneparDECheckoutState.ORDER_ACKNOWLEDGE, _model);
		
		_checkoutInfoRequest = new GetCheckoutInfoRequestWrapper(_activity, this, SoneparDECheckoutState.CHECKOUT_INFO_REQUEST);
		_summaryRequest = new GetSummaryRequestWrapper(_activity, this, SoneparDECheckoutState.SUMMARY_REQUEST);
		_pingRequest = new PingRequestWrapper(_activity, this, SoneparDECheckoutState.PING_REQUEST);
		_placeOrderRequest = new PlaceOrderRequestWrapper(_activity, this, SoneparDECheckoutState.PLACE_ORDER_REQUEST);
		_placeParkingRequest = new PlaceParkingRequestWrapper(_activity, this, SoneparDECheckoutState.PLACE_PARKING_REQUEST);
		_syncOnStart = new SyncCheckoutStep(_activity, this, SoneparDECheckoutState.SYNC_ON_START);
		_syncBeforeSummary = new SyncCheckoutStep(_activity, this, SoneparDECheckoutState.SYNC_BEFORE_SUMMARY);
		_syncAfterOrder = new SyncCheckoutStep(_activity, this, SoneparDECheckoutState.SYNC_AFTER_ORDER);
		_syncAfterConcurrentModification = new SyncCheckoutStep(_activity, this, SoneparDECheckoutState.SYNC_AFTER_CONCURRENT_MODIFICATION);
		_basketPositionsLoader = new BasketPositionsLoader(this, SoneparDECheckoutState.LOAD_BASKET_POSITIONS, _model);
	}
	/**
	 * Created in initSteps with the other steps and sent from handleError after a concurrent
	 * modification.
	 */
	private SyncCheckoutStep _syncAfterConcurrentModification;
}
