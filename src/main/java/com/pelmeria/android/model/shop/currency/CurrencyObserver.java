package com.pelmeria.android.model.shop.currency;

/**
 * Receives a currency once it is loaded.
 */
public interface CurrencyObserver {

    /**
     * Only success is reported to this observer.
     */
    void onCurrencyUpdated(Currency currency);
}
