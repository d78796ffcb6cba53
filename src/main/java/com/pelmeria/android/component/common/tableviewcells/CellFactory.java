package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Creates the cells of a list by view type and tells which view type shows a given model, together
 * with the list configuration (list type, mode, layout type, tracking) the cells are built for.
 */
public interface CellFactory
{
  Cell createCell(int viewType);

  CellConfiguration getCellConfiguration();

  int getItemViewType(Object cellModel);

  /**
   * All view types getItemViewType may return.
   */
  int[] getItemViewTypes();

  int getLayoutType();

  int getListType();

  int getMode();

  TrackCategory getTrackCategory();

  TrackContext getTrackContext();

  /**
   * Android adapters require every type from getItemViewType to lie between 0 and this count minus
   * one.
   */
  int getViewTypeCount();

  boolean isEditMode();

  void setLayoutType(int layoutType);

  void setListType(int type);

  void setMode(int mode);

  void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext);
}
