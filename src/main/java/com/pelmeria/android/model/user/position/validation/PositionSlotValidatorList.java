/*
 * Combines the results of per-slot validators into one position-level result. setPositionSlots
 * builds a PositionSlotValidator for each slot on its first call only and subscribes to each;
 * every slot change triggers a full rescan in onValidationChanged. No result is published until
 * every slot has one; after that INVALID outranks INCOMPLETE, which outranks VALID.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

import java.util.ArrayList;
import java.util.List;

public class PositionSlotValidatorList implements PositionValidator, ValidationObserver
{
	private List<PositionSlotValidator> _slotValidators;
	private PositionValidatorObservable _observable = new PositionValidatorObservable();
	/**
	 * Null until all slot validators have reported at least once.
	 */
	private PositionValidity _validity;
	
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
	public synchronized void onValidationChanged(PositionValidity validity)
	{
		// Example: slots VALID, INCOMPLETE, VALID give INCOMPLETE; VALID, INVALID, INCOMPLETE give
		// INVALID; VALID then one without a result give no change.
		boolean hasIncompleteValidator = false;
		boolean hasInvalidValidator = false;
		boolean hasAllValidities = true;
		for(PositionSlotValidator validator: _slotValidators)
		{
			PositionValidity validatorValidity = validator.getValidity();
			if(validatorValidity != null)
			{
				// VALID sets no flag, so it only counts toward the result having been reached.
				switch(validatorValidity)
				{
					case INVALID: hasInvalidValidator = true; break;
					case INCOMPLETE: hasIncompleteValidator = true; break;
				}
			}
			else
			{
				hasAllValidities = false;
				// One slot without a result is enough to hold back the aggregate, so the scan
				// stops there.
				break;
			}
		}
		
		// An empty slot list leaves this true with no flags set, so it yields VALID.
		if(hasAllValidities)
		{
			if(hasInvalidValidator)
				setValidity(PositionValidity.INVALID);
			else if(hasIncompleteValidator)
				setValidity(PositionValidity.INCOMPLETE);
			else
				setValidity(PositionValidity.VALID);
		}
	}

	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	public void setPositionSlots(List<ConfigArticlePositionSlot> slots)
	{
		// Later calls are ignored, so the slot list given first stays in force for the lifetime of
		// this object.
		if(_slotValidators == null)
		{
			List<PositionSlotValidator> slotValidators = new ArrayList<PositionSlotValidator>();
			for(ConfigArticlePositionSlot slot: slots)
			{
				PositionSlotValidator slotValidator = new PositionSlotValidator(slot);
				slotValidators.add(slotValidator);
			}
			// Assigned before subscribing because each immediate callback from the next loop
			// rescans _slotValidators, which must already hold every validator.
			_slotValidators = slotValidators;
			
			for(PositionSlotValidator slotValidator: _slotValidators)
			{
				slotValidator.addObserver(this, true);
			}
		}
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
