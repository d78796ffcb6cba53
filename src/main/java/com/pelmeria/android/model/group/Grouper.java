package com.pelmeria.android.model.group;

/**
 * Tells the id of the group an element belongs to.
 */
public interface Grouper<K, E> {

  /**
   * Elements whose ids compare equal end up in one group in Groups.group.
   */
  K getGroupId(E element);
}
