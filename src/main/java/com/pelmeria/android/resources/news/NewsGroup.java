package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 *
 * Represents a news group resource entry without an id object holding with a
 * list of ids that reference {@link NewsEntry} resources, as well as optional
 * extra fields.
 *
 *
 */
public class NewsGroup {
	public NewsGroup() {

	}

	@SerializableField(position = 2, type = 22)
	protected NewsGroupFields _fields;

	/**
	 * Ids refer to NewsEntry resources that are resolved elsewhere; the array is handed out and
	 * taken in by reference without copying.
	 */
	@SerializableField(lengthType = 0, position = 1, type = 18)
	protected int[] _newsEntryIds;

	/**
	 * Optional, so getTitle may return null.
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	private String _title;

	public NewsGroupFields getFields() {
		return _fields;
	}

	public int[] getNewsEntryIds() {
		return _newsEntryIds;
	}

	/**
	 *
	 * @return title of the {@link NewsGroup}
	 */
	public String getTitle() {
		return _title;
	}

	public void setNewsEntryIds(int[] newsEntryIds) {
		_newsEntryIds = newsEntryIds;
	}

	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public String toString() {
		return "NewsGroup{" + "title='" + _title + '\'' + ", newsEntryIds=" + Arrays.toString(_newsEntryIds)
				+ ", fields=" + _fields + '}';
	}
}
