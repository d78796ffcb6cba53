/*
 * Wraps another CellFactory and renumbers its view types as 0, 1, 2 and so on, in the order the
 * wrapped factory's getItemViewTypes lists them; every other call is forwarded unchanged. The
 * mapping is built lazily on the first createCell or getItemViewType call and then cached, so the
 * wrapped factory's view types should be fixed before then.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import org.apache.commons.lang.IntHashMap;

/**
 * A CellFactory whose view types are contiguous.
 */
public class ContiguousViewTypeCellFactory implements CellFactory
{
  private CellFactory _cellFactory;
  /**
   * The index is the contiguous type and the value is the wrapped factory's type; _viewTypeMap
   * holds the reverse. Example: wrapped types {3, 7, 12} are kept as is in this array, and the map
   * gets 3→0, 7→1, 12→2.
   */
  private int[] _orgViewTypes;
  private IntHashMap<Integer> _viewTypeMap;
  
  public ContiguousViewTypeCellFactory(CellFactory cellFactory)
  {
    _cellFactory = cellFactory;
  }
  
  @Override
  public Cell createCell(int viewType)
  {
    ensureViewTypesInitialized();
    // With {3, 7, 12}, viewType 1 asks the wrapped factory for type 7; a viewType at or past the
    // array length throws ArrayIndexOutOfBoundsException.
    int orgViewType = _orgViewTypes[viewType];
    return _cellFactory.createCell(orgViewType);
  }

  @Override
  public CellConfiguration getCellConfiguration()
  {
    return _cellFactory.getCellConfiguration();
  }

  @Override
  public int getItemViewType(Object cellModel)
  {
    int viewType = _cellFactory.getItemViewType(cellModel);
    // A wrapped type of 12 comes back as 2; the Integer from the map is unboxed here.
    return getViewTypeMap().get(viewType);
  }

  @Override
  public int[] getItemViewTypes()
  {
    int viewTypeCnt = getViewTypeCount();
    // Assumes the wrapped count equals the length of its getItemViewTypes array, so 0..count-1
    // covers every mapped index.
    int[] viewTypes = new int[viewTypeCnt];      
    for (int viewType = 0; viewType < viewTypeCnt; ++viewType)
    {
      viewTypes[viewType] = viewType;
    }
    return viewTypes;
  }

  @Override
  public int getLayoutType()
  {
    return _cellFactory.getLayoutType();
  }

  @Override
  public int getListType()
  {
    return _cellFactory.getListType();
  }

  @Override
  public int getMode()
  {
    return _cellFactory.getMode();
  }

  @Override
  public TrackCategory getTrackCategory()
  {
    return _cellFactory.getTrackCategory();
  }

  @Override
  public TrackContext getTrackContext()
  {
    return _cellFactory.getTrackContext();
  }

  @Override
  public int getViewTypeCount()
  {
    return _cellFactory.getViewTypeCount();
  }

  @Override
  public boolean isEditMode()
  {
    return _cellFactory.isEditMode();
  }

  @Override
  public void setLayoutType(int layoutType)
  {
    _cellFactory.setLayoutType(layoutType);
  }

  @Override
  public void setListType(int type)
  {
    _cellFactory.setListType(type);
  }

  @Override
  public void setMode(int mode)
  {
    _cellFactory.setMode(mode);
  }

  @Override
  public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext)
  {
    _cellFactory.setTrackInfo(trackCategory, trackContext);
    
  }
  
  private void ensureViewTypesInitialized() 
  {
    if(_viewTypeMap == null)
    {
      _viewTypeMap = new IntHashMap<Integer>();
      int[] viewTypes = _cellFactory.getItemViewTypes();        
      _orgViewTypes = viewTypes;
      // If a wrapped type repeats, the later index overwrites the earlier one in the map.
      for(int i = 0; i < viewTypes.length; i++)
      {
        _viewTypeMap.put(viewTypes[i], i);
      }
    }
  }
  
  private IntHashMap<Integer> getViewTypeMap()
  {
    ensureViewTypesInitialized();
    return _viewTypeMap;
  }
}
