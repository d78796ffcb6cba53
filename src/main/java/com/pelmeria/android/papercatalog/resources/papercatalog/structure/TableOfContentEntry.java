/*
 * Pairs an entry name with the index of the page it points to, declared in that order as
 * serialized fields 0 and 1.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class TableOfContentEntry
{
  @SerializableField(position=0, type=13)
  private String _entryName;

  @SerializableField(position=1, type=6)
  private int _pageIndex;

  public TableOfContentEntry()
  {
  }

  /**
   * The name is quoted, as in TableOfContentEntry{_entryName='Intro', _pageIndex=4}.
   */
  public String toString()
  {
    return "TableOfContentEntry{" +
          "_entryName='" + _entryName + '\'' +
          ", _pageIndex=" + _pageIndex +
          '}';
  }

  public String getEntryName() {
    return _entryName;
  }

  public int getPageIndex() {
    return _pageIndex;
  }
}
