/*
 * Switches the app's resource locale at runtime, taking the language either from the default
 * locale, from the selected shop's configuration, or from explicit language and country values.
 * setDeviceUILanguage and setShopUILanguage both funnel into setUILanguage. setUILanguage builds a
 * Locale, records whether any installed locale shares its language, and pushes a new Configuration
 * holding only that locale into the context's resources.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.shopselection.ShopSelectionService;

import java.util.Locale;

/**
 * Provides services for handling multilingual end-user interfaces.
 */
public class LocalizationService
{
	/**
	 * Written on each call to setUILanguage with a non-null language, and false until the first
	 * such call.
	 */
	private boolean _localeAvailable;

	public LocalizationService()
	{
	}
	/**
	 * Returns the locale of the current resource configuration.
	 */
	public Locale getLocale(Context context)
	{
		return context.getResources().getConfiguration().locale;
	}

	/**
	 * Indicates whether the language of the last locale set via {@link #setUILanguage} is available on the current
	 * device.
	 */
	public boolean isLocaleAvailable()
	{
		return _localeAvailable;
	}

	public void setDeviceUILanguage(Context context)
	{
		Locale locale = Locale.getDefault();

		String language = locale.getLanguage();
		String country = locale.getCountry();

		setUILanguage(context, language, country);
	}

	public void setShopUILanguage(Context context)
	{
		App app = App.getInstance();
		ShopSelectionService shopSelectionService = app.getShopSelectionService();
		// With no shop selected, the language stays unchanged and only a warning is logged.
		if (shopSelectionService.isShopSelected())
		{
			ShopConfiguration shopConfig = shopSelectionService.getSelectedShopConfiguration();
			//@formatter:off
			setUILanguage(context, shopConfig.getLanguage(), shopConfig.getCountry());
			//@formatter:on
		}
		else
		{
			Log.w("IFXShop", "App.setShopUILanguage(): cannot set language because no shop is selected");
		}
	}

	public void setUILanguage(Context context, String language, String country)
	{
		// A null language makes the whole call a no-op, leaving both the resources and
		// _localeAvailable untouched.
		if (language != null)
		{
			Locale locale = null;

			// A null country yields a language-only locale, e.g. ("de", null) gives de rather than
			// de_DE.
			if (country != null)
				locale = new Locale(language, country);
			else
				locale = new Locale(language);

			// Only the language is compared, so ("de", "CH") counts as available if any de locale
			// exists, and the locale is applied even when none matches.
			_localeAvailable = false;

			Locale[] availableLocales = Locale.getAvailableLocales();
			for (int i = 0; i < availableLocales.length; i++)
			{
				if (availableLocales[i].getLanguage().equals(language))
				{
					_localeAvailable = true;
					break;
				}
			}

			Configuration config = new Configuration();

			// API 24 and later take a LocaleList; older versions fall back to the locale field.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				//@formatter:off
				LocaleList localeList = new LocaleList(locale);
				//@formatter:on
				config.setLocales(localeList);
			}
			else
			{
				config.locale = locale;
			}

			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
	}
}
