package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * 
 * Bean that represents a cell which contains an article.
 * 
 *
 */
public class ArticleCell extends Cell {


	/**
	 * Serialized at position 0 of this subclass; changing the position or type breaks the wire
	 * format shared with the reader.
	 */
	@SerializableField(position = 0, type = 6)
	private int _articleId;



	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		// Equality uses only the article id and the exact class; the action inherited from Cell is
		// not compared.
		if (this == obj) {
			return true;
		} else if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else {
			ArticleCell other = (ArticleCell) obj;
			if (_articleId != other._articleId) {
				return false;
			}
			return true;
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return ARTICLE_CELL;
	}


	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// The hash uses only the article id, matching equals; the action is not included.
		int result = 17;
		result = 31 * result + _articleId;
		return result;
	}


	@Override
	public String toString() {
		return "ArticleCell{" +
			"_articleId=" + _articleId +
			", action=" + _action +
			'}';
	}


	public int getArticleId() {
		return _articleId;
	}
}
