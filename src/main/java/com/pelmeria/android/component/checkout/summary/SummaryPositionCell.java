/*
 * Product id for summary position cells; DefaultSummaryPositionCell provides it.
 */
package com.pelmeria.android.component.checkout.summary;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SummaryPositionCell extends Cell {
}
