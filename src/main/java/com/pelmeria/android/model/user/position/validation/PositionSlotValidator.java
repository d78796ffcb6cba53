/*
 * Validates one slot of a configurable position. At construction it subscribes to the slot's
 * owning position; each position update looks the slot up again by index, drops any article
 * subscription and then decides: a missing slot or missing config slot gives INVALID, an empty
 * slot gives VALID when optional and INCOMPLETE otherwise, and a filled slot subscribes to its
 * article, whose updates give VALID for a StandardArticle and INVALID otherwise. Observers hear
 * only real changes, and, unlike the position validators, nothing is written back onto the
 * position.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class PositionSlotValidator implements PositionObserver, ArticleObserver, PositionValidator
{
	private Article.Observable _articlObservable;
	private PositionValidatorObservable _observable;
	/**
	 * Only its index is used after construction; the current slot object is always read from the
	 * updated position.
	 */
	private ConfigArticlePositionSlot _slot;
	private PositionValidity _validity;
	
	public PositionSlotValidator(ConfigArticlePositionSlot slot)
	{
		_slot = slot;
		_observable = new PositionValidatorObservable();
		// Subscribing here is what starts validation, so the slot must already belong to a
		// position.
		slot.getPosition().addObserver(this, true);
	}

	@Override
	public void addObserver(ValidationObserver observer, boolean notifyNow)
	{
		_observable.addObserver(observer);
		if(notifyNow && _validity != null)
		{
			observer.onValidationChanged(_validity);
		}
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
			setValidity(PositionValidity.VALID);
		else
			setValidity(PositionValidity.INVALID);
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error)
	{
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		ConfigArticlePosition cap = (ConfigArticlePosition)position;
		// Reading the slot by index from the fresh position avoids judging the stale slot object
		// captured at construction.
		ConfigArticlePositionSlot slot = cap.getSlot(_slot.getIndex());
		setArticle(null);
		if(slot == null)
		{
			Log.w("IFXShop", "Invalid position " + cap.getId() + " slot " + _slot.getIndex() + ": slot is null");
			setValidity(PositionValidity.INVALID);
		}
		else
		{
			ConfigArticleSlot configArticleSlot = slot.getConfigArticleSlot();
			if(configArticleSlot == null)
			{
				Log.w("IFXShop", "Invalid position " + cap.getId() + " slot " + _slot.getIndex() + ": config article slot is null");
				setValidity(PositionValidity.INVALID);
			}
			else if(slot.isEmpty())
			{
				// Example: an empty optional slot gives VALID, while an empty required slot gives
				// INCOMPLETE and keeps the whole position from being VALID.
				if(configArticleSlot.isOptional())
				{
					setValidity(PositionValidity.VALID);
				}
				else
				{
					setValidity(PositionValidity.INCOMPLETE);
				}
			}
			else
			{
				// The subscription to the previous article was dropped above, so only the
				// current article's updates can change this result.
				setArticle(slot.getArticle());
			}
		}
	}

	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	private void setArticle(Article.Observable articlObservable)
	{
		if(_articlObservable != null)
			_articlObservable.removeObserver(this);
		_articlObservable = articlObservable;
		// The null check lets setArticle(null) act purely as an unsubscribe.
		if(articlObservable != null)
			articlObservable.addObserver(this, true);
	}
	
	private void setValidity(PositionValidity validity)
	{
		if(validity != _validity)
		{
			_validity = validity;
			_observable.notifyObservers(validity);
		}
	}
}
