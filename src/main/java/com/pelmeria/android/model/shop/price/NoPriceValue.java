/*
 * Stands for an absent amount: it formats as a dash, counts as 0 and absorbs arithmetic, returning
 * itself for multiplication and the other operand for addition.
 */
package com.pelmeria.android.model.shop.price;

public class NoPriceValue implements PriceValue
{
	@Override
	public PriceValue addValue(PriceValue value)
	{
		return value;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Any two NoPriceValue instances compare equal.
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
		}
		
		return result;
	}
	
	@Override
	public String getFormattedValue()
	{
		return "-";
	}
	
	@Override
	public String getFormattedValueWithCurrency()
	{
		return "-";
	}
	
	@Override
	public long getRawValue()
	{
		return 0;
	}
	
	@Override
	public PriceValue multiply(int quantity)
	{
		return this;
	}
	
	@Override
	public PriceValue multiply(float quantity)
	{
		return this;
	}
	
	@Override
	public String toString()
	{
		return "NoPriceValue";
	}
}
