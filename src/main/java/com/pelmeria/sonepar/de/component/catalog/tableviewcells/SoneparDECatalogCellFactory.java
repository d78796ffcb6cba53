/*
 * Builds the catalog cells for this storefront by overriding the base factory's creation hooks and
 * choosing a cell class from the list type that the base factory reports. Each new cell gets the
 * inherited context, the event handler and the current cell configuration, so tracking and mode
 * reach each cell's buttons and check boxes.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DefaultCatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce/wholesale/de", productId = CatalogCellFactory.class)
public class SoneparDECatalogCellFactory extends DefaultCatalogCellFactory {
    /**
     * @see CatalogCellFactory#createStandardArticleCell(int)
     */
    @Override
    protected Cell createStandardArticleCell(int layoutType) {
    	Cell result = null;

        // Only list type 1 (article detail list) gets the detail cell; every other list type falls
        // through to the standard article cell.
        switch (getListType()) {
        case 1: // article detail list
        	result = new SoneparDEArticleDetailCell(_context, _eventHandler, getCellConfiguration());
            break;
        	
        default:
    		result = new SoneparDEStandardArticleCell(_context, _eventHandler, getCellConfiguration());
        	break;
        }

        return result;    
    }

    /**
     * @see CatalogCellFactory#createStandardArticlePositionCell()
     */
    @Override
    protected Cell createStandardArticlePositionCell() {
        Cell result;
        // Type 2 gives the basket cell and 16 the order cell; any other value, including 1, gets
        // the list position cell.
        switch (getListType()) {
        case 2: // basket
        	result = new SoneparDEBasketPositionCell(_context, _eventHandler, getCellConfiguration());
        	break;
        case 16: // order
        	result = new SoneparDEOrderPositionCell(_context, _eventHandler, getCellConfiguration());
        	break;
        default:
        	result = new SoneparDEListPositionCell(_context, _eventHandler, getCellConfiguration());
        	break;
        }
        return result;
    }

    /**
     * @see CatalogCellFactory#createUnavailableArticlePositionCell()
     */
    @Override
    protected Cell createUnavailableArticlePositionCell() {
        // Unavailable positions get the same cell type whatever the list type is.
        return new SoneparDEUnavailableArticlePositionCell(_context, _eventHandler, getCellConfiguration());
    }

}
