package com.pelmeria.android.component.account.address;

import android.database.Cursor;

/**
 * Reads values of the contact provider's cursors.
 */
public class ContactAddressParserUtil {

	/**
	 * @return the value of the named column in the cursor's current row, or null when the cursor
	 *         has no such column
	 */
	public static String getString(Cursor cursor, String columnName) {
		int index = cursor.getColumnIndex(columnName);
		// getColumnIndex returns -1 for an unknown column. A known column can still hold null.
		return index >= 0 ? cursor.getString(index) : null;
	}
}
