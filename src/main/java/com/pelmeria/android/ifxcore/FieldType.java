package com.pelmeria.android.ifxcore;

/**
 * Type codes for serialized fields. The values are stored with the data, so existing codes must
 * never be renumbered. Code 15 is not used.
 */
public interface FieldType {

	/**
	 * Boolean field type, mapped to a single Byte value.
	 */
	public static final short BOOL = 0;
	
	/**
	 * Field type, mapped to Java byte/Byte
	 */
	
	public static final short BYTE = 1;
	
	/**
	 * Field type, mapped to Java byte/Short or Java short/Short (ATTENTION:not applied if written/read as bulk)
	 */
	public static final short UNSIGNED_BYTE = 2;
	
	/**
	 * Field type, mapped to Java short/Short
	 */
	public static final short SHORT = 3;
	
	/**
	 * Field type, mapped to Java short/Short, Java int/Integer, int[] using default reader and writer
	 * (ATTENTION: writer not applied if bulk-written)
	 */	
	public static final short UNSIGNED_SHORT = 4;
	
	/**
	 * 24 bit unsigned integer type, mapped to Java int/Integer
	 */
	public static final short UNSIGNED_INT24 = 5;
	
	/**
	 * Field type, mapped to Java int/Integer, Java long/Long using default reader and writer
	 * ATTENTION: may loss precision for large integer numbers
	 */	
	public static final short INT = 6;
	
	/**
	 * Field type, mapped to Java long/Long
	 */	
	public static final short UNSIGNED_INT = 7;
	
	/**
	 * Field type, mapped to Java long/Long
	 */	
	public static final short VAR_LONG = 8;
	
	/**
	 * Field type, mapped to Java long/Long
	 */	
	public static final short UNSIGNED_VAR_LONG = 9;
	
	/**
	 * Field type, mapped to Java long/Long
	 */	
	public static final short LONG = 10;
	
	/**
	 * Field type, mapped to Java float/Float
	 */	
	public static final short FLOAT = 11;
	
	/**
	 * Field type, mapped to Java double/Double
	 */	
	public static final short DOUBLE = 12;
	
	/**
	 * Field type, mapped to Java string.
	 */
	public static final short STRING = 13;
	
	/**
	 * Field type, mapped to Java date.
	 *
	 * milliseconds since January 1, 1970, 00:00:00 GMT
	 * 
	 */
	public static final short DATE = 14;

	/**
	 * Boolean array field type
	 */
	public static final short BOOL_ARRAY = 16;
	
	/**
	 * Byte array field type
	 */
	public static final short BYTE_ARRAY = 17;
	
	/**
	 * Integer array field type
	 */
	public static final short INT_ARRAY = 18;
	
	/**
	 * Strings with an number of utf8 bytes smaller than 256 length in a byte array (number of strings limited to number of short)
	 */
	public static final short SHORT_STRING_ARRAY = 19;
	
	/**
	 * Variable length integer array field type
	 */
	public static final short VAR_INT_ARRAY = 20;
	
	/**
	 * Unsigned variable length integer array field type
	 */
	public static final short UNSIGNED_VAR_INT_ARRAY = 21;
	
	/**
	 * Object field type
	 */
	public static final short OBJECT = 22;
	
	
	/**
	 * Object array field type
	 */
	public static final short OBJECT_ARRAY = 23;
	
	
	/**
	 * Object list field type
	 */
	public static final short OBJECT_LIST = 24;
	
	
	/**
	 * Configurable int field type
	 */
	public static final short CONFIGURABLE_INT = 25;
	
	/**
	 * Blob field type
	 */
	public static final short BLOB = 26;
}
