/*
 * Serializable, analytics-tracked request to open one article, carrying an article instance, its
 * id, or both. Only the id and the track context survive serialization. The article instance is
 * transient, so it is reloaded synchronously by id on the first getArticle call after
 * deserialization or when the event was built from an id.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenArticleEvent implements TrackableEvent, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to the assortment context until setTrackContext replaces it.
	 */
	private TrackContext _trackContext = DefaultTrackContext.Assortment;

	private transient Article _article;
	
	private int _articleId;

	public OpenArticleEvent(int articleId) {
		_articleId = articleId;
	}

	public OpenArticleEvent(Article article) {
		setArticle(article);
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public String toString() {
		return "OpenArticleEvent [_articleId=" + _articleId + "]";
	}

	public Article getArticle() {
		// Loaded lazily by id when no article instance is held
		if (_article == null) {
			_article = Article.loadSynchronously(_articleId);
		}
		return _article;
	}

	/**
	 * A null article clears the cached instance but keeps the previous id, so the next getArticle
	 * reloads that id.
	 */
	public void setArticle(Article article) {
		_article = article;
		if (article != null) {
			_articleId = article.getArticleId();
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject(); 
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
}
