/*
 * Pluggable rule for choosing the UI language, resolved through the component factory.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface UILanguageStrategy
{
    void updateUILanguage(Context context, LocalizationService localizationService);
}
