/*
 * Describes a catalog's layout as four serialized fields in position order: a page count, one
 * label per page, a table of contents and display dimensions. The values are only read through
 * getters here. toString nests the toString output of the contained table of contents and display
 * info.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class PaperCatalogStructure
{
  @SerializableField(position=0, type=6)
  private int _pageCount;

  @SerializableField(position=1, type=19, lengthType=2)
  private String[] _pageNumbers;

  @SerializableField(position=2, type=22)
  private TableOfContent _tableOfContent;

  @SerializableField(position=3, type=22)
  private DisplayInfo _displayInfo;

  public PaperCatalogStructure()
  {
  }

  public String toString()
  {
    return "PaperCatalogStructure{" +
          "_pageCount=" + _pageCount +
          ", _pageNumbers=" + Arrays.toString(_pageNumbers) +
          ", _tableOfContent=" + _tableOfContent +
          ", _displayInfo=" + _displayInfo +
          '}';
  }

  public DisplayInfo getDisplayInfo() {
    return _displayInfo;
  }

  public int getPageCount() {
    return _pageCount;
  }

  public String[] getPageNumbers() {
    return _pageNumbers;
  }

  public TableOfContent getTableOfContent() {
    return _tableOfContent;
  }
}
