/*
 * Holds a scanned value and its integer symbology code, with helpers that name the symbology and
 * classify the value by its prefix. The value is mutable, so handlers and transformers rewrite it
 * in place.
 */
package com.pelmeria.android.component.scanner;

public class Barcode
{
	/**
	 * Type codes run from 0 to 6 and are switched on in getSymbology; a code outside this range
	 * has no name.
	 */
	public static final int OTHER = 0;
	public static final int EAN8 = 1;
	public static final int EAN13 = 2;
	public static final int CODE128 = 3;
	public static final int CODE39 = 4;
	public static final int QR = 5;
	public static final int CODABAR = 6;
	private String _value;
	private int _type;

	public Barcode(String value, int type)
	{
		_value = value;
		_type = type;
	}

	@Override
	public String toString()
	{
		return "Barcode{" +
			   "value='" + _value + '\'' +
			   ", type=" + getSymbology() +
			   '}';
	}

	public String getSymbology()
	{
		String symbology;
		switch (_type) {
			case OTHER:
				symbology = "OTHER";
				break;
			case CODABAR:
				symbology = "CODABAR";
				break;
			case CODE128:
				symbology = "CODE128";
				break;
			case CODE39:
				symbology = "CODE39";
				break;
			case EAN13:
				symbology = "EAN13";
				break;
			case EAN8:
				symbology = "EAN8";
				break;
			case QR:
				symbology = "QR";
				break;
			default:
				// An unknown type code yields null, so toString then prints "type=null".
				symbology = null;
		}
		return symbology;
	}

	public int getType()
	{
		return _type;
	}

	public String getValue()
	{
		return _value;
	}

	public boolean isUrl()
	{
		return _value.startsWith("http://")
			   || _value.startsWith("https://")
			   || _value.startsWith("market://")
			   || _value.startsWith("mailto:");
	}

	public boolean isVCard()
	{
		return _value.startsWith("BEGIN:VCARD");
	}

	public void setValue(String value)
	{
		this._value = value;
	}
}
