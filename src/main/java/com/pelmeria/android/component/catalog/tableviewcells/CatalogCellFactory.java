/*
 * Declares a cell factory that takes a Context and an EventHandler through init before it creates
 * cells.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CatalogCellFactory
    extends CellFactory
{
    void init(Context context, EventHandler eventHandler);


}
