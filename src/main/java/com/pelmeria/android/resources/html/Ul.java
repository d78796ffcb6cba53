/*
 * An unordered-list node: it renders its children between <ul> and </ul> and reports UL_TAG. Its
 * items are stored as plain Tag references and are cast back to Li when requested.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class Ul extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _lis;
	
	/**
	 * Leaves _lis null, so toString and getLis throw a NullPointerException until the field is
	 * set.
	 */
	public Ul() {}
	
	public Ul(Tag[] lis) {
		super();
		_lis = lis;
	}
	
	@Override
	public int getType() {
		return Tag.UL_TAG;
	}
	
	@Override 
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash(result, _lis);
		return result;
	}
	
	@Override 
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<ul>");
		for (Tag tag : _lis)
			sb.append(tag);
		sb.append("</ul>");
		return sb.toString();
	}
	
	// public
	
	public Li[] getLis() {
		// Builds a new array on each call and casts every element, so any child that is not an Li
		// makes this throw a ClassCastException.
		Li[] lis = new Li[_lis.length];
		for (int i = 0; i < lis.length; i++)
			lis[i] = (Li)_lis[i];
		return lis;
	}
	
}
