package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for filtering a list
 * 
 * @param <T>
 *          the type of the elements in the list
 */
public class FilteredList<T> {

  /** the full list */
  private List<T> _items;

  /** the filtered items */
  private List<T> _filteredItems;

  /** the current filter */
  private Filter<T> _filter;

  /**
   * Constructor
   * 
   * @param items
   *          the list of items to filter
   */
  public FilteredList(List<T> items) {
    setItems(items);
  }

  /**
   * Constructor
   */
  public FilteredList() {
    setItems(new ArrayList<T>());
  }

  /**
   * Returns the filtered items
   * 
   * @return the filtered items
   */
  public List<T> getItems() {
    return _filteredItems;
  }

  /**
   * Sets the filter. Might be null.
   * 
   * @param filter
   */
  public void setFilter(Filter<T> filter) {
    _filter = filter;
    applyFilter();
  }

  /**
   * Sets the list of items to filter
   * 
   * @param items
   *          the list of items to filter
   * 
   * @throws IllegalArgumentException
   *           if items is null
   */
  public void setItems(List<T> items) {
    if (items == null) {
      throw new IllegalArgumentException("items must not be null");
    }
    _items = items;
    applyFilter();
  }

  /**
   * Applies the filter to the list
   */
  private void applyFilter() {

    // create new filter list
    List<T> filteredItems = new ArrayList<T>();
    for (T item : _items) {
      // A null filter lets every item through.
      if ((_filter != null) && !_filter.matches(item)) {
        continue;
      }
      filteredItems.add(item);
    }
    // The filtered list is a new snapshot. Later changes to the original list are not seen until
    // setItems or setFilter runs again.
    _filteredItems = filteredItems;
  }
}
