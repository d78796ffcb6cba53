/*
 * Runs a connectivity ping for the configured tenant as a checkout step. Success advances the
 * manager with NEXT, and cancellation goes to handleError as a CancellationException. A failure
 * does not end the step at once. Instead it shows an error dialog offering retry, which executes
 * this wrapper again, or cancel, which passes the original exception to handleError. The tenant id
 * is read once from the core service config when the wrapper is built.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.sonepar.de.lib.R;

import java.util.concurrent.CancellationException;

public class PingRequestWrapper extends CheckoutRequest<Void> implements ResponseHandler<Void> {
	
	private int _tenantId;
	
	public PingRequestWrapper(ActivityBase activity, SoneparDECheckoutManager checkoutManager, CheckoutState requestState) {
		super(activity, checkoutManager, requestState, true);
		setResponseHandler(this);
		// Read only here, so a config change after construction does not affect the pings this
		// wrapper sends.
		_tenantId = App.getInstance().getCoreServiceConfig().getTenantId();
	}

	@Override
	public void onRequestCancelled() {
		getCheckoutManager().handleError(PingRequestWrapper.this, new CancellationException());
	}

	@Override
	public void onRequestCompleted(Void response) {
		getCheckoutManager().next(PingRequestWrapper.this, CheckoutTransition.NEXT);
	}

	@Override
	public void onRequestFailed(final Exception e) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.error);
		// The message shown is always the no-network text, whatever exception the ping failed
		// with.
		String errorMessage = getContext().getString(R.string.no_network_connection);

		builder.setMessage(errorMessage);
		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retry calls execute on the whole wrapper again instead of reusing the finished
				// PingRequest. Until the user picks an option, the checkout step stays open.
				PingRequestWrapper.this.execute();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener captures the exception as final, so the manager receives the
				// original ping failure rather than a dialog event.
				getCheckoutManager().handleError(PingRequestWrapper.this, e);
			}
		});
		getActivity().showDialog(builder.create());
	}

	@Override
	protected void sendRequest(ResponseHandler<Void> responseHandler) {
		PingRequest request = new PingRequest(getContext(), _tenantId, (this));
		request.execute((Void[]) null);
	}

}
