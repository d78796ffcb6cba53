/*
 * Checked exception for a failed remote call that carries the HTTP status and, when built from a
 * SOAP fault, that fault, whose faultstring becomes the message.
 */
package com.pelmeria.android.util.ksoap2;

public class RemoteException extends Exception
{

	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 with the no-argument constructor.
	 */
	protected int _httpStatus;
	/**
	 * Null unless the SoapFault constructor was used.
	 */
	protected SoapFault _soapFault;
	
	public RemoteException() {
		super();
	}

	public RemoteException(String message, int httpStatus) {
        super(message);
        _httpStatus = httpStatus;
    }

    public RemoteException(Throwable cause, int httpStatus) {
        super(cause);
        _httpStatus = httpStatus;
    }
    
    public RemoteException(String message, Throwable cause, int httpStatus) {
        super(message, cause);
        _httpStatus = httpStatus;
    }
    
    public RemoteException(SoapFault soapFault, int httpStatus) {
        super(soapFault.faultstring);
        _soapFault = soapFault;
        _httpStatus = httpStatus;
    }

    public int getHttpStatus() {
        return _httpStatus;
    }
    
    public SoapFault getSoapFault() {
        return _soapFault;
    }
    
}
