/*
 * Analytics-tracked request carrying a stock id and, when the two-argument constructor is used,
 * the view it started from. It does not implement Serializable. getSourceView returns null after
 * the one-argument constructor, and the track context stays null until it is set.
 */
package com.pelmeria.android.component.catalog.event;

import android.view.View;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Event to open the availability of a stock, identified by its stock id.
 */
public class OpenAvailabilityEvent implements TrackableEvent {

	private TrackContext _trackContext;
	private int _stockId;
	private View _sourceView; // Optional
	
	public OpenAvailabilityEvent(int stockId) {
		_stockId = stockId;
	}
	
	public OpenAvailabilityEvent(int stockId, View sourceView) {
		_stockId = stockId;
		_sourceView = sourceView;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;	
	}	

	public View getSourceView() {
		return _sourceView;
	}

	public int getStockId() {
		return _stockId;
	}

}
