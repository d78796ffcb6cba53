/*
 * Wraps one HttpURLConnection set up for a SOAP POST. The constructor fixes method, timeouts and
 * no caching, then the caller sets headers, writes the body through openOutputStream and reads
 * status and body. disconnect may come from another thread to abort the exchange.
 */
package com.pelmeria.android.util.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP POST connection to a service URL.
 */
public class ServiceConnection
{
	private HttpURLConnection _connection;

	public ServiceConnection(String url, int timeout) throws IOException
	{
		_connection = (HttpURLConnection) new URL(url).openConnection();
		_connection.setUseCaches(false);
		_connection.setDoOutput(true);
		_connection.setDoInput(true);
		// The same timeout, in milliseconds, bounds connecting and each read; HttpTransportImpl
		// passes 60000.
		_connection.setConnectTimeout(timeout);
		_connection.setReadTimeout(timeout);
		_connection.setRequestMethod("POST");
	}

	public void setRequestProperty(String key, String value)
	{
		_connection.setRequestProperty(key, value);
	}

	public OutputStream openOutputStream() throws IOException
	{
		return _connection.getOutputStream();
	}

	/**
	 * The body of a response with an error status (such as a SOAP fault with 500) comes from the
	 * error stream.
	 */
	public InputStream openInputStream() throws IOException
	{
		// getResponseCode sends the request if it has not gone yet. getErrorStream is null when an
		// error response has no body, and then getInputStream is used, which throws for a status
		// of 400 or more.
		if (_connection.getResponseCode() >= 400 && _connection.getErrorStream() != null) {
			return _connection.getErrorStream();
		}
		return _connection.getInputStream();
	}

	public int getResponseCode() throws IOException
	{
		return _connection.getResponseCode();
	}

	public String getResponseMessage() throws IOException
	{
		return _connection.getResponseMessage();
	}

	public String getContentType()
	{
		return _connection.getContentType();
	}

	public void disconnect()
	{
		_connection.disconnect();
	}
}
