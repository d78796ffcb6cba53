package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * Tells {@link ListObserver}s about changes of one {@link PositionList}; every notification hands
 * them that list.
 */
public class PositionListObservable extends Observable<ListObserver> {

    private PositionList _positionList;

    public PositionListObservable(PositionList positionList) {
        _positionList = positionList;
        setNotifier(new Notifier<ListObserver>() {
            @Override
            public void notifyObserver(ListObserver observer, int what, Object data) {
                // what and data are ignored; every message hands the observers the whole list.
                observer.onListUpdated(_positionList);
            }
        });
    }

    /**
     * With notifyNow the observer is told the current list at once.
     */
    public void addObserver(ListObserver observer, boolean notifyNow) {
        // Added first, so the observer also hears changes made during its first callback.
        addObserver(observer);
        if (notifyNow) {
            // Called directly, not through the notifier, so only this observer is told.
            observer.onListUpdated(_positionList);
        }
    }
}
