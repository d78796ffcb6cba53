/*
 * Describes one news item with a title, text, optional icon and image ids, actions and an optional
 * label with a color string. As a serialization listener it converts the color string into an
 * integer once deserialization finishes, and getLabelColor hands out that cached value. Setters
 * and toString work with the raw fields only.
 */
package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.common.ColorUtil;

import java.util.Arrays;

/**
 *
 * {@link NewsEntry} represents a single News entry without an id.
 *
 */

public class NewsEntry implements SerializationListener {

	@SerializableField(position = 4, type = 23)
	private Action[] _actions;

	@Override
	public void onPreSerialize() {
	}

	/**
	 * Runs after the annotated fields are filled; when no color string arrived, the cached color
	 * stays null.
	 */
	@Override
	public void onPostDeserialize() {
		if (_labelColor != null) {
			_labelColorInt = ColorUtil.parseColor(_labelColor);
		}
	}

	@SerializableField(optional = true, position = 2, type = 6)
	private Integer _iconId;

	@SerializableField(optional = true, position = 3, type = 6)
	private Integer _imageId;

	@SerializableField(optional = true, position = 5, type = 13)
	private String _label;

	@SerializableField(optional = true, position = 6, type = 13)
	private String _labelColor;

	/**
	 * Derived from _labelColor and carries no serialization annotation, so it is only ever set by
	 * onPostDeserialize.
	 */
	private Integer _labelColorInt;

	@SerializableField(lengthType = 1, position = 1, type = 13)
	private String _text;

	@SerializableField(position = 0, type = 13)
	private String _title;

	/**
	 *
	 * @return list of actions of the news entry
	 */
	public Action[] getActions() {
		return _actions;
	}

	public Integer getIconId() {
		return _iconId;
	}

	public Integer getImageId() {
		return _imageId;
	}

	public String getLabel() {
		return _label;
	}

	/**
	 *
	 * @return color of the label parsed from the label color string, or null
	 *         if none was given
	 */
	public Integer getLabelColor() {
		// Changing the label through setLabel does not affect this value, and there is no setter
		// for the color string.
		return _labelColorInt;
	}

	public String getText() {
		return _text;
	}

	/**
	 *
	 * @return the title of the news entry
	 */
	public String getTitle() {
		return _title;
	}

	public void setActions(Action[] actions) {
		_actions = actions;
	}

	public void setIconId(Integer iconId) {
		_iconId = iconId;
	}

	public void setImageId(Integer imageId) {
		_imageId = imageId;
	}

	public void setLabel(String label) {
		_label = label;
	}

	public void setText(String text) {
		_text = text;
	}

	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public String toString() {
		// Shows the raw color string rather than the parsed integer.
		return "NewsEntry{" + "title='" + _title + '\'' + ", text='" + _text + '\'' + ", iconId=" + _iconId
				+ ", imageId=" + _imageId + ", actions=" + Arrays.toString(_actions) + ", label='" + _label + '\''
				+ ", labelColor='" + _labelColor + '\'' + '}';
	}
}
