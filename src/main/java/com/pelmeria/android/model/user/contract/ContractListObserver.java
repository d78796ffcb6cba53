package com.pelmeria.android.model.user.contract;

import java.util.List;

/**
 * Receives the loaded contracts of a contract list.
 */
public interface ContractListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onContractsUpdated(List<Contract> contracts);
}
