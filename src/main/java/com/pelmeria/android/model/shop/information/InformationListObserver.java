package com.pelmeria.android.model.shop.information;

import java.util.List;

/**
 * Receives the loaded informations of an information list.
 */
public interface InformationListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onInformationsUpdated(List<Information> informations);
}
