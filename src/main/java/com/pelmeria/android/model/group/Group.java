package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a group of elements
 * 
 * @param <K>
 *          the key type
 * @param <E>
 *          the element type
 */
public class Group<K, E> {

  /** the key for this group */
  private K _id;

  /** the elements of this group */
  private List<E> _elements;

  /**
   * Constructor
   * 
   * @param id
   *          the key for this group
   */
  public Group(K id) {
    _id = id;
    _elements = new ArrayList<E>();
  }

  /**
   * Returns the list of elements in this group
   * 
   * @return the list of elements in this group
   */
  public List<E> getElements() {
    return _elements;
  }

  /**
   * Returns this groups key
   * 
   * @return this group key
   */
  public K getId() {
    return _id;
  }

  /**
   * Sets the list of elements
   * 
   * @param elements
   *          the list of elements
   */
  public void setElements(List<E> elements) {
    // The given list is stored as is, not copied, so the caller and the group share it.
    _elements = elements;
  }

}
