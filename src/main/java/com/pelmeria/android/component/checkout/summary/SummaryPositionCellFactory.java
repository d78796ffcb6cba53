/*
 * Product id for factories of summary position cells; DefaultSummaryPositionCellFactory provides
 * it.
 */
package com.pelmeria.android.component.checkout.summary;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SummaryPositionCellFactory extends CellFactory {
}
