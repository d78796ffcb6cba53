package com.pelmeria.android.model.user.contract;

/**
 * Receives the selected contract whenever it changes.
 */
public interface SelectedContractObserver {

    /**
     * Called on every change of the selection, not only once.
     */
    void onSelectedContractUpdated(SelectedContract selectedContract);
}
