package com.pelmeria.android.util.ksoap2.transport;

/**
 * Helpers for transports used from background tasks.
 */
public final class TransportUtil
{
	private TransportUtil()
	{
	}

	/**
	 * Cancels the transport on a thread of its own, so that closing the connection never runs on
	 * the caller's (UI) thread. A null transport, one whose call has not started, is ignored.
	 */
	public static void cancelAsync(final Transport transport)
	{
		if (transport == null) {
			return;
		}
		// The thread is not joined: the caller returns at once, and the pending call fails on its
		// own thread with an IOException.
		new Thread(new Runnable()
		{
			public void run()
			{
				transport.cancel();
			}
		}, "TransportCancel").start();
	}
}
