package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.reference.PositionReference;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.utils.common.IfxAssert;

/**
 * A ResourceModel representing an order position. This class merely wraps
 * the {@link com.pelmeria.android.resources.position.Position} class and
 * adds various business logic. Subclasses of this class implement
 * concrete implementations with different business logics.
 */
public class Position extends ResourceModel<com.pelmeria.android.resources.position.Position> {

	private static final boolean LOG_DEBUG = false;
	
	/**
	 * The ResourceModelObservable for position. This class is used to
	 * manage observers and to notify observers on model events.
	 */
	public static class Observable extends ResourceModelObservable<Position, PositionObserver> {
	
		public Observable(Position model) {
			super(model);
		}

        @Override
        public void notifyModelUnavailable(PositionObserver observer, Ident id, int status, int statusCode) {
        	observer.onPositionUnavailable(id, status, statusCode);
        }

        @Override
        public void notifyModelUpdated(PositionObserver observer, Position model) {
        	observer.onPositionUpdated(model);
        }
	}

    /**
	 * The observable instance for this instance, created on demand.
	 */
	private Observable _observable;

	/**
	 * The (optional) position list this position is part of (e.g. a basket). 
	 */
	private PositionList _positionList;
	
	/**
	 * A quantity price observable based on the reference's price observable and
	 * the current quantity of this position.
	 */
	private QuantityPriceObservable _quantityPriceObservable;
	
    /**
	 * The positions reference.
	 */
	protected PositionReference _reference;

	
	/**
	 * The current (domain) validity of this position. The validity is an
	 * aspect of the model and not calculated from model data.
	 */
	private PositionValidity _validity = PositionValidity.VALID;
	
	/**
	 * Creates a clone of this position. Subclasses that are clonable have to override
	 * clone to perform the actual copy.
	 * 
	 * @see copy
	 */
	@Override
    public Position clone() {
		// Base positions can't be cloned; subclasses that support it must override this method.
		throw new RuntimeException("not implemented yet");
    }

	@Override
	public Position copyForEditing() {
		Position model = (Position)super.copyForEditing();
		// The editing copy shares the original's list so it can be marked and saved through it.
		model._positionList = _positionList;
		return model;
	}

	@Override
	public void save() {
		// this only performs the ResourceModel save
		super.save();
	}	
	
	@Override
	public String toString() {
    	PositionList positionList = getPositionList();
		return super.toString() + ", positionList=" + ((positionList != null) ? positionList.getClass().getSimpleName() : null) + "\n";
	}
	
	/**
	 * Notifies observers and updates price observable if the state has changed.
	 *  
	 * @param state The new state
	 */
	@Override
	protected void onStateChanged(ResourceModelState state) {
		super.onStateChanged(state);
		// Keeps an already loaded quantity price in step with the resource quantity; nothing is
		// created here.
		if (state.isAvailable() && _quantityPriceObservable != null) {
			int quantity = getQuantity();
			_quantityPriceObservable.setQuantity(quantity);
		}
		Observable observable = getObservable();
		observable.notifyOnStateChanged(state);
	}
	
	/**
	 * Adds an observer to the position. This observer will be notified
	 * when the state of the underlying resource or the quantity has
	 * changed. 
	 *
	 * @param observer The observer
	 * @param notifyNow Iff true, observer will be notified immediately
	 */
	public void addObserver(PositionObserver observer, boolean notifyNow) {
		getObservable().addObserver(observer, notifyNow);
	}
	
	/**
	 * Rounds the quantity up to the next multiple of the step, e.g. 7 with step 3 becomes 9. A
	 * step of 0 throws an arithmetic exception.
	 */
	public boolean adjustToQuantityStep(int quantityStep) {
		boolean clipped = false;
		int quantity = getQuantity();
		if (quantity % quantityStep != 0) {
			int clippedQuantity = (int)Math.ceil(((double)quantity / quantityStep)) * quantityStep;
			setQuantity(clippedQuantity);
			clipped = true;
		}
		return clipped;
	}
	
	/**
	 * Marks the list before copying changes back to the original, then notifies observers.
	 */
	public void commitEditing() {
		markAsModified();
		updateOriginal();
		dispatchOnStateChanged();
	}
	
	/**
	 * Returns a copy of this position suitable to be used in another list used
	 * in context of the specified positionFactory. This method has to be 
	 * implemented by subclasses that are copyable.
	 *  
	 * @param positionFactory The factory to be used for creating the clone
	 * @return The clone
	 * @throws RuntimeException To indicate that this class is not copyable
	 * @see clone
	 */
	public Position copy(PositionFactory positionFactory) {
		throw new RuntimeException("not implemented");
	}

	/**
	 * Returns this position's fields.
	 * 
	 * @return The fields
	 */
	public PositionFields getFields() {
		PositionFields fields = getInstance().getFields();
		return fields;
	}
	
	/**
	 * Returns the observable of this instance. 
	 */
	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public com.pelmeria.android.resources.position.Position getPosition() {
		return getInstance();
	}

	public byte[] getPositionId() {
		// Assumes the id is a byte array ident; other ident types cause a class cast exception.
		return ((IdentByteArray)getId()).getBytes();
	}

	public PositionList getPositionList() {
    	return _positionList;
    }
	
	/**
	 * Returns this position's principal quantity.
	 * 
	 * @return The quantity
	 */
	public int getQuantity() {
		return getInstance().getQuantity();
    }

	/**
	 * Returns the reference of this instance. Subclasses may override
	 * this method.
	 * @return The reference or null
	 */
	public PositionReference getReference() {
		return null;
	}

	/**
	 * Returns this position's text.
	 * 
	 * @return The text
	 */
	public String getText() {
		String text = getInstance().getText();
		return text;
	}
	
	/**
	 * Returns the position's validity. 
	 */
	public PositionValidity getValidity() {
		return _validity;
	}
	
	public boolean isDeletable() {
		PositionList positionList = getPositionList();
		// A position without a list is deletable unless it is read only itself.
		boolean listReadOnly = (positionList == null) ? false : positionList.isReadOnly(); 
		boolean deletable = !isReadOnly() && !listReadOnly;
		return deletable;
	}

	public boolean isLocked() {
		// Base getReference returns null, so this throws unless a subclass supplies a reference.
		return getReference().isLocked();
	}
	
	public boolean isModifiable() {
		return !isReadOnly() && !isLocked();
	}
	
	public boolean isReadOnly() {
		boolean readOnly = getInstance().isReadOnly();
		return readOnly;
	}

	public boolean isReferenceEqual(Position other) {
		PositionReference thisReference = getReference();
		PositionReference otherReference = other.getReference();
		IfxAssert.debugAssertNotNull(thisReference, "position " + this + " has no reference");
		IfxAssert.debugAssertNotNull(otherReference, "reference " + other + " has no reference");
		boolean isReferenceEqual;
		// Missing references count as unequal, even when both are null.
		if (thisReference == null || otherReference == null) {
			isReferenceEqual = false;
		} else {
			isReferenceEqual = thisReference.equals(otherReference);
		}
		return isReferenceEqual;
	}
	
	/**
	 * Loads the price model for position's reference, taking into account the
	 * position's quantity.
	 * 
	 * @return The position's quantity price observable
	 */
	public QuantityPriceObservable loadPrice() {
		return getQuantityPriceObservable();
	}
	
	public void markAsModified() {
		// An editing copy marks its original in the list, so the list records the instance it
		// holds; a position without a list throws here.
		Position originalModel = (Position)getOriginalModel();
		if (originalModel != null) {
			_positionList.markAsModified(originalModel);
		} else {
			_positionList.markAsModified(this);
		}
	}

	/**
	 * Notifies observers of this instance that it has changed.
	 * Normally, calling this method is not necessary since
	 * observers are automatically notified when the model position's
	 * state changes. 
	 */
	public void notifyObservers() {
		dispatchOnStateChanged();
	}
	
	/**
	 * Removes an observer from this model instance.
	 * 
	 * @param observer The observer
	 */
	public void removeObserver(PositionObserver observer) {
		getObservable().removeObserver(observer);
	}

	/** 
	 * Convenience method for saving a modified position. Basically,
	 * this method executes the following steps:
	 * - Commit the latest changes of this instance by invoking
	 *   {@link commitEditing}.
	 * - Delete this position if the quantity is 0 now
	 * - Save the positionList below
	 */
	public void savePosition() {
		commitEditing();
		PositionList positionList = getPositionList();
		// cleanup empty positions
		if (getQuantity() == 0) {
			positionList.deletePosition(this);
		}
		positionList.save();	
	}

	public void setFields(PositionFields fields) {
		getInstance().setFields(fields);
	}

	/**
	 * Sets the position's position list.
	 *  
	 * @param positionList The position list or null if no list is to be used
	 */
	public void setPositionList(PositionList positionList) {
		_positionList = positionList;
	}

	/**
	 * Sets the position's principal quantity.
	 * 
	 * @param quantity The quantity to be set 
	 */
	public void setQuantity(int quantity) {
		getInstance().setQuantity(quantity);
		// Creates the quantity price observable if needed, which requires a reference.
		getQuantityPriceObservable().setQuantity(quantity);
	}

	public void setText(String text) {
		getInstance().setText(text);	
	}
	
	public void setValidity(PositionValidity validity) {
		// Only a real change notifies observers.
		if (validity != _validity) {
			_validity = validity;
			dispatchOnStateChanged();
		}
	}
	
	public com.pelmeria.xml.types.Position toSoapPosition()  {
		com.pelmeria.android.resources.position.DefaultPositionFactory positionFactory =
			new com.pelmeria.android.resources.position.DefaultPositionFactory();		
		IdentByteArray positionId = (IdentByteArray)getId();
		com.pelmeria.xml.types.Position position = 
			positionFactory.buildSoapPosition(getInstance(), positionId);
		return position;
	}

	/**
	 * Returns the positions QuantityPrice observable instance depending
	 * on the position's quantity and the reference price; loads quantity
	 * price observable on demand.
	 */
	protected QuantityPriceObservable getQuantityPriceObservable() {
		if (_quantityPriceObservable == null) {
			Price.Observable referencePriceObservable = loadReferencePrice(); 
			// Created once from the reference price and the quantity at that time; later
			// quantities are pushed through setQuantity.
			_quantityPriceObservable = QuantityPrice.load(referencePriceObservable, getQuantity());
		}
		return _quantityPriceObservable;
	}
	
	/**
	 * Returns the price model for this position's reference. Throws an
	 * exception if reference does not exists.
	 */
	protected Price.Observable loadReferencePrice() {
		PositionReference reference = getReference();
		IfxAssert.assertNotNull(reference, "Position reference is null");
		return reference.loadPrice();
	}
}
