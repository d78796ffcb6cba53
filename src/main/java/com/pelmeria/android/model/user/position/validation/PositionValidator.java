package com.pelmeria.android.model.user.position.validation;

/**
 * Works out the validity of a position, or of a part of one, and follows its changes.
 */
public interface PositionValidator
{
	/**
	 * With notifyNow the observer is told the validity at once, if it is already known.
	 */
	void addObserver(ValidationObserver observer, boolean notifyNow);

	/**
	 * @return the validity, null while it is not known yet
	 */
	PositionValidity getValidity();

	/**
	 * An observer left added keeps hearing every later change.
	 */
	void removeObserver(ValidationObserver observer);
}
