package com.pelmeria.android.model.shop.currency;

import java.util.List;

/**
 * Receives the loaded currencies of a currency list.
 */
public interface CurrencyListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onCurrencysUpdated(List<Currency> currencies);
}
