package com.pelmeria.android.ifxcore;

/**
 * Decides per field id (the key of a serializable field) whether a removable field is left out
 * of the stored data, and which type a configurable field has.
 */
public interface FieldConfiguration {
	/**
	 * Asked only for fields marked removable, with the key from their annotation.
	 */
	boolean isFieldRemoved(int fieldId);

	/** The field type (see FieldType), or -1 for the field's default type. */
	short getFieldType(int fieldId);
}
