/*
 * Broadcasts a position validator's new validity to its observers through a notifier that casts
 * each message's data to PositionValidity.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * Hands a new validity to the {@link ValidationObserver}s of a validator, synchronously.
 */
public class PositionValidatorObservable extends Observable<ValidationObserver>
{
	public PositionValidatorObservable()
	{
		setNotifier(new Notifier<ValidationObserver>()
		{
			@Override
			public void notifyObserver(ValidationObserver observer, int what, Object data)
			{
				observer.onValidationChanged((PositionValidity) data);
			}
		});
	}

	public void notifyObservers(PositionValidity validity)
	{
		// The notifier ignores the message code; only the validity, possibly null, reaches the
		// observers.
		notifyObservers(MESSAGE_UPDATED, validity);
	}
}
