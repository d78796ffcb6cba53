/*
 * Holds a price amount as a raw long, with arithmetic returning new instances and formatting
 * delegated to a PriceEngine with a VAT rate of 0. Equality and hashing depend on the raw value
 * alone, and zero() caches one shared zero amount built on the app's price engine.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.utils.common.HashCodeUtil;

public class DefaultPriceValue implements PriceValue
{
	private static PriceValue _zeroValue;
	
	private long _value;
	private PriceEngine _priceEngine;
	
	/**
	 * Leaves the value at 0.
	 */
	public DefaultPriceValue(PriceEngine priceEngine)
	{
		_priceEngine = priceEngine;
	}
	
	public DefaultPriceValue(long value)
	{
		this(App.getInstance().getPriceEngine(), value);
	}
	
	public DefaultPriceValue(PriceEngine priceEngine, long value)
	{
		this(priceEngine);
		
		_value = value;
	}
	
	@Override
	public PriceValue addValue(PriceValue value)
	{
		// The sum keeps this instance's engine; the other value contributes only its raw number,
		// so adding a NoPriceValue adds 0.
		long sum = _value + value.getRawValue();
		return new DefaultPriceValue(_priceEngine, sum);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;
		
		if (this != obj)
		{
			if (obj == null)
			{
				result = false;
			}
			else if (getClass() != obj.getClass())
			{
				result = false;
			}
			else
			{
				// Equal only to another DefaultPriceValue with the same raw value; the engine is
				// not compared.
				PriceValue other = (PriceValue)obj;
				
				if (_value != other.getRawValue())
				{
					result = false;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public String getFormattedValue()
	{
		return _priceEngine.formatPrice((short)0, _value);
	}
	
	@Override
	public String getFormattedValueWithCurrency()
	{
		return _priceEngine.formatPriceWithCurrency((short)0, _value);
	}
	
	@Override
	public long getRawValue()
	{
		return _value;
	}
	
	@Override
	public int hashCode()
	{
		int result = 1;
		
		return HashCodeUtil.hash(result, _value);
	}
	
	@Override
	public PriceValue multiply(int quantity)
	{
		long product = _value * quantity;
		return new DefaultPriceValue(_priceEngine, product);
	}
	
	@Override
	public PriceValue multiply(float quantity)
	{
		// The float product is truncated toward zero, so 999 * 1.5 = 1498.5 becomes 1498.
		long product = (long)(_value * quantity);
		return new DefaultPriceValue(_priceEngine, product);
	}
	
	@Override
	public String toString()
	{
		String formattedValueWithCurrency = getFormattedValueWithCurrency();
		return "DefaultPriceValue [raw=" + _value
					+ ", formatted=" + formattedValueWithCurrency
					+ "]";
	}
	
	public static PriceValue zero()
	{
		// Built on the first call and reused afterwards, keeping the engine the app returned at
		// that time.
		if (_zeroValue == null)
		{
			PriceEngine priceEngine = App.getInstance().getPriceEngine();
			
			_zeroValue = new DefaultPriceValue(priceEngine, 0L);
		}
		
		return _zeroValue;
	}
}
