package com.pelmeria.android.util.ksoap2.transport;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one envelope and fills in its response; may be cancelled from another thread.
 */
public interface Transport
{
	/**
	 * Blocks until the response is parsed into envelope.bodyIn. Android forbids this network I/O
	 * on the main thread.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException, RemoteException;

	/**
	 * The connection of the latest call, or null before it has been opened.
	 */
	public ServiceConnection getConnection();

	/**
	 * Aborts the call in progress, and any call not yet started, with an IOException.
	 */
	public void cancel();
}
