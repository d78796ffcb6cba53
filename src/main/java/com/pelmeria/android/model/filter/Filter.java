package com.pelmeria.android.model.filter;

/**
 * Decides whether an item stays in a filtered list.
 */
public interface Filter<T> {

  /**
   * Return true to keep the item; false drops it from the filtered list.
   */
  boolean matches(T model);
}
