/*
 * A position for a standard article whose article, article id and price are all reached through a
 * reference built lazily from the resource instance's reference. The reference price comes from a
 * price loader that the component factory creates on first use and binds to this position.
 * Replacing the fields notifies state listeners through dispatchOnStateChanged.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.user.position.reference.StandardArticleReference;
import com.pelmeria.android.model.user.position.validation.StandardArticlePositionValidator;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.utils.componentfactory.Factory;

public class StandardArticlePosition extends Position {

	private StandardArticlePositionValidator		_validator;
	private StandardArticlePositionPriceLoader	_priceLoader;
	
	
	/**
	 * Each position gets its own validator, bound to this instance.
	 */
	public StandardArticlePosition() {
		super();
		_validator = new StandardArticlePositionValidator( this );
	}
	

	@Override
	public Position copy(PositionFactory positionFactory) {
		// get the article
		Article article = getArticle();

		// create a new position for the article
		StandardArticlePosition copy = positionFactory.createArticlePosition(article, getQuantity());

		// The factory builds the copy from the same article and quantity; the text and a cloned
		// fields object are then added, so the copy does not hold this position's fields object.
		copy.setText( getText() );

		try {
			copy.setFields(getFields().clone());
		} catch (CloneNotSupportedException e) {
			// CloneNotSupportedException is wrapped as unchecked, so copy keeps its signature.
			throw new RuntimeException(e);
		}

		return copy;
	}


	@Override
	public StandardArticleReference getReference() {
		// _reference is inherited and built only once; the cast requires the instance's reference
		// to be a standard-article resource reference.
		if ( _reference == null ) {
			_reference = new StandardArticleReference( (com.pelmeria.android.resources.position.StandardArticleReference) getInstance().getReference() );
		}
		return ( (StandardArticleReference) _reference );
	}
	
	
	@Override
	public void setFields( PositionFields fields ) {
		super.setFields( fields );
		dispatchOnStateChanged();
	}
	
	
	@Override
	protected Price.Observable loadReferencePrice() {
		return getPriceLoader().loadPrice();
	}


	@Override
	protected void onStateChanged( ResourceModelState state ) {
		super.onStateChanged( state );
	}


	public StandardArticle getArticle() {
		return getReference().getArticle();
	}


	public int getArticleId() {
		return getReference().getArticleId();
	}


	public Article.Observable getArticleObservable() {
		return getReference().getArticleObservable();
	}
	
	/**
	 * Synchronized, so concurrent callers share one loader; the loader is bound to this position
	 * before it is handed out.
	 */
	private synchronized PriceLoader getPriceLoader() {
		 // check if currently set
		if ( _priceLoader == null ) {
			App app = App.getInstance();
			// create the appropriate price loader
			_priceLoader = Factory.instance.create( StandardArticlePositionPriceLoader.class, app.getBaseContext() );
			_priceLoader.setPosition( this );
		}
		return ( _priceLoader );
	}
	
}
