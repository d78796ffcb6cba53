/*
 * Receives home model updates, or its id, state and error when unavailable.
 */
package com.pelmeria.android.model.shop.home;

public interface HomeObserver<T extends Home<? extends com.pelmeria.android.resources.home.Home>>
{
    void onHomeUpdated(T model);

    void onHomeUnavailable(int homeId, int state, int error);
}
