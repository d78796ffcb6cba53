/*
 * Holds the search tokens of one page as a single string, filled by the serializer or by the
 * setter and read back unchanged.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class PageSearchIndex
{
  /**
   * Declared optional; while unset, toString prints it as null.
   */
  @SerializableField(position=0, type=13, optional=true, lengthType=2)
  private String _searchTokens;
  
  public PageSearchIndex()
  {
  }
  
  public String toString()
  {
    return "PageSearchIndex{" +
          "_searchTokens='" + _searchTokens + "'" +
          "}";
  }

  public String getSearchTokens() {
    return _searchTokens;
  }

  public void setSearchTokens(String searchTokens) {
    _searchTokens = searchTokens;
  }
}
