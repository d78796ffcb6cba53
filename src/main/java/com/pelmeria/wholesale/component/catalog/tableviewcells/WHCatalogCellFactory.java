/*
 * Wholesale catalog cell factory. It overrides the default factory's choice of cell class for
 * departments, standard articles and standard article positions. Each cell it creates gets the
 * inherited context, event handler and cell configuration.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DefaultCatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = CatalogCellFactory.class)
public class WHCatalogCellFactory extends DefaultCatalogCellFactory {


    @Override
    protected Cell createDepartmentCell(int layoutMode) {
        Cell cell;
        // Layout mode 1 selects the wholesale grid cell, and any other mode falls back to the
        // shared DepartmentCell.
        if (layoutMode == 1) {
            cell = new WHDepartmentGridCell(_context, _eventHandler, getCellConfiguration());
        } else {
            cell = new DepartmentCell(_context, _eventHandler, getCellConfiguration());
        }
        return cell;
    }


    @Override
    protected Cell createStandardArticleCell(int layoutMode) {
        Cell cell;
        // List type 1 gives the detail cell, and any other value gives the standard article cell.
        switch (getListType()) {
            case 1:
                cell = new WHArticleDetailCell(_context, _eventHandler, getCellConfiguration());
                break;
            default:
                cell = new WHStandardArticleCell(_context, _eventHandler, getCellConfiguration());
                break;
        }
        return cell;
    }


    @Override
    protected Cell createStandardArticlePositionCell() {
        Cell cell;
        // List type 2 gives the basket position cell, and any other value gives the list position
        // cell.
        switch (getListType()) {
            case 2:
                cell = new WHBasketPositionCell(_context, _eventHandler, getCellConfiguration());
                break;
            default:
                cell = new WHListPositionCell(_context, _eventHandler, getCellConfiguration());
                break;
        }
        return cell;
    }


}
