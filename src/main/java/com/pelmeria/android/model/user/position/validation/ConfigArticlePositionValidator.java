/*
 * Tracks whether a configurable-article position is valid by chaining three subscriptions: the
 * position, then the config article it points to, then a list of per-slot validators. The
 * constructor runs setPosition, which subscribes to the position; each position update
 * re-subscribes to the current config article, and each article update checks the slot count
 * before handing the position's slots to the slot validator list. Slot results come back through
 * onValidationChanged into setValidity, which caches the result, notifies this validator's
 * observers and writes it onto the position.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class ConfigArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator, ValidationObserver
{
	private PositionValidatorObservable _observable;
	/**
	 * Aggregates the slot validators; it is replaced on every setPosition so that slot validators
	 * built for an earlier position are not reused.
	 */
	private PositionSlotValidatorList _positionSlotValidatorList;
	private Article.Observable _articlObservable;
	/**
	 * Null until the first result; addObserver with notifyNow sends nothing while it is null.
	 */
	private PositionValidity _validity;
	private ConfigArticlePosition _position;
	
	public ConfigArticlePositionValidator(ConfigArticlePosition position)
	{
		_observable = new PositionValidatorObservable();
		setPosition(position);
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
		// The position and the observers of this validator are marked invalid here; detaching
		// first stops a late slot result from overwriting INVALID.
		Log.w("IFXShop", "Invalid position " + _position.getId() + ": config article could not be loaded");
		_positionSlotValidatorList.removeObserver(this);
		setValidity(PositionValidity.INVALID);
		_position.setValidity(PositionValidity.INVALID);
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		PositionValidity result = PositionValidity.VALID;		
		// A null article fails the instanceof test and falls to the INVALID branch, as does any
		// non-config article.
		if(article != null && article instanceof ConfigArticle)
		{
			ConfigArticle configArticle = (ConfigArticle)article;
			// Example: a config article with 3 slots and a position holding 2 gives INVALID
			// without looking at any slot.
			if(configArticle.getSlotCount() != _position.getSlotCount())
			{
				Log.w("IFXShop", "Invalid position " + _position.getId() + ": wrong slot count");
				result = PositionValidity.INVALID;
			}
		}
		else
		{
			Log.w("IFXShop", "Invalid position " + _position.getId() + ": not a config article");
			result = PositionValidity.INVALID;
		}
		
		if(result == PositionValidity.VALID)
		{
			// The list builds its slot validators only on its first call, so later article updates
			// reuse the validators built then.
			_positionSlotValidatorList.setPositionSlots(_position.getSlots());
			// Passing true hands over the list's current aggregate at once if it already has one,
			// so a second article update still yields a result.
			_positionSlotValidatorList.addObserver(this, true);
		}
		else
		{
			// Detaching keeps a later slot result from replacing the INVALID set on the next line.
			_positionSlotValidatorList.removeObserver(this);
			setValidity(result);
		}
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error)
	{
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		// The cast expects the observed position to be a ConfigArticlePosition; any other Position
		// type throws ClassCastException.
		ConfigArticlePosition cap = (ConfigArticlePosition)position;
		setConfigArticle(cap.getConfigArticle());
	}

	@Override
	public void onValidationChanged(PositionValidity validity)
	{
		setValidity(validity);
	}

	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}

	public void setPosition(ConfigArticlePosition position)
	{
		// Clearing the result first means a position switch can re-notify observers even if its
		// outcome matches the old one.
		_validity = null;
		_position = position;
		_positionSlotValidatorList = new PositionSlotValidatorList();
		position.addObserver(this, true);
	}
	
	private void setConfigArticle(Article.Observable configArticle)
	{
		if(_articlObservable != null)
		{
			// Dropping the old article's subscription keeps a replaced article from still changing
			// the result.
			_articlObservable.removeObserver(this);
		}
		_articlObservable = configArticle;
		configArticle.addObserver(this, true);
	}
	
	/**
	 * Synchronized because slot results and article results may arrive from different callbacks;
	 * repeating the current value notifies no one.
	 */
	private synchronized void setValidity(PositionValidity validity)
	{
		if(validity != _validity)
		{
			_validity = validity;
			_observable.notifyObservers(validity);
			_position.setValidity(validity);
		}
	}
}
