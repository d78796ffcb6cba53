/*
 * Checkout step without a view that loads the basket positions and hands them on. loadPositions
 * subscribes to the app's basket position list. When the list reports it is no longer loading, the
 * loader unsubscribes, converts the positions into the XML position type kept by the model, and
 * asks the checkout manager for the next step.
 */
package com.pelmeria.sonepar.de.component.checkout.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class BasketPositionsLoader implements CheckoutStep, ResourceModelList.Observer {
	private CheckoutManager _checkoutManager;
	private CheckoutState _checkoutState;
	private BasketPositionsModel _model;
	
	public BasketPositionsLoader(CheckoutManager checkoutManager, CheckoutState checkoutState, BasketPositionsModel model) {
		_checkoutManager = checkoutManager;
		_checkoutState = checkoutState;
		_model = model;
	}
	
	@Override
	public CheckoutState getState() {
		return _checkoutState;
	}
	
	@Override
	public void onModelListUpdated(ResourceModelList<?> list) {
		// Updates that arrive while loading are ignored; removing the observer first means the
		// step advances only once even if the list notifies again.
		if (!list.isLoading()) {
			list.removeObserver(this);
			@SuppressWarnings("unchecked")
			List<Position> positions = (List<Position>)list.getModels();
			_model.setBasketPositions(CheckoutUtil.buildSoapPositions(positions));
			_checkoutManager.next(this, CheckoutTransition.NEXT);
		}
	}

	public void loadPositions() {
		ResourceModelList<? extends ResourceModel<?>> modelList = App.getInstance().getResourceModelManager().getAllModels(ResourceId.BASKET_POSITION);
		// Observes the list of basket positions; if the list reports a finished state
		// immediately, the step advances from within this call.
		modelList.addObserver(this, true);
	}

}
