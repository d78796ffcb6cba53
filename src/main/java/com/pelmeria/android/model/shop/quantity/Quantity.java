/*
 * Holds an int value and tells each registered QuantityObserver when it changes. setValue stores
 * the new value and, only if it differs from the old one, has the Observable call
 * onQuantityUpdated on the observers with this object and the current value.
 */
package com.pelmeria.android.model.shop.quantity;

import com.pelmeria.android.ifxcore.model.Observable;

public class Quantity {
    private Observable<QuantityObserver> _observable;

    private int _value;

    public Quantity() {
        this(0);
    }

    public Quantity(int value) {
        _value = value;

        _observable = new Observable<>(new Observable.Notifier<QuantityObserver>() {
            @Override
            public void notifyObserver(QuantityObserver observer, int what, Object message) {
                observer.onQuantityUpdated(Quantity.this, _value);
            }
        });
    }

    @Override
    public String toString() {
        return "Quantity{" +
                "_value=" + _value +
                '}';
    }

    /**
     * With notifyNow, only the observer being added is called at once with the current value.
     * Observers already registered are not called again.
     */
    public void addObserver(QuantityObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        if (notifyNow) {
            observer.onQuantityUpdated(this, _value);
        }
    }

    public int getValue() {
        return _value;
    }

    public void removeObserver(QuantityObserver observer) {
        _observable.removeObserver(observer);
    }

    /**
     * Setting the same value again is a no-op, so observers never get an update that carries an
     * unchanged value.
     */
    public void setValue(int value) {
        if (value != _value) {
            _value = value;
            _observable.notifyObservers();
        }
    }

}
