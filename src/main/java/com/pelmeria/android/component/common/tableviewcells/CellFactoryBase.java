/*
 * Gives cell factories shared state and default answers. List type, mode and tracking info live in
 * one CellConfiguration created in the constructor, while the layout type is kept in a separate
 * field. Subclasses get a single view type, 0, and must supply cell creation themselves.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Base implementation of {@link CellFactory}. Contains dummy implementations of 
 * all methods except {@link #createCell(int)}.
 */
abstract public class CellFactoryBase implements CellFactory
{
  protected static final boolean LOG_DEBUG = false;
  
  /**
   * Created in the constructor; the list-type, mode and tracking getters and setters all read or
   * write through it.
   */
  protected CellConfiguration _config;
  protected int _containerType;
  
  public CellFactoryBase()
  {
    _containerType = 0;
    _config = new CellConfiguration();
  }
  
  @Override
  public CellConfiguration getCellConfiguration()
  {
    return _config;
  }
  
  @Override 
  public int getItemViewType(Object cellModel)
  {
    return 0;
  }
  
  @Override 
  public int[] getItemViewTypes()
  {
    // Must agree with getViewTypeCount and getItemViewType: there is one type, 0, and every model
    // maps to it.
    int[] viewTypes = new int[1];
    viewTypes[0] = 0;
    return viewTypes;
  }
  
  @Override
  public int getLayoutType()
  {
    return _containerType;
  }
  
  @Override
  public int getListType()
  {
    return _config.getListType();
  }
  
  @Override
  public int getMode()
  {
    return _config.getMode();
  }
  
  @Override
  public TrackCategory getTrackCategory()
  {
    return _config.getTrackCategory();
  }
  
  @Override
  public TrackContext getTrackContext()
  {
    return _config.getTrackContext();
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 1;
  }
  
  @Override
  public boolean isEditMode()
  {
    // mode 1 is the edit mode
    return getMode() == 1;
  }

  @Override
  public void setLayoutType(int containerViewType)
  {
    _containerType = containerViewType;
  }
  
  @Override
  public void setListType(int type)
  {
    _config.setListType(type);
  }

  @Override
  public void setMode(int mode)
  {
    _config.setMode(mode);
  }
  
  @Override
  public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext)
  {
    // Both values are stored even when null, replacing any earlier pair.
    _config.setTrackCategory(trackCategory);
    _config.setTrackContext(trackContext);
  }
}
