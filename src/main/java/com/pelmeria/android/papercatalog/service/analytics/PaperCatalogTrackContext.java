/*
 * Defines the single catalog analytics context, whose id() returns 0x32, that is 50.
 */
package com.pelmeria.android.papercatalog.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum PaperCatalogTrackContext implements TrackContext
{
  Catalog(0x32);

  private int _id;

  private PaperCatalogTrackContext(int id)
  {
    _id = id;
  }

  public int id()
  {
    return _id;
  }
}
