/*
 * Strategy that sets the UI language from the selected shop's configuration.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;

public class ShopUILanguageStrategy implements UILanguageStrategy
{
    @Override
    public void updateUILanguage(Context context, LocalizationService localizationService)
    {
        localizationService.setShopUILanguage(context);
    }
}
