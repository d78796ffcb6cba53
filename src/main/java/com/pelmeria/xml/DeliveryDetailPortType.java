/*
 * Calls the getDeliveryDetail operation of a SOAP web service and turns the reply into a
 * DeliveryDetail. The id bytes are sent Base64-encoded along with the session id and request
 * context in a SOAP 1.1 envelope. A fault naming NotExistingFault or SessionExpiredFault becomes
 * the matching exception, and any other fault becomes a RemoteException. The nested request class
 * stores the parameters, runs the call in its background step, returns its result, and on cancel
 * passes the port's latest transport to TransportUtil.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.SoapResponse;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;
import com.pelmeria.xml.types.DeliveryDetail;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

public final class DeliveryDetailPortType {

    private String _webServiceUrl;

    public DeliveryDetailPortType(String webServiceUrl) {
        _webServiceUrl = webServiceUrl;
    }

    /**
     * Replaced by every getDeliveryDetail call and null until the first one;
     * getGetDeliveryDetailTransport and cancel read it.
     */
    HttpTransportImpl _httpTransportGetDeliveryDetail;

    public DeliveryDetail getDeliveryDetail(byte[] deliveryDetailId, java.lang.String sessionId, com.pelmeria.xml.types.RequestContext requestContext) throws java.io.IOException, RemoteException, com.pelmeria.xml.NotExistingException, com.pelmeria.xml.SessionExpiredException {
        _httpTransportGetDeliveryDetail = new HttpTransportImpl(_webServiceUrl);
        SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
                "getDeliveryDetail");
        // The id travels as Base64 text, so bytes 0x01 0x02 0x03 become AQID. A null id is simply
        // not sent.
        if (deliveryDetailId != null)
            _request.addParameter("deliveryDetailId", org.kobjects.base64.Base64
                    .encode(deliveryDetailId));
        if (sessionId != null)
            _request.addParameter("sessionId", sessionId);
        if (requestContext != null)
            _request.addParameter("requestContext", requestContext);
        SoapEnvelope _envelope = new SoapEnvelope(SoapEnvelope.VER11);
        _envelope.bodyOut = _request.getElement();
        // bodyIn starts as an empty element. The call may replace it with a SoapFault, which is
        // tested before the reply is read.
        _envelope.bodyIn = new Element();

        try {
            _httpTransportGetDeliveryDetail.call(
                    "urn:com/pelmeria/xml/getDeliveryDetail", _envelope);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            ServiceConnection connection = _httpTransportGetDeliveryDetail
                    .getConnection();
            if (connection != null) {
                throw new RemoteException(e, connection.getResponseCode());
            } else {
                throw new RuntimeException(e);
            }
        }
        // The status is read only to attach it to a RemoteException built from a fault.
        int httpStatus = _httpTransportGetDeliveryDetail.getConnection().getResponseCode();

        if (_envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) _envelope.bodyIn;
            Element exceptionElement;
            String exceptionName;
            try {
                // The fault type is the name of the first child of the first detail element. If
                // that path cannot be followed, the fault is reported as a generic
                // RemoteException.
                exceptionElement = soapFault.detail.getElement(0).getElement(0);
                exceptionName = exceptionElement.getName();
            } catch (Exception e) {
                throw new RemoteException(soapFault, httpStatus);
            }
            if (exceptionName != null
                    && exceptionName.equalsIgnoreCase("NotExistingFault")) {
                throw com.pelmeria.xml.NotExistingException.createFrom(
                        soapFault.faultstring, exceptionElement);
            } else if (exceptionName != null
                    && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
                throw com.pelmeria.xml.SessionExpiredException.createFrom(
                        soapFault.faultstring, exceptionElement);
            }
            throw new RemoteException(soapFault, httpStatus);
        }
        // Only a reply without a fault reaches here; the response element inside bodyIn is parsed
        // into the returned DeliveryDetail.
        SoapResponse _response = new SoapResponse((Element) _envelope.bodyIn);
        return DeliveryDetail.createFrom(_response.getResponseElement());
    }

    public Transport getGetDeliveryDetailTransport() {
        return _httpTransportGetDeliveryDetail;
    }

    /**
     * Runs getDeliveryDetail as a WebServiceRequest whose background result is the DeliveryDetail.
     * Call setParams before it runs, because unset fields are null and are left out of the
     * request.
     */
    public static class GetDeliveryDetailRequest extends
            WebServiceRequest<DeliveryDetail> {

        private DeliveryDetailPortType _portType;

        private byte[] _deliveryDetailId;
        private String _sessionId;
        private RequestContext _requestContext;

        public GetDeliveryDetailRequest(String webServiceUrl,
                WebServiceResponseHandler<DeliveryDetail> responseHandler,
                boolean cancelable) {
            super(responseHandler, cancelable);
            _portType = new DeliveryDetailPortType(webServiceUrl);
        }

        public void setParams(byte[] deliveryDetailId,
                String sessionId, RequestContext requestContext) {
            _deliveryDetailId = deliveryDetailId;
            _sessionId = sessionId;
            _requestContext = requestContext;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancels the task first, then the port's latest transport, which is null if the call
            // has not begun.
            boolean result = super.cancel(mayInterruptIfRunning);
            TransportUtil.cancelAsync(_portType.getGetDeliveryDetailTransport());
            return result;
        }

        @Override
        protected DeliveryDetail doInBackground(Void... params)
                throws IOException, RemoteException, NotExistingException,
                SessionExpiredException {
            return _portType.getDeliveryDetail(_deliveryDetailId,
                    _sessionId, _requestContext);
        }
    }
}
