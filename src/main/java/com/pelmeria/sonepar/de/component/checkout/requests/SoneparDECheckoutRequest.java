/*
 * Base for the Sonepar DE checkout loaders. Every instance takes the app singleton and builds its
 * own CheckoutPortType on the app's checkout URL at construction. Subclasses reach both through
 * getApp and getWebService in their background work and cancel overrides.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncLoader;
import com.pelmeria.xml.sonepar.de.CheckoutPortType;

public abstract class SoneparDECheckoutRequest<Params, Progress, Result> extends AsyncLoader<Params, Progress, Result> {

	protected App _app;
	protected CheckoutPortType _checkoutService;
	
	public SoneparDECheckoutRequest(Context context) {
		super(context);
		_app = App.getInstance();
		String checkoutServiceUrl = _app.getCheckoutURL();
		_checkoutService = new CheckoutPortType(checkoutServiceUrl);
	}
	
	protected App getApp() {
		return _app;
	}
	
	protected CheckoutPortType getWebService() {
		return _checkoutService;
	}
}
