/*
 * Holds two flags that say whether gross and net prices are shown, and stores them in the app's
 * private shared preferences. Two objects are equal when both flags match, so callers can tell
 * whether a new setting differs from the current one. loadPriceVisibilitySetting reads each flag
 * from preferences. When a flag is not stored, it uses the value from a strategy object built by
 * the component factory. savePriceVisibilitySetting writes both keys. Setters change an instance
 * in memory only; nothing is stored until it is saved again.
 */
package com.pelmeria.android.model.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.price.InitialPriceVisibilityStrategy;
import com.pelmeria.utils.componentfactory.Factory;

public class PriceVisibility {
    /**
     * These are the preference keys. If they are renamed, stored choices can no longer be found
     * and users get the strategy values again.
     */
    private static final String PREFERENCES_GROSS_PRICE_VISIBILITY = "grossPriceVisibility";
    private static final String PREFERENCES_NET_PRICE_VISIBILITY = "netPriceVisibility";

    private boolean _grossPriceVisible;
    private boolean _netPriceVisible;


    public PriceVisibility(boolean grossPriceVisible, boolean netPriceVisible) {
        _grossPriceVisible = grossPriceVisible;
        _netPriceVisible = netPriceVisible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PriceVisibility that = (PriceVisibility) o;

        return _grossPriceVisible == that._grossPriceVisible &&
                _netPriceVisible == that._netPriceVisible;
    }

    @Override
    public int hashCode() {
        // Combines the flags as 31 * gross + net, so the four possible states hash to 0, 1, 31 and
        // 32, in line with equals.
        int result = _grossPriceVisible ? 1 : 0;
        result = 31 * result + (_netPriceVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PriceVisibility{" +
                "grossPriceVisible=" + _grossPriceVisible +
                ", netPriceVisible=" + _netPriceVisible +
                '}';
    }

    /**
     * Loads the price visibility settings from stored preferences. If no settings can be found (i.e.
     * for new users), the settings will be loaded from the initial price visibility selection
     * strategy.
     */
    public static PriceVisibility loadPriceVisibilitySetting() {
        App app = App.getInstance();
        // The strategy is always created, even when both keys are stored, because its values are
        // computed as the getBoolean defaults before the lookup runs.
        InitialPriceVisibilityStrategy initialPriceVisibilityStrategy =
                Factory.instance.create(
                        InitialPriceVisibilityStrategy.class, app.getBaseContext());

        // The file name must match the one in savePriceVisibilitySetting, or saved values would
        // never be read back here.
        SharedPreferences preferences = app.getSharedPreferences("com.pelmeria.preferences", Context.MODE_PRIVATE);

        // Each key falls back on its own: if only the net key was stored, the gross flag still
        // comes from the strategy.
        boolean grossPriceVisible = preferences.getBoolean(PREFERENCES_GROSS_PRICE_VISIBILITY,
                initialPriceVisibilityStrategy.isGrossPriceVisible());

        boolean netPriceVisible = preferences.getBoolean(PREFERENCES_NET_PRICE_VISIBILITY,
                initialPriceVisibilityStrategy.isNetPriceVisible());

        return new PriceVisibility(grossPriceVisible, netPriceVisible);
    }

    /**
     * Saves the current price visibility setting so they can be restored later.
     */
    public static void savePriceVisibilitySetting(PriceVisibility priceVisibility) {
        App app = App.getInstance();
        SharedPreferences preferences = app.getSharedPreferences(
                "com.pelmeria.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFERENCES_GROSS_PRICE_VISIBILITY, priceVisibility.isGrossPriceVisible());
        editor.putBoolean(PREFERENCES_NET_PRICE_VISIBILITY, priceVisibility.isNetPriceVisible());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after this already sees the new values.
        editor.apply();
    }

    public boolean isGrossPriceVisible() {
        return _grossPriceVisible;
    }

    public boolean isNetPriceVisible() {
        return _netPriceVisible;
    }

    public void setGrossPriceVisible(boolean grossPriceVisible) {
        _grossPriceVisible = grossPriceVisible;
    }

    public void setNetPriceVisible(boolean netPriceVisible) {
        _netPriceVisible = netPriceVisible;
    }
}
