/*
 * Turns raw long price values into display strings for the shop. getVisualPrice adds VAT when the
 * current user's account type and configuration call for it, then divides by the configured price
 * divisor to two decimals. The result is formatted by one static NumberFormat shared across
 * instances, rebuilt whenever the requested currency differs from the one it was built for. The
 * locale comes from the selected shop configuration, or the device default when none is selected.
 */
package com.pelmeria.android.model.shop.price;

import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

@Product(path="commerce", productId=PriceEngine.class)
public class DefaultPriceEngine implements PriceEngine
{
	/**
	 * Shared by every instance and touched only from the synchronized static formatting methods,
	 * which serialize rebuilding and formatting.
	 */
	private static NumberFormat _numberFormat;
	
	/** The currency the shared formatter was built for; empty or null for the plain formatter. */
	private static String _numberFormatCurrency;
	
	private App _app = App.getInstance();
	/**
	 * Read once at construction; raw values are divided by this, so with a divisor of 100 the
	 * value 1999 becomes 19.99.
	 */
	private BigDecimal _priceDivisor = BigDecimal.valueOf(_app.getConfigInt(R.integer.priceDivisor));
	
	private boolean _showCompanyAccountVat = _app.getConfigBool(R.bool.showCompanyAccountVat);
	private boolean _showPrivateAccountVat = _app.getConfigBool(R.bool.showPrivateAccountVat);
	
	public DefaultPriceEngine()
	{
	}
	
	@Override
	public String formatPrice(short vat, long value)
	{
		BigDecimal visualPrice = getVisualPrice(vat, value);
		return formatBigDecimalAsPrice(visualPrice);
	}
	
	@Override
	public String formatPriceWithCurrency(short vat, long value)
	{
		BigDecimal visualPrice = getVisualPrice(vat, value);
		String currency = getISOCurrency();
		return formatBigDecimalAsPrice(visualPrice, currency);
	}
	
	private static synchronized String formatBigDecimalAsPrice(BigDecimal value)
	{
		// An empty currency selects the plain number format without a currency symbol.
		return formatBigDecimalAsPrice(value, "");
	}
	
	private static synchronized String formatBigDecimalAsPrice(BigDecimal value, String currency)
	{
		// Alternating between plain and currency formatting, or between currencies, rebuilds the
		// shared formatter on every switch.
		if (_numberFormat == null || hasCurrencyChanged(currency))
		{
			initializeNumberFormat(currency);
		}
		
		return _numberFormat.format(value);
	}
	
	private static boolean hasCurrencyChanged(String currency)
	{
		return !TextUtils.equals(_numberFormatCurrency, currency);
	}
	
	private static void initializeNumberFormat(String currency)
	{
		Locale locale = getShopLocale();
		
		if (TextUtils.isEmpty(currency))
		{
			_numberFormat = NumberFormat.getInstance(locale);
		}
		else
		{
			// Currency.getInstance throws IllegalArgumentException when the string is not a known
			// ISO 4217 code.
			Currency currencyISO = Currency.getInstance(currency);
			
			_numberFormat = NumberFormat.getCurrencyInstance(locale);
			_numberFormat.setCurrency(currencyISO);
		}
		
		// Two fraction digits in every case, matching the two-decimal scale that divide produces.
		_numberFormat.setMaximumFractionDigits(2);
		_numberFormat.setMinimumFractionDigits(2);
		_numberFormatCurrency = currency;
	}
	
	private static Locale getShopLocale()
	{
		ShopConfiguration shopConfig = App.getInstance().getShopSelectionService().getSelectedShopConfiguration();
		Locale locale;
		
		if (shopConfig != null)
		{
			if (shopConfig.getCountry() != null)
			{
				locale = new Locale(shopConfig.getLanguage(), shopConfig.getCountry());
			}
			else
			{
				locale = new Locale(shopConfig.getLanguage());
			}
		}
		else
		{
			locale = Locale.getDefault();
		}
		
		return locale;
	}
	
	
	@SuppressWarnings("unused")
	private String getCurrency()
	{
		String result = "";
		com.pelmeria.android.model.shop.currency.Currency currency = getUser().getCurrency();
		
		if (currency != null)
		{
			if (currency.getName() != null)
			{
				result = currency.getName();
			}
			else
			{
				result = currency.getIso();
			}
		}
		
		return result;
	}
	
	private String getISOCurrency()
	{
		String result = "";
		com.pelmeria.android.model.shop.currency.Currency currency = getUser().getCurrency();
		
		if (currency != null)
		{
			result = currency.getIso();
		}
		
		return result;
	}
	
	private BigDecimal getPriceDivisor()
	{
		return _priceDivisor;
	}
	
	private boolean getShowCompanyAccountVat()
	{
		return _showCompanyAccountVat;
	}
	
	private boolean getShowPrivateAccountVat()
	{
		return _showPrivateAccountVat;
	}
	
	private User getUser()
	{
		return _app.getCurrentUser();
	}
	
	private BigDecimal getVisualPrice(short vat, long value)
	{
		BigDecimal result;
		
		// Both branches divide by the price divisor; only the VAT branch first scales the value
		// up.
		if (showVat())
		{
			result = divide(includeVat(value, vat), getPriceDivisor());
		}
		else
		{
			result = divide(BigDecimal.valueOf(value), getPriceDivisor());
		}
		
		return result;
	}

	// vat is given in tenths of a percent
	private BigDecimal includeVat(long value, short vat)
	{
		// The product is computed in long arithmetic before becoming a BigDecimal. Example: vat
		// 190 and value 1000 give 1190 * 1000 / 1000 = 1190.00, and a divisor of 100 then yields
		// 11.90.
		return divide(BigDecimal.valueOf((vat + 1000) * value), BigDecimal.valueOf(1000L));
	}
	
	private boolean showVat()
	{
		boolean result = false;
		
		int type = getUser().getAccountType();
		// Account types other than private and company never show VAT.
		switch (type)
		{
			case User.USER_ACCOUNT_TYPE_PRIVATE:
				result = getShowPrivateAccountVat();
				break;
			case User.USER_ACCOUNT_TYPE_COMPANY:
				result = getShowCompanyAccountVat();
				break;
		}
		
		return result;
	}
	
	private BigDecimal divide(BigDecimal dividend, BigDecimal divisor)
	{
		// Each division rounds to two decimals, half up, so the VAT step rounds once and the
		// divisor step rounds again; a quotient of 0.125 becomes 0.13.
		return dividend.divide(divisor, 2, RoundingMode.HALF_UP);
	}
}
