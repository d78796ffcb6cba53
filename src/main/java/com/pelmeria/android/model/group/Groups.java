package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for grouping elements with a {@link Grouper}.
 */
public class Groups {

  private Groups() {
  }

  /**
   * Groups the elements by their group id. The groups come in ascending order of their ids; inside
   * a group the elements keep their given order.
   */
  public static <K extends Comparable<K>, E> List<Group<K, E>> group(List<E> elements, Grouper<K, E> grouper) {
    // TreeMap sorts groups by id and merges ids that compare equal. A null id throws here.
    Map<K, Group<K, E>> groups = new TreeMap<K, Group<K, E>>();
    for (E element : elements) {
      K groupId = grouper.getGroupId(element);
      Group<K, E> group = groups.get(groupId);
      if (group == null) {
        group = new Group<K, E>(groupId);
        groups.put(groupId, group);
      }
      group.getElements().add(element);
    }
    // Returns a new list of groups in ascending id order. Empty input gives an empty list.
    return new ArrayList<Group<K, E>>(groups.values());
  }
}
