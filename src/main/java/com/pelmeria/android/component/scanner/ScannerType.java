/*
 * Lists the selectable scanner implementations, each with a display label. get looks up a constant
 * by its exact enum name.
 */
package com.pelmeria.android.component.scanner;

public enum ScannerType
{
	ANDROID_VISION("Android Vision"),
	SCANDIT("Scandit"),
	ZXING("ZXing");

	public static final String CHOSEN_SCANNER = "com.pelmeria.scanner";
	public static final String PACKAGE_NAME = "com.pelmeria";
	private String _label;

	ScannerType(String label)
	{
		_label = label;
	}

	/**
	 * Matches name(), not the label, and is case-sensitive: "ZXING" returns ZXING, while "ZXing"
	 * or null returns defaultValue.
	 */
	public static ScannerType get(String name, ScannerType defaultValue)
	{
		ScannerType value = null;

		for (ScannerType type : ScannerType.values()) {
			if (type.name().equals(name)) {
				value = type;
				break;
			}
		}

		if (value == null) {
			value = defaultValue;
		}

		return value;
	}

	public String getLabel()
	{
		return _label;
	}
}
