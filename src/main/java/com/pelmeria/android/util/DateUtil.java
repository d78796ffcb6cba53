/*
 * Formats dates as locale-specific strings and returns null for a null date. Most formats use the
 * locale that the app's LocalizationService reports for the context, and they are built lazily
 * into static caches. initWithLocale clears those caches whenever that locale changes, so the next
 * call rebuilds them. The context-free numeric variant follows the JVM default locale instead and
 * keeps its own cache and locale.
 */
package com.pelmeria.android.util;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.service.localization.LocalizationService;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

  /**
   * Lazily built caches. _dateAndTimeFormat, _dateAndTimeFormatNumeric and _dateFormat are cleared
   * by initWithLocale; the other two follow their own rules below.
   */
  private static DateFormat _dateAndTimeFormat;
  private static DateFormat _dateAndTimeFormatNumeric;
  private static DateFormat _dateAndTimeFormatNumericDefault;
  private static DateFormat _dateFormat;
  private static DateFormat _dateFormatLong;
  /**
   * Default locale that the default numeric format was last built with.
   */
  private static Locale _defaultLocale;
  /**
   * Localization locale that the cleared caches were last reset for; null until the first call.
   */
  private static Locale _locale;

  private DateUtil() {

  }

  /**
   * Date only, in LONG style when the localization service has a locale available, otherwise
   * SHORT.
   */
  public static String formatDate(Context context, Date date) {
    String result;
    if (date == null) {
      result = null;
    }
    else {
      DateFormat df = getDateFormat(context);
      result = df.format(date);
    }
    return result;
  }

  public static String formatDateAndTime(Context context, Date date) {
    String result;
    if (date == null) {
      result = null;
    }
    else {
      DateFormat df = getDateAndTimeFormat(context);
      result = df.format(date);
    }
    return result;
  }

  public static String formatDateAndTimeNumeric(Context context, Date date) {
    String result;
    if (date == null) {
      result = null;
    }
    else {
      DateFormat df = getDateAndTimeFormatNumeric(context);
      result = df.format(date);
    }
    return result;
  }

  /**
   * Uses Locale.getDefault() instead of the localization service, so it needs no context.
   */
  public static String formatDateAndTimeNumeric(Date date) {
    String result;
    if (date == null) {
      result = null;
    }
    else {
      DateFormat df = getDateAndTimeFormatNumeric();
      result = df.format(date);
    }
    return result;
  }

  public static String formatDateLong(Context context, Date date) {
    String result;
    if (date == null) {
      result = null;
    }
    else {
      DateFormat df = getDateFormatLong(context);
      result = df.format(date);
    }
    return result;
  }

  private static DateFormat getDateAndTimeFormat(Context context) {
    App app = App.getInstance();
    LocalizationService l10nService = app.getLocalizationService();
    Locale locale = l10nService.getLocale(context);
    initWithLocale(locale);

    if (_dateAndTimeFormat == null) {
      // With a locale available the date part is LONG, e.g. with a spelled-out month; otherwise
      // both the date and time parts are SHORT.
      if (l10nService.isLocaleAvailable()) {
        _dateAndTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
      }
      else {
        _dateAndTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
      }
    }
    return _dateAndTimeFormat;
  }

  private static DateFormat getDateAndTimeFormatNumeric(Context context) {
    App app = App.getInstance();
    LocalizationService l10nService = app.getLocalizationService();
    Locale locale = l10nService.getLocale(context);
    initWithLocale(locale);

    if (_dateAndTimeFormatNumeric == null) {
      _dateAndTimeFormatNumeric = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    }
    return _dateAndTimeFormatNumeric;
  }

  private static DateFormat getDateAndTimeFormatNumeric() {
    Locale locale = Locale.getDefault();
    // Rebuilt when missing or when the default locale has changed since it was cached, e.g. after
    // the system language switches.
    if ((_dateAndTimeFormatNumericDefault == null) || !(locale.equals(_defaultLocale))) {
      _dateAndTimeFormatNumericDefault = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
      _defaultLocale = locale;
    }
    return _dateAndTimeFormatNumericDefault;
  }

  private static DateFormat getDateFormat(Context context) {
    App app = App.getInstance();
    LocalizationService l10nService = app.getLocalizationService();
    Locale locale = l10nService.getLocale(context);
    initWithLocale(locale);

    if (_dateFormat == null) {
      if (l10nService.isLocaleAvailable()) {
        _dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
      }
      else {
        _dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      }
    }
    return _dateFormat;
  }

  /**
   * Does not call initWithLocale, and initWithLocale does not clear _dateFormatLong, so this
   * format keeps the locale of the call that first built it.
   */
  private static DateFormat getDateFormatLong(Context context) {
    App app = App.getInstance();
    LocalizationService l10nService = app.getLocalizationService();
    Locale locale = l10nService.getLocale(context);

    if (_dateFormatLong == null) {
      _dateFormatLong = DateFormat.getDateInstance(DateFormat.LONG, locale);
    }

    return _dateFormatLong;
  }

  private static void initWithLocale(Locale locale) {
    // locale must be non-null. On the first call _locale is null, so the caches are reset and the
    // locale is recorded.
    if (!locale.equals(_locale)) {
      _dateAndTimeFormat = null;
      _dateFormat = null;
      _dateAndTimeFormatNumeric = null;
      _locale = locale;
    }
  }

}
