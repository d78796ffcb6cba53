/*
 * Serializable, analytics-tracked request to open a list of articles by their ids under a given
 * title. The array and title are stored and returned as passed, and both go through default
 * serialization together with the track context. The track context stays null until
 * setTrackContext is called.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class OpenArticleListEvent implements TrackableEvent, Serializable {
	private static final long serialVersionUID = 1L;

	private TrackContext _trackContext;

	private int[] _articleIds;
	private String _title;

	public OpenArticleListEvent(int[] articleIds, String title) {
		_articleIds = articleIds;
		_title = title;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the ids themselves, for example "[3, 5]", and prints "null" for a
		// null array.
		return "OpenArticleListEvent [_articleIds=" + Arrays.toString(_articleIds) + ", _title=" + _title + "]";
	}

	public int[] getArticleIds() {
		return _articleIds;
	}

	public String getTitle() {
		return _title;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject(); 
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

}
