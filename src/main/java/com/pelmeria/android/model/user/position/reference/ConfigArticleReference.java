/*
 * A reference to a configurable article made of slots, each of which holds its own position
 * reference. It keeps two parallel arrays in step: the model references in _references and their
 * resource instances inside _instance. Every write through setReference, setReferences or
 * setInstance updates both arrays. Once loadPrice has created the total, that total is rebuilt
 * from each slot's price whenever the slots change. Equality and hashing look only at the resource
 * instance.
 */
package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.resources.position.Reference;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticleReference implements PositionReference { 

	/**
	 * Null until the first loadPrice; while it is null, updateTotalPrice does nothing.
	 */
	private TotalPrice	_totalPrice;
	private int _configArticleId;
	private PositionReference[]	_references;
	private com.pelmeria.android.resources.position.ConfigArticleReference _instance;

	/**
	 * All slots start out as empty references, in the model array as well as in the resource
	 * instance. Note isLocked and loadPrice iterate this array.
	 */
	public ConfigArticleReference(ConfigArticle configArticle) {
		_configArticleId = configArticle.getArticleId();
		int slotCount = configArticle.getConfigArticleSlots().size();
		_references = new PositionReference[slotCount];

		_instance = new com.pelmeria.android.resources.position.ConfigArticleReference();
		_instance.setConfigArticleId(_configArticleId);

		com.pelmeria.android.resources.position.Reference[] references = new com.pelmeria.android.resources.position.Reference[slotCount];
		PositionReferenceFactory factory = new PositionReferenceFactory();
		// Each slot wraps the very EmptyReference instance stored in the resource array, so both
		// arrays start out aligned; no price update is needed because _totalPrice is still null.
		for (int i = 0; i < references.length; i++) {
			references[i] = new com.pelmeria.android.resources.position.EmptyReference();
			_references[i] = factory.buildReference(references[i]);
		}
		_instance.setReferences(references);
	}

	/**
	 * Adopts an existing resource instance and rebuilds the id and slot models from it, since
	 * _instance is still null here.
	 */
	public ConfigArticleReference(com.pelmeria.android.resources.position.ConfigArticleReference instance) {
		setInstance(instance);
	}

	public ConfigArticleReference(ConfigArticleReference otherReference) {
		// _instance must exist before setConfigArticleId and setReferences, because both write
		// into it; each slot is then cloned, so the copy shares no slot objects with the original.
		_instance = new com.pelmeria.android.resources.position.ConfigArticleReference();

		setConfigArticleId(otherReference.getConfigArticleId());

		PositionReference[] otherReferences = otherReference.getReferences();
		int slotCount = otherReferences.length;

		PositionReference[] references = new PositionReference[slotCount];
		for (int i=0; i<slotCount; i++) {
			references[i] = otherReferences[i].clone();
		}
		setReferences(references);
	}


	@Override
	public ConfigArticleReference clone() {
		ConfigArticleReference copy = new ConfigArticleReference(this);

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
				ConfigArticleReference other = (ConfigArticleReference) obj;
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
	public Reference getResourceInstance() {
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
		// The result turns true at the first locked slot and stays true, so this is true if any
		// slot is locked and false with zero slots; for example, slots unlocked, locked, unlocked
		// give false, true, true.
		boolean result = false;
		for (PositionReference reference : _references) {
			if (!result && !reference.isLocked()) {
				result = false;
			}
			else {
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public Price.Observable loadPrice() {
		// The total is built on first call; later slot changes feed new prices into this same
		// TotalPrice.
		if ( _totalPrice == null ) {
			_totalPrice = new TotalPrice();
			updateTotalPrice();
		}
		return ( _totalPrice.getObservable() );
	}


	@Override
	public String toString() {
		return "ConfigArticleReference [_instance=" + _instance + "]";
	}


	public int getConfigArticleId() {
		return _configArticleId;
	}


	/**
	 * 
	 * @return reference for the specified index (an empty reference if the slot is empty)
	 */
	public PositionReference getReference(int index) {
		// The index must be in 0 to getSlotCount()-1, otherwise ArrayIndexOutOfBoundsException is
		// thrown.
		return _references[index];
	}

	public PositionReference[] getReferences() {
		// Returns the field array itself, so writes into it reach neither the resource instance
		// nor the total.
		return _references;
	}
	
	
	public int getSlotCount() {
		return _references.length;
	}


	public void setInstance(com.pelmeria.android.resources.position.ConfigArticleReference instance) {
		// Passing the current instance does nothing; a different one replaces the id and every
		// slot model, each built by its type through PositionReferenceFactory.
		if ( instance != _instance ) {
			_instance = instance;
			_configArticleId = instance.getConfigArticleId();
			
			PositionReferenceFactory factory = new PositionReferenceFactory();
			
			_references = new PositionReference[ instance.getReferences().length ];
			int i = 0;
			for ( com.pelmeria.android.resources.position.Reference refInstance : instance.getReferences() ) {
				_references[ i++ ] = factory.buildReference( refInstance );
			}
			updateTotalPrice();
		}
	}


	public void setReference(PositionReference positionReference, int index) {
		_references[index] = positionReference;
		// The resource array needs the matching instance, so a reference without one is refused
		// with IllegalArgumentException.
		com.pelmeria.android.resources.position.Reference refInstance = positionReference.getResourceInstance();
		if (refInstance == null) {
			throw new IllegalArgumentException("reference instance is null for reference " + positionReference);
		}
		_instance.getReferences()[index] = refInstance;
		updateTotalPrice();
	}

	private void setConfigArticleId(int configArticleId) {
		_configArticleId = configArticleId;
		_instance.setConfigArticleId(configArticleId);
	}

	
	private void setReferences(PositionReference[] references) {
		com.pelmeria.android.resources.position.Reference[] referenceInstances = new com.pelmeria.android.resources.position.Reference[references.length];

		// All instances are checked before any field changes, so a failure leaves this reference
		// as it was.
		for (int i = 0; i < references.length; i++) {
			com.pelmeria.android.resources.position.Reference refInstance = references[i].getResourceInstance();

			if (refInstance == null) {
				throw new IllegalArgumentException("reference instance is null for reference " + references[i]);
			}
			referenceInstances[i] = refInstance;
		}
		_references = references;
		_instance.setReferences(referenceInstances);
		updateTotalPrice();
	}
	
	
	private void updateTotalPrice() {
		if ( _totalPrice != null ) {
			// With three slots the list gets three observables in slot order, and each empty slot
			// contributes a NoPrice.
			List<Price.Observable> prices = new ArrayList<Price.Observable>();
			for ( PositionReference reference : _references ) {
				Price.Observable priceObservable = reference.loadPrice();
				prices.add( priceObservable );
			}
			_totalPrice.setPrices( prices );
		}
	}

}
