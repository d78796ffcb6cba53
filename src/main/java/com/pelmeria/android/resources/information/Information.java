package com.pelmeria.android.resources.information;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

import java.io.Serializable;

/**
 *
 * Information resource represents text (and the optional reference to the
 * respective image) that can be shown to the user in the agss application
 * (i.e a hint "please turn on your Bluetooth first").
 *
 *
 */
public class Information implements Serializable {

	/**
	 * The serialized form is fixed by the annotated fields, so bump this only when the field
	 * layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Position 0 is the only field, so the whole resource is just the wrapped page.
	 */
	@SerializableField(position = 0, type = 22)
	private Page _page;

	public Page getPage() {
		return _page;
	}

	@Override
	public String toString() {
		return "Information: " + "page=" + _page;	
	}
}
