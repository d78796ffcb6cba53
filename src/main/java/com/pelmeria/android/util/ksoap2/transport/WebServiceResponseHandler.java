/*
 * Callbacks receiving a request's result, its cancellation, or the exception that failed it.
 */
package com.pelmeria.android.util.ksoap2.transport;

public interface WebServiceResponseHandler<Response>
{
    public void onRequestCompleted(Response response);

    public void onRequestCancelled();

    public void onRequestFailed(Exception ex);
}
