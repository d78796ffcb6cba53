/*
 * Supplies summary position cells to list items. It creates a fresh SummaryPositionCell through
 * the injected component factory on every call.
 */
package com.pelmeria.android.component.checkout.summary;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = SummaryPositionCellFactory.class)
public class DefaultSummaryPositionCellFactory extends CellFactoryBase
        implements SummaryPositionCellFactory {
    @Inject
    private ComponentFactory _factory;

    @Override
    public Cell createCell(int layoutType) {
        // layoutType is ignored; every call returns a new cell.
        SummaryPositionCell summaryPositionCell = _factory.create(SummaryPositionCell.class);
        return summaryPositionCell;
    }

    @Override
    public int getLayoutType() {
        // The single layout type, 0, is the one SummaryArticlePositionListItem asks for.
        return 0;
    }
}
