/*
 * Holds one PageSearchIndex per page in a serialized array and looks a page up by position. The
 * lookup returns null instead of throwing when the index falls outside the array.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class PaperCatalogSearchIndex
{
  @SerializableField(position=0, type=23, lengthType=2)
  private PageSearchIndex[] _pageSearchIndices;  

  public PaperCatalogSearchIndex()
  {
  }

  public String toString()
  {
    return "PaperCatalogSearchIndex{" +
          "_pageSearchIndices=" + Arrays.toString(_pageSearchIndices) +
          "}";
  }

  /**
   * With three entries, index 2 returns the third entry, while 3 or -1 return null. A null slot in
   * the array is also returned as null.
   */
  public PageSearchIndex getPageSearchIndex(final int pageIndex)
  {
    PageSearchIndex result = null;
    if (pageIndex >= 0 && pageIndex < _pageSearchIndices.length)
    {
      result = _pageSearchIndices[pageIndex];
    }
    return result;
  }
  
  public PageSearchIndex[] getPageSearchIndices() {
    return _pageSearchIndices;
  }

  public void setPageSearchIndices(PageSearchIndex[] pageSearchIndices) {
    _pageSearchIndices = pageSearchIndices;
  }
}
