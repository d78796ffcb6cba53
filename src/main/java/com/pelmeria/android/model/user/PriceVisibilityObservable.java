package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

/**
 * Helper class that is used to send price visibility setting updates to observers.
 */
public class PriceVisibilityObservable extends Observable<PriceVisibilityListener> implements RoleObserver {
    private User _user;
    private boolean _grossPriceVisible;
    private boolean _netPriceVisible;

    /**
     * @param user The user object.
     */
    public PriceVisibilityObservable(User user) {
        // The cached flags start from the user's current state, so the first update only fires on
        // a real change.
        super(new PriceVisibilityNotifier());
        _user = user;
        _grossPriceVisible = _user.isGrossPriceVisible();
        _netPriceVisible = _user.isNetPriceVisible();

        // false: no immediate role callback is needed, since the cache was just filled.
        _user.addRoleObserver(this, false);
    }

    @Override
    public void onRoleUpdated(Role role) {
        update();
    }

    /**
     * Notifies observers about a price visibility change.
     */
    public void notifyVisibilityChanged() {
        update();
    }

    /**
     * Notifies observers about changes in the price visibility settings.
     */
    private void update() {
        // Observers are posted at most once per call, and only when an effective flag differs from
        // the cached one; a role change that leaves both flags as they were sends nothing.
        boolean updated = false;
        boolean grossPriceVisible = _user.isGrossPriceVisible();
        boolean netPriceVisible = _user.isNetPriceVisible();

        if (grossPriceVisible != _grossPriceVisible) {
            _grossPriceVisible = grossPriceVisible;
            updated = true;
        }
        if (netPriceVisible != _netPriceVisible) {
            _netPriceVisible = netPriceVisible;
            updated = true;
        }
        if (updated) {
            // Posted rather than sent directly; the notifier reads the user state at delivery
            // time, not the values captured here.
            postNotifyObservers(0);
        }
    }

    /**
     * Reports the app's current user, not the User this observable was built with, so both must be
     * the same object for the values to agree.
     */
    private static class PriceVisibilityNotifier implements Notifier<PriceVisibilityListener> {
        @Override
        public void notifyObserver(PriceVisibilityListener observer, int what, Object object) {
            // The "what" parameter is ignored; the current user's visibility is always reported.
            User user = App.getInstance().getCurrentUser();
            observer.onPriceVisibilityChanged(user.isGrossPriceVisible(), user.isNetPriceVisible());
        }
    }
}
