/*
 * Calls the validateAddress operation of a SOAP web service at a given URL and maps its faults to
 * checked exceptions. validateAddress sends the address, session id and request context in a SOAP
 * 1.1 envelope and returns nothing on success. A fault naming AddressInvalidFault or
 * SessionExpiredFault becomes the matching exception, and any other fault becomes a
 * RemoteException. The nested request class holds the parameters, runs the call in its background
 * step and, on cancel, hands the port's latest transport to TransportUtil.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

public final class AddressPortType {

    private String _webServiceUrl;

    public AddressPortType(String webServiceUrl) {
        _webServiceUrl = webServiceUrl;
    }

    /**
     * Replaced by each validateAddress call and null before the first one;
     * getValidateAddressTransport and cancel read it from here.
     */
    HttpTransportImpl _httpTransportValidateAddress;

    public void validateAddress(com.pelmeria.xml.types.Address address, java.lang.String sessionId, com.pelmeria.xml.types.RequestContext requestContext) throws java.io.IOException, RemoteException, com.pelmeria.xml.AddressInvalidException, com.pelmeria.xml.SessionExpiredException {
        _httpTransportValidateAddress = new HttpTransportImpl(_webServiceUrl);
        SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
                "validateAddress");
        // Null arguments are left out of the request instead of being sent as empty parameters.
        if (address != null)
            _request.addParameter("address", address);
        if (sessionId != null)
            _request.addParameter("sessionId", sessionId);
        if (requestContext != null)
            _request.addParameter("requestContext", requestContext);
        SoapEnvelope _envelope = new SoapEnvelope(SoapEnvelope.VER11);
        _envelope.bodyOut = _request.getElement();
        // bodyIn starts as a blank element. The call may replace it with a SoapFault, which is
        // checked below.
        _envelope.bodyIn = new Element();

        try {
            _httpTransportValidateAddress.call(
                    "urn:com/pelmeria/xml/validateAddress", _envelope);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            ServiceConnection connection = _httpTransportValidateAddress
                    .getConnection();
            if (connection != null) {
                throw new RemoteException(e, connection.getResponseCode());
            } else {
                throw new RuntimeException(e);
            }
        }
        int httpStatus = _httpTransportValidateAddress.getConnection().getResponseCode();

        if (_envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) _envelope.bodyIn;
            Element exceptionElement;
            String exceptionName;
            try {
                // The fault name is taken from the first child of the first detail element. If the
                // detail or either child is missing, the fault is reported as a generic
                // RemoteException.
                exceptionElement = soapFault.detail.getElement(0).getElement(0);
                exceptionName = exceptionElement.getName();
            } catch (Exception e) {
                throw new RemoteException(soapFault, httpStatus);
            }
            // Names match ignoring case, so sessionexpiredfault still maps to
            // SessionExpiredException.
            if (exceptionName != null
                    && exceptionName.equalsIgnoreCase("AddressInvalidFault")) {
                throw com.pelmeria.xml.AddressInvalidException.createFrom(
                        soapFault.faultstring, exceptionElement);
            } else if (exceptionName != null
                    && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
                throw com.pelmeria.xml.SessionExpiredException.createFrom(
                        soapFault.faultstring, exceptionElement);
            }
            throw new RemoteException(soapFault, httpStatus);
        }
    }

    public Transport getValidateAddressTransport() {
        return _httpTransportValidateAddress;
    }

    /**
     * Wraps validateAddress for the WebServiceRequest background machinery. Call setParams before
     * the request runs, since the fields start null and null values are omitted from the request.
     */
    public static class ValidateAddressRequest extends
            WebServiceRequest<Void> {

        private AddressPortType _portType;

        private Address _address;
        private String _sessionId;
        private RequestContext _requestContext;

        public ValidateAddressRequest(String webServiceUrl,
                WebServiceResponseHandler<Void> responseHandler,
                boolean cancelable) {
            super(responseHandler, cancelable);
            _portType = new AddressPortType(webServiceUrl);
        }

        public void setParams(Address address,
                String sessionId, RequestContext requestContext) {
            _address = address;
            _sessionId = sessionId;
            _requestContext = requestContext;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The parent's cancel result is returned. The port's transport is also passed to
            // TransportUtil, and it is still null if no call has started.
            boolean result = super.cancel(mayInterruptIfRunning);
            TransportUtil.cancelAsync(_portType.getValidateAddressTransport());
            return result;
        }

        @Override
        protected Void doInBackground(Void... params)
                throws IOException, RemoteException, AddressInvalidException,
                SessionExpiredException {
            _portType.validateAddress(_address, _sessionId,
                    _requestContext);
            return null;
        }
    }
}
