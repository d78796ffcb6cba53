/*
 * Pairs a string identifier with a URL. Two instances are equal only when both the identifier and
 * the URL match, and the hash combines both. Serialization is inherited from Ident, which writes
 * only the identifier, so the URL is not part of that byte form.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

public class IdentExternal extends Ident {

	private static final long serialVersionUID = 20150526L;

	protected String _url;
	
	
	public IdentExternal(@NonNull String identifier, @NonNull String url) {
		
		super(identifier); 
		_url = url;
	}


	@NonNull 
	@Override 
	public String getIdentifier() {
		return _identifier;
	}
	
	
	@NonNull 
	public String getUrl() {
		return _url;
	}


	@Override
	public int getType() {
		return TYPE_EXTERNAL;
	}

	
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((_url == null) ? 0 : _url.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		
		boolean result = true;
		if (this == obj) {
			result = true;
		}
		else if (!super.equals(obj)) {
			result = false;
		}
		else if (getClass() != obj.getClass()) {
			result = false;
		}
		else {
			IdentExternal other = (IdentExternal) obj;
			// Null-safe comparison: two null URLs count as equal.
			if (_url == null) {
				if (other._url != null) {
					result = false;
				}
			} else if (!_url.equals(other._url)) {
				result = false;
			}
		}
		return result;
	}
}
