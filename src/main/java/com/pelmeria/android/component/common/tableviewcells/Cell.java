package com.pelmeria.android.component.common.tableviewcells;

import android.view.View;

/**
 * One row or grid element of a list: holds its view and binds it to the model object it shows.
 */
public interface Cell
{
  /**
   * The same view is kept and rebound to other models through setCellModel.
   */
  View getView();

  /**
   * Binds the view to the given model; adapters call it again when the cell is recycled.
   */
  void setCellModel(Object model);
}
