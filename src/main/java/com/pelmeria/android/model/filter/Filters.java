package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for applying a {@link Filter}.
 */
public class Filters {

  private Filters() {
  }

  /**
   * Returns a new list with the items that the filter matches, in their given order; a null filter
   * lets every item through.
   */
  public static <T> List<T> filter(List<T> items, Filter<T> filter) {
    // Always a new list, so the given list is left unchanged. Empty input gives an empty list.
    List<T> filteredItems = new ArrayList<T>();
    for (T item : items) {
      if (filter == null || filter.matches(item)) {
        filteredItems.add(item);
      }
    }
    return filteredItems;
  }
}
