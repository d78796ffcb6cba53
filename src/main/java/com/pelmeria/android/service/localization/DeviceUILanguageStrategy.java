/*
 * Strategy that sets the UI language from the device's default locale by passing the call on to
 * the localization service.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = UILanguageStrategy.class)
public class DeviceUILanguageStrategy implements UILanguageStrategy
{
    @Override
    public void updateUILanguage(Context context, LocalizationService localizationService)
    {
        localizationService.setDeviceUILanguage(context);
    }

}
