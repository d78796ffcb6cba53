/*
 * Gives WebServiceResponseHandler a name in this package, adding no members.
 */
package com.pelmeria.android.common;

import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;

public interface ResponseHandler<Response> extends WebServiceResponseHandler<Response>{
}
