/*
 * Table cell type that has to be initialized with a context and an event handler.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;

public interface WorldDepartmentCell extends Cell {

    void init(Context context, EventHandler eventHandler);
}
