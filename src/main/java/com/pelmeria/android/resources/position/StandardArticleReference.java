/*
 * Refers to an article by a single int id, with value equality on that id and getType reporting 0.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class StandardArticleReference extends Reference implements IFXCloneable{
	@SerializableField(position=0,type=6)
	protected int _articleId;
	
	public StandardArticleReference() {
		super();
	}
	
	/**
	 * Copy constructor; gives the same result as clone, since the id is the only field declared
	 * here.
	 */
	public StandardArticleReference(StandardArticleReference src) {
		_articleId = src._articleId;
	}
	
	public StandardArticleReference(int articleId) {
		_articleId = articleId;
	}
	
	@Override
	public StandardArticleReference clone() throws CloneNotSupportedException {
		StandardArticleReference result = (StandardArticleReference) super.clone();
		result._articleId = _articleId;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// StandardArticleReference.
		if (getClass() != obj.getClass())
			return false;
		StandardArticleReference other = (StandardArticleReference) obj;
		if (_articleId != other._articleId)
			return false;
		return true;
	}

	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public int hashCode() {
		// Adds the id to 31, so id 7 hashes to 38; equal ids always give equal hashes, as equals
		// needs.
		return 31 + _articleId;
	}
	@Override
	public String toString() {
		return "StandardArticleReference [_articleId=" + _articleId + "]";
	}

	public int getArticleId(){
		return _articleId;
	}
	
	public void setArticleId(int id){
		_articleId = id;
	}
}
