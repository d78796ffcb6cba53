/*
 * Value object naming one page of one catalog by catalog id and page index, with equality and
 * hashing based on both.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

public class PaperCatalogReference implements Serializable {

	public static final long serialVersionUID = 1L;

	@SerializableField(position = 1, type = 6) protected int _pageIndex;
	/**
	 * Serialized first, before the page index, despite being declared second.
	 */
	@SerializableField(position = 0, type = 6) protected int _paperCatalogId;
	
	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public int hashCode() {
		
		// Starts from 23 and folds in the catalog id, then the page index. These are the same two
		// fields equals compares, so equal references hash alike.
		int result = 23;
		result = HashCodeUtil.hash(result, _paperCatalogId);
		result = HashCodeUtil.hash(result, _pageIndex);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj) return true;
		// Uses getClass rather than instanceof, so a subclass instance never equals a base
		// instance.
		if (obj == null || getClass() != obj.getClass()) return false;
		PaperCatalogReference other = (PaperCatalogReference) obj;
		return _paperCatalogId == other._paperCatalogId && _pageIndex == other._pageIndex;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("PaperCatalogReference: paperCatalogId=").append(_paperCatalogId);
		sb.append(", pageIndex=").append(_pageIndex);

		return sb.toString();
	}
	
	public int getPageIndex() {
		
		return _pageIndex;
	}
	
	public int getPaperCatalogId() {
		
		return _paperCatalogId;
	}
}
