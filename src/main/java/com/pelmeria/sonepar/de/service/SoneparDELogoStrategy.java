/*
 * Picks the logo drawable for the currently selected shop. The shop id comes from the app-wide
 * ShopSelectionService and is mapped to a resource id. The login and sync logo strategies both
 * return this value.
 */
package com.pelmeria.sonepar.de.service;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.sonepar.de.lib.R;

public class SoneparDELogoStrategy {

    public static int getLogo(Context context) {

        ShopSelectionService shopSelectionService = App.getInstance().getShopSelectionService();

        int shopId = shopSelectionService.getSelectedShopId();

        int res;

        // For example, shop 5 gives logo_deg and shop 3 gives logo_solar. Ids 1, 4 and 7 give the
        // same logo_sode as the default branch, so an unlisted id such as 11 or 0 also gets
        // logo_sode.
        switch (shopId) {
            case 2:
            case 5:
            case 10:
                res = R.drawable.logo_deg;
                break;

            case 3:
                res = R.drawable.logo_solar;
                break;

            case 6:
                res = R.drawable.logo_lux;
                break;

            case 8:
                res = R.drawable.logo_ieh;
                break;

            case 9:
                res = R.drawable.logo_ets;
                break;

            case 1:
            case 4:
            case 7:
                res = R.drawable.logo_sode;
                break;

            default:
                res = R.drawable.logo_sode;
        }

        return res;
    }
}
