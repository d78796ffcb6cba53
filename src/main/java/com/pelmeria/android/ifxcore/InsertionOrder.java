/*
 * Three insertion orders: none, ascending and descending.
 */
package com.pelmeria.android.ifxcore;

public enum InsertionOrder {
	NONE,
	ASCENDING,
	DESCENDING;
}
