package com.pelmeria.android.util.ksoap2.transport;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP 1.1 over HTTP: posts the envelope to the service URL and parses the answer into it.
 */
public class HttpTransportImpl implements Transport
{
	/**
	 * Milliseconds, used for both the connect and the read timeout: one minute each.
	 */
	private static final int TIMEOUT = 60000;

	private String _url;
	private volatile ServiceConnection _connection;
	/**
	 * volatile: set by cancel on another thread and read by the calling thread between steps.
	 */
	private volatile boolean _cancelled;

	public HttpTransportImpl(String url)
	{
		_url = url;
	}

	/**
	 * A response with an error status and no XML body throws a RemoteException carrying that
	 * status; a SOAP fault is left in envelope.bodyIn whatever the status.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException, RemoteException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(bos, "UTF-8");
		serializer.startDocument("UTF-8", null);
		envelope.write(serializer);
		serializer.endDocument();
		// Serialised completely before connecting, so a serialiser failure opens no connection.
		byte[] request = bos.toByteArray();

		// A cancel before this point found no connection to close, so this check stops the call
		// before one is opened.
		if (_cancelled) {
			throw new IOException("Request cancelled");
		}
		ServiceConnection connection = new ServiceConnection(_url, TIMEOUT);
		// Published before any network I/O, so a concurrent cancel can disconnect it.
		_connection = connection;
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try {
			OutputStream os = connection.openOutputStream();
			os.write(request);
			os.close();
			// A cancel that came while connecting found nothing to close yet.
			if (_cancelled) {
				connection.disconnect();
				throw new IOException("Request cancelled");
			}

			int status = connection.getResponseCode();
			String contentType = connection.getContentType();
			// An XML error body, such as a 500 SOAP fault, is parsed instead. For example, 503
			// with text/html throws RemoteException with status 503.
			if (status != 200 && (contentType == null || contentType.indexOf("xml") < 0)) {
				throw new RemoteException("HTTP " + status + " " + connection.getResponseMessage(), status);
			}
			InputStream is = connection.openInputStream();
			try {
				XmlPullParser parser = new KXmlParser();
				// Namespaces must be on, since parse matches Envelope and Body by namespace URI.
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				// A null encoding lets the parser detect it from the XML declaration.
				parser.setInput(is, null);
				envelope.parse(parser);
			}
			finally {
				is.close();
			}
		}
		catch (IOException | RuntimeException e) {
			// A connection closed from another thread may also fail inside the platform's client.
			if (_cancelled) {
				throw new IOException("Request cancelled", e);
			}
			throw e;
		}
	}

	public ServiceConnection getConnection()
	{
		return _connection;
	}

	public void cancel()
	{
		_cancelled = true;
		ServiceConnection connection = _connection;
		if (connection != null) {
			connection.disconnect();
		}
	}
}
