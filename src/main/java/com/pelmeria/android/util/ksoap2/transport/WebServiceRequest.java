/*
 * Base for background web-service calls that forwards the loader's completion, cancellation and
 * error callbacks to an optional response handler, each after the superclass handling has run.
 */
package com.pelmeria.android.util.ksoap2.transport;

import com.pelmeria.android.common.AsyncLoader;

public abstract class WebServiceRequest<Response> extends AsyncLoader<Void, Void, Response>
{
	/**
	 * May be null, in which case the callbacks only do the superclass work.
	 */
	private WebServiceResponseHandler<Response> _responseHandler;
	
	/**
	 * cancelable is passed straight to setCancelable.
	 */
	public WebServiceRequest(WebServiceResponseHandler<Response> responseHandler, boolean cancelable) {
		super();
		this.setCancelable(cancelable);
		_responseHandler = responseHandler;
	}

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (_responseHandler != null) {
            _responseHandler.onRequestCancelled();
        }
    }
    
    @Override
    protected void onError(Exception e) {
    	super.onError(e);
        if (_responseHandler != null) {
            _responseHandler.onRequestFailed(e);
        }
    }

	@Override
	protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        if (_responseHandler != null) {
            _responseHandler.onRequestCompleted(response);
        }
    }
}
