/*
 * Persists analytics messages and tracking metadata through the ResourceManager, each keyed by an
 * Ident32 built from an int id. Every method catches its failures and logs them instead of
 * throwing. When loading fails, callers get an empty or partial list, or null; when storing fails,
 * they get no signal.
 */
package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncAnalyticsStorage {

	private static final boolean LOG_DEBUG = false;
	private ResourceManager _rm;
	/**
	 * One listener instance is shared by every store call.
	 */
	private ResourcesListenerBase _resourcesListener;

	public SyncAnalyticsStorage(ResourceManager rm) {
		_rm = rm;
		_resourcesListener = new ResourcesListenerBase();
	}

	public ArrayList<AnalyticsMessage> loadAllAnalyticsMessagesSynchronously() {
		ArrayList<AnalyticsMessage> result = new ArrayList<AnalyticsMessage>();
		try {
			HashMap<Ident, Object> messages = _rm
					.loadAllInstancesSynchronously(ResourceId.ANALYTICS_MESSAGE, null);
			for (Ident id : messages.keySet()) {
				AnalyticsMessage message = (AnalyticsMessage) messages.get(id);
				// The storage key becomes the message id, which SyncTrackerEngine uses to continue
				// numbering. A key that is not an Ident32 throws here and ends the loop through
				// the catch, so only the messages added so far are returned.
				int foreignId = ((Ident32) id).getId32();
				message.setId(foreignId);
				result.add(message);
			}
		} catch (Exception e) {
			Log.e("IFXShop",
					"Could not load analytics messages: " + e.getMessage(),
					e);
		}
		return result;
	}

	public TrackMetaData loadAnalyticsMetaDataSynchronously(int id) {
		// This stays null when the load throws a CoreException.
		TrackMetaData result = null;
		try {
			result = (TrackMetaData) _rm.loadInstanceSynchronously(
					ResourceId.ANALYTICS_METADATA, new Ident32(id));
		} catch (CoreException e) {
			Log.e("IFXShop",
					"Could not load analytics metadata: " + e.getMessage(),
					e);
		}
		return result;
	}

	/**
	 * SyncTrackerEngine calls this with an id that increases by one for each stored message.
	 */
	public void storeAnalyticsMessage(int id, AnalyticsMessage message) {
		try {
			_rm.storeInstance(ResourceId.ANALYTICS_MESSAGE, new Ident32(
					id), message, _resourcesListener, null);
		} catch (CoreException e) {
			Log.e("IFXShop", "Could not store analytics message: "
					+ e.getMessage(), e);
		}
	}

	public void storeAnalyticsMetaData(int id, TrackMetaData metaData) {
		try {
			_rm.storeInstance(ResourceId.ANALYTICS_METADATA, new Ident32(
					id), metaData, _resourcesListener, null);
		} catch (CoreException e) {
			Log.e("IFXShop", "Could not store analytics hit: "
					+ e.getMessage(), e);
		}
	}
}
