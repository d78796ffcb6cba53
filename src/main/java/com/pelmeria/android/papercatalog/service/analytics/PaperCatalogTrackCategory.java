/*
 * Maps each catalog analytics category to a fixed numeric id, returned by id().
 */
package com.pelmeria.android.papercatalog.service.analytics;

import com.pelmeria.android.service.analytics.TrackCategory;

public enum PaperCatalogTrackCategory implements TrackCategory
{
  /**
   * The ids 0x32 to 0x35 are 50 to 53.
   */
  CatalogBookmarks(0x32),
  CatalogContents(0x33),
  CatalogDetail  (0x34),
  CatalogSearch  (0x35);

  private int _id;

  private PaperCatalogTrackCategory(int id)
  {
    _id = id;
  }

  public int id()
  {
    return _id;
  }
}
