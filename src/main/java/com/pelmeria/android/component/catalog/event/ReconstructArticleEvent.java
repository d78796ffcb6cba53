/*
 * Serializable, analytics-tracked request to reconstruct an article, holding either the article
 * and its id or only the id. Default serialization keeps the id and the track context but leaves
 * the transient article null, so getArticle reloads it synchronously by id. The track context
 * stays null until it is set.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReconstructArticleEvent implements TrackableEvent, Serializable {
	private static final long serialVersionUID = 1L;

	private TrackContext _trackContext;

	private transient Article _article;
	
	private int _articleId;

	public ReconstructArticleEvent(Article article) {
		setArticle(article);
	}

	public ReconstructArticleEvent(int articleId) {
		_articleId = articleId;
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
		return "ReconstructArticleEvent [_articleId=" + _articleId + "]";
	}

	public Article getArticle() {
		// Loaded lazily by id when no article instance is held
		if (_article == null) {
			_article = Article.loadSynchronously(_articleId);
		}
		return _article;
	}

	public void setArticle(Article article) {
		// Passing null keeps the earlier id, so an event for article 7 reloads article 7 after
		// setArticle(null).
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
