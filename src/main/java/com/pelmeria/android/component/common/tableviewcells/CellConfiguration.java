/*
 * Mutable holder for one cell list's settings: an integer list type and mode, plus the analytics
 * category and context used for tracking. The fields start at 0 and null until the setters run.
 * CellFactoryBase keeps one instance and forwards its own getters and setters to it.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class CellConfiguration
{
  private int _listType;
  private int _mode;
  private TrackCategory _trackCategory;
  private TrackContext _trackContext;
  
  public int getListType()
  {
    return _listType;
  }
  
  public int getMode()
  {
    return _mode;
  }
  
  public TrackCategory getTrackCategory()
  {
    return _trackCategory;
  }
  
  public TrackContext getTrackContext()
  {
    return _trackContext;
  }
  
  public void setListType(int listType)
  {
    _listType = listType;
  }
  
  public void setMode(int mode)
  {
    _mode = mode;
  }
  
  public void setTrackCategory(TrackCategory trackCategory)
  {
    _trackCategory = trackCategory;
  }
  
  public void setTrackContext(TrackContext trackContext)
  {
    _trackContext = trackContext;
  }
}
