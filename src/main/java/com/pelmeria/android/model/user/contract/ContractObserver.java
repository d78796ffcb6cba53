package com.pelmeria.android.model.user.contract;

/**
 * Receives a contract once it is loaded.
 */
public interface ContractObserver {

    /**
     * Only success is reported to this observer.
     */
    void onContractUpdated(Contract contract);
}
