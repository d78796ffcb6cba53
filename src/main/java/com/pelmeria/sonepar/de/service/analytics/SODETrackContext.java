/*
 * Adds a single quote analytics track context whose id() returns the fixed number 1000.
 */
package com.pelmeria.sonepar.de.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum SODETrackContext implements TrackContext
{
	Quote(1000);

	private SODETrackContext(int id)
	{
		_id = id;
	}

	@Override
	public int id()
	{
		return _id;
	}

	private int _id;
}
