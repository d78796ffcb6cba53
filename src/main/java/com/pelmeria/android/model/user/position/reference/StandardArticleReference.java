/*
 * A reference to a standard article by its id. The article observable is either supplied by the
 * caller or loaded by id through Article.load on first demand, then cached. getArticle calls
 * waitUntilLoaded before reading the model and yields null when the loaded article is not a
 * StandardArticle. The lock state and the price both come from that article, while equality and
 * hashing use only the resource instance.
 */
package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;

public class StandardArticleReference implements PositionReference {

	private int	_articleId;
	private com.pelmeria.android.resources.position.StandardArticleReference _instance;
	private Article.Observable _articleObservable;


	/**
	 * Reuses the given observable, so getArticleObservable never loads for this reference.
	 */
	public StandardArticleReference(Article.Observable articleObservable) {
		_articleObservable = articleObservable;
		_articleId = articleObservable.getArticleId();
		_instance = new com.pelmeria.android.resources.position.StandardArticleReference();
		_instance.setArticleId(_articleId);
	}

	
	public StandardArticleReference(int articleId) {
		_articleId = articleId;
		_instance = new com.pelmeria.android.resources.position.StandardArticleReference();
		_instance.setArticleId(articleId);
	}
	
	
	/**
	 * Adopts the resource instance; the observable stays null until it is first needed.
	 */
	public StandardArticleReference(com.pelmeria.android.resources.position.StandardArticleReference instance) {
		_instance = instance;
		_articleId = instance.getArticleId();
	}
	
	
	@Override
	public StandardArticleReference clone() {
		// The clone keeps only the id, so it gets a new resource instance and loads its own
		// article observable.
		int articleId = getArticleId();
		StandardArticleReference copy = new StandardArticleReference(articleId);
		return copy;
	}
	
	
	@Override
	public boolean equals( Object obj ) {
		boolean result = true;
		if ( this != obj ) {
			if ( obj == null ) {
				result = false;
			} 
			else if ( getClass() != obj.getClass() ) {
				result = false;
			} 
			else {
				StandardArticleReference other = (StandardArticleReference) obj;
				if ( _instance == null ) {
					if ( other._instance != null ) {
						result = false;
					}
				} 
				else if ( !_instance.equals( other._instance ) ) {
					result = false;
				}
			}
		}
		return result;
	}

	
	@Override
	public com.pelmeria.android.resources.position.StandardArticleReference getResourceInstance() {
		return _instance;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( _instance == null ) ? 0 : _instance.hashCode() );
		return result;
	}
	

	@Override
	public boolean isLocked() {
		// Goes through getArticle and its wait; a missing or non-standard article counts as
		// unlocked.
		Article article = getArticle();
		return article != null ? article.isLocked() : false;
	}
	
	
	@Override
	public Price.Observable loadPrice() {
		return getArticleObservable().loadPrice();
	}


	@Override
	public String toString() {
		return "StandardArticleReference [_instance=" + _instance + "]";
	}


	public StandardArticle getArticle() {
		Article.Observable articleObservable = getArticleObservable();
		articleObservable.getUnsafeModel().waitUntilLoaded();
		Article article = articleObservable.getModel();
		article = ( article instanceof StandardArticle ) ? (StandardArticle) article : null;
		return ((StandardArticle) article );
	}


	public int getArticleId() {
		return _articleId;
	}

	
	public Article.Observable getArticleObservable() {
		// Loads by id once and caches; later calls return the same observable.
		if ( _articleObservable == null ) {
			int articleId = getArticleId();
			_articleObservable = Article.load(articleId);
		}
		return _articleObservable;
	}

}
