package com.pelmeria.android.model.user.position.validation;

/**
 * Told whenever the validity that a {@link PositionValidator} works out changes.
 */
public interface ValidationObserver
{
	/**
	 * Receives the new validity, so there is no need to ask the validator again.
	 */
	void onValidationChanged(PositionValidity validity);
}
