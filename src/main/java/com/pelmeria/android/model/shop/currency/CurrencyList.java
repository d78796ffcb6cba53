/*
 * Gets every currency model from the resource model manager under ResourceId.CURRENCY and
 * subscribes to that model list when constructed. Each update of the model list calls
 * notifyObservers. Each CurrencyListObserver is then given the full current list through
 * notifyObserver, whatever event code was sent. getCurrency searches that list one entry at a time
 * for a matching id.
 */
package com.pelmeria.android.model.shop.currency;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

/**
 * Shared list of all currencies that re-notifies its own observers when the
 * underlying list changes.
 */
public class CurrencyList implements ResourceModelList.Observer, Observable.Notifier<CurrencyListObserver>
{
    private ResourceModelList<Currency> _currencies;
    private Observable<CurrencyListObserver> _observable;

    public CurrencyList() {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();

        _observable = new Observable<>(this);
        // The double cast goes through the raw type because getAllModels is not typed to Currency.
        // It relies on the manager holding only Currency models under this resource id.
        _currencies = (ResourceModelList<Currency>) (ResourceModelList) manager.getAllModels(ResourceId.CURRENCY);
        _currencies.addObserver(this);
    }

    @Override
    public void notifyObserver(CurrencyListObserver observer, int what, Object object) {
        // The event code and object are ignored; every notification delivers the whole current
        // list.
        observer.onCurrencysUpdated(getCurrencies());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Event code 0 is the only code this class sends; its own observers cannot tell what kind
        // of change occurred.
        _observable.notifyObservers(0);
    }

    public void addObserver(CurrencyListObserver observer, boolean notifyIfAvailable) {
        _observable.addObserver(observer);
        // With notifyIfAvailable, the new observer is sent the current list at once instead of
        // waiting for the next update.
        if (notifyIfAvailable) {
            _observable.notifyObserver(observer, 0);
        }
    }

    public List<Currency> getCurrencies() {
        return _currencies.getModels();
    }

    /**
     * Returns null when no currency has the id; if ids repeat, the first match in list order wins.
     */
    public Currency getCurrency(int currencyId) {
        List<Currency> currencies = getCurrencies();
        int count = currencies.size();
        Currency ret = null;

        for (int i = 0; i < count; i++) {
            Currency currency = currencies.get(i);

            if (currency.getCurrencyId() == currencyId) {
                ret = currency;
                break;
            }
        }

        return ret;
    }

    public void removeObserver(CurrencyListObserver observer) {
        _observable.removeObserver(observer);
    }
}
