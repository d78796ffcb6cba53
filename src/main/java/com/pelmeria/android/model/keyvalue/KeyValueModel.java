package com.pelmeria.android.model.keyvalue;

/**
 * Reads and writes values of a model by a path, so list items and forms can edit any model the
 * same way.
 */
public interface KeyValueModel {

  boolean getBoolean(String path);

  int getInteger(String path);

  String getString(String path);

  String[] getStrings(String path);

  /**
   * Untyped access to the value at the path; getValueAsString and setValueFromString handle it as
   * text.
   */
  Object getValue(String path);

  String getValueAsString(String path);

  void setBoolean(String path, boolean value);

  void setInteger(String path, int value);

  void setString(String path, String value);

  void setValue(String path, Object value);

  /**
   * Text form of setValue, for editors that hold the value only as text.
   */
  void setValueFromString(String path, String value);
}
