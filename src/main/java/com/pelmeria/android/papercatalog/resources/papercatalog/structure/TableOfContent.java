/*
 * Wraps the array of table-of-contents entries declared as serialized field 0. getEntries hands
 * out the array itself, so a caller's changes to it are seen by every other holder.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class TableOfContent
{
  @SerializableField(position=0, type=23, lengthType=1)
  private TableOfContentEntry[] _entries;

  public TableOfContent()
  {
  }

  public String toString()
  {
    return "TableOfContent{" +
          "_entries=" + Arrays.toString(_entries) +
          '}';
  }

  public TableOfContentEntry[] getEntries() {
    return _entries;
  }
}
