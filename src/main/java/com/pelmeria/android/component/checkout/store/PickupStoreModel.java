package com.pelmeria.android.component.checkout.store;

/**
 * Model of the pickup store step.
 */
public interface PickupStoreModel
{
    /**
     * @return the id of the chosen store, or null when none is chosen yet
     */
    Integer getPickupStoreId();

    /**
     * Integer rather than int, so null can mean that no store is chosen.
     */
    void setPickupStoreId(Integer storeId);
}
