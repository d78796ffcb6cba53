/*
 * Wraps a currency resource, exposing its id, exchange rate, ISO code and name, and builds a
 * display symbol from them. getSymbol looks up the ISO code in java.util.Currency and formats the
 * symbol for the device's current primary locale. That locale is read from the app context's
 * configuration, using the locale list on API 24 and later and the older single locale field
 * before that. State changes are passed to a lazily created observable, which reports updates to
 * each CurrencyObserver as onCurrencyUpdated.
 */
package com.pelmeria.android.model.shop.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.Locale;

public class Currency extends ResourceModel<com.pelmeria.android.resources.shop.Currency>
{
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(CurrencyObserver observer, boolean notifyIfAvailable) {
        getObservable().addObserver(observer, notifyIfAvailable);
    }

    public int getCurrencyId() {
        // The id is taken from the Ident32 key the manager assigned, so it matches the id used by
        // CurrencyList.getCurrency.
        return ((Ident32)getId()).getId32();
    }

    public float getExchangeRate() {
        return getInstance().getExchangeRate();
    }

    public String getIso() {
        return getInstance().getIso();
    }

    public String getName() {
        return getInstance().getName();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public String getSymbol() {
        Locale locale = getCurrentLocale();
        String iso = getIso();
        // java.util.Currency.getInstance throws IllegalArgumentException when the string is not a
        // known ISO 4217 code and NullPointerException when it is null.
        java.util.Currency currency = java.util.Currency.getInstance(iso);
        // The symbol depends on the locale, so the same ISO code can show different symbols on
        // devices set to different locales.
        return currency.getSymbol(locale);
    }

    public void removeObserver(CurrencyObserver observer) {
        getObservable().removeObserver(observer);
    }

    private Locale getCurrentLocale() {
        Locale locale;
        App app = App.getInstance();
        Context context = app.getBaseContext();
        Configuration configuration = context.getResources().getConfiguration();

        // Configuration.getLocales exists only from API 24. Index 0 is the user's top-priority
        // locale, and older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }

        return locale;
    }

    /**
     * Only updates are mapped to a callback here; any other notification is left to the base
     * ResourceModelObservable.
     */
    public static class Observable extends ResourceModelObservable<Currency, CurrencyObserver> {
        public Observable(Currency model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(CurrencyObserver observer, Currency model) {
            observer.onCurrencyUpdated(model);
        }
    }
}
