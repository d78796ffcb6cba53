/*
 * Validates a position that holds a single standard article. It subscribes to the position at
 * construction; each position update re-subscribes to the position's article, and the article's
 * state maps to VALID when it is a StandardArticle and INVALID when it is anything else or
 * unavailable. setValidity stores the result on the position and then notifies this validator's
 * observers, and only on an actual change.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

public class StandardArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator
{
	private Article.Observable _articlObservable;
	/**
	 * Null until the article first reports, so notifyNow subscribers get nothing before that.
	 */
	private PositionValidity _validity;
	private StandardArticlePosition _position;
	private PositionValidatorObservable _observable;
	
	public StandardArticlePositionValidator(StandardArticlePosition position)
	{
		_position = position;
		_observable = new PositionValidatorObservable();
		position.addObserver(this, true);
	}

	@Override
	public void addObserver(ValidationObserver observer, boolean notifyNow)
	{
		_observable.addObserver(observer);
		if(notifyNow && _validity != null)
			observer.onValidationChanged(_validity);
	}

	@Override
	public PositionValidity getValidity()
	{
		return _validity;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error)
	{
		setValidity(PositionValidity.INVALID);
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		// A null article is not a StandardArticle, so it yields INVALID.
		if(article instanceof StandardArticle)
		{
			setValidity(PositionValidity.VALID);
		}
		else
		{
			setValidity(PositionValidity.INVALID);
		}
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error)
	{
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		// The cast expects a StandardArticlePosition; any other Position type throws
		// ClassCastException.
		StandardArticlePosition stdArtPosition = (StandardArticlePosition)position;
		setArticle(stdArtPosition.getArticleObservable());
	}

	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	private void setArticle(Article.Observable articlObservable)
	{
		// Unsubscribing the previous article keeps a replaced article from still changing the
		// result.
		if(_articlObservable != null)
			_articlObservable.removeObserver(this);
		_articlObservable = articlObservable;
		// The observable is dereferenced without a check, so the position must supply a non-null
		// one.
		articlObservable.addObserver(this, true);
	}
	
	private void setValidity(PositionValidity validity)
	{
		if(_validity != validity)
		{
			_validity = validity;
			// The position is updated before observers are told, the reverse of the order in the
			// config article validator.
			_position.setValidity(validity);
			_observable.notifyObservers(validity);
		}
	}
}
