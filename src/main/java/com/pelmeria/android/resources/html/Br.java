/*
 * Models the HTML line break tag, which holds no content, so its hash is a constant.
 */
package com.pelmeria.android.resources.html;

/**
 * Line break; has no content.
 */
public class Br extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	public Br() {}
	
	@Override
	public int getType() {
		return Tag.BR_TAG;
	}
	
	@Override
	public int hashCode() {
		return 23;
	}
	
	@Override
	public String toString() {
		return "<br/>";
	}
}
