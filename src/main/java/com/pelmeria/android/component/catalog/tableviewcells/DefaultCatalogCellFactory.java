/*
 * Maps catalog models to view type ids and view type ids to cells for list and grid displays. An
 * adapter first asks getItemViewType for a model's id, then createCell for a cell of that id; both
 * branch on the same resource ids, with layout type 1 selecting grid variants and any other value
 * the list variant. Subclasses supply the standard-article cells; the other cells are built here
 * with the context, event handler and inherited cell configuration. init must run before the
 * view-type getters, since it fills the id array they read.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleBasketPositionCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleListPositionCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.EmptyPosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;

public abstract class DefaultCatalogCellFactory
    extends CellFactoryBase
    implements CatalogCellFactory
{
    protected Context _context;
    protected EventHandler _eventHandler;
    /**
     * Set by init from registerItemViewTypes; every id that getItemViewType can return appears in
     * the default array.
     */
    protected int[] _itemViewTypes;

    /**
     * Inverse of getItemViewType: for example a StandardArticle with layout type 1 yields
     * itemViewTypeStandardArticleGrid, which lands here and calls createStandardArticleCell(1).
     * Any id outside the nine handled throws IllegalArgumentException.
     */
    public Cell createCell(int itemViewType) {
        Cell cell;

        if (itemViewType == R.id.itemViewTypeStandardArticle) {
            cell = createStandardArticleCell(0);
        }
        else if (itemViewType == R.id.itemViewTypeStandardArticleGrid) {
            cell = createStandardArticleCell(1);
        }
        else if (itemViewType == R.id.itemViewTypeStandardArticlePosition) {
            cell = createStandardArticlePositionCell();
        }
        else if (itemViewType == R.id.itemViewTypeConfigArticle) {
            cell = createConfigArticleCell();
        }
        else if (itemViewType == R.id.itemViewTypeConfigArticlePosition) {
            cell = createConfigArticlePositionCell();
        }
        else if (itemViewType == R.id.itemViewTypeDepartment) {
            cell = createDepartmentCell(0);
        }
        else if (itemViewType == R.id.itemViewTypeDepartmentGrid) {
            cell = createDepartmentCell(1);
        }
        else if (itemViewType == R.id.itemViewTypeInvalidPosition) {
            cell = createInvalidPositionCell();
        }
        else if (itemViewType == R.id.itemViewTypeUnavailableArticlePosition) {
            cell = createUnavailableArticlePositionCell();
        }
        else {
            throw new IllegalArgumentException("unsupported view type " + itemViewType);
        }
        return cell;
    }

    public int getItemViewType( Object model )
    {
        int itemViewType;
        // getLayoutType is inherited; only articles and departments have grid variants, and config
        // articles always get the list id.
        int layoutType = getLayoutType();

        if (model instanceof StandardArticle) {
            itemViewType = layoutType == 1 ?
                R.id.itemViewTypeStandardArticleGrid : R.id.itemViewTypeStandardArticle;
        }
        else if (model instanceof ConfigArticle) {
            itemViewType = R.id.itemViewTypeConfigArticle;
        }
        else if (model instanceof Department) {
            itemViewType = layoutType == 1 ?
                R.id.itemViewTypeDepartmentGrid : R.id.itemViewTypeDepartment;
        }
        else if (model instanceof PositionCellModel) {
            PositionCellModel positionCellModel = (PositionCellModel) model;
            Position position = positionCellModel.getPosition();
            // Validity is checked before the position's type, so a standard or config position
            // that is not VALID gets the invalid-position cell.
            if (position != null && position.getValidity() != PositionValidity.VALID) {
                itemViewType = R.id.itemViewTypeInvalidPosition;
            }
            else if (position instanceof StandardArticlePosition) {
                itemViewType = R.id.itemViewTypeStandardArticlePosition;
            }
            else if (position instanceof ConfigArticlePosition) {
                itemViewType = R.id.itemViewTypeConfigArticlePosition;
            }
            else if (position instanceof UnavailableArticlePosition) {
                itemViewType = R.id.itemViewTypeUnavailableArticlePosition;
            }
            else if (position instanceof EmptyPosition) {
                // An empty position shares the invalid-position cell.
                itemViewType = R.id.itemViewTypeInvalidPosition;
            }
            else {
                // Reached for a null position or an unknown Position subclass; the message says
                // which.
                if (position == null) {
                    throw new IllegalArgumentException(
                        "unsupported model: " +  model.getClass().getName() +
                        " position is null");
                } else {
                    throw new IllegalArgumentException(
                        "unsupported model: " +  model.getClass().getName() +
                        " " + position.getClass().getName());
                }
            }
        }
        else {
            throw new IllegalArgumentException(
                "unsupported model: " +  model.getClass().getName());
        }
        return itemViewType;
    }

    public int[] getItemViewTypes() {
        return _itemViewTypes;
    }

    /**
     * Nine with the default registration; a subclass overriding registerItemViewTypes changes this
     * count.
     */
    public int getViewTypeCount() {
        return _itemViewTypes.length;
    }
    
    @Override
    public void init(Context context, EventHandler eventHandler) {
        _context = context;
        _eventHandler = eventHandler;
        // Filled last, after the fields that the create methods read.
        _itemViewTypes = registerItemViewTypes();
    }
    
    protected abstract Cell createStandardArticleCell(int layoutType);
    protected abstract Cell createStandardArticlePositionCell();
    
    protected Cell createConfigArticleCell() {
        return new ConfigArticleCell(_context, _eventHandler, getCellConfiguration());
    }
    
    /**
     * List type 2 gets the basket position cell; every other value gets the list position cell.
     * getListType is inherited.
     */
    protected Cell createConfigArticlePositionCell() {
        Cell cell;
        int listType = getListType();
        switch (listType) {
            case 2 :
                cell = new ConfigArticleBasketPositionCell(_context, _eventHandler,
                    getCellConfiguration());
                break;
            default :
                cell = new ConfigArticleListPositionCell(_context, _eventHandler,
                    getCellConfiguration());
        }
        return cell;
    }

    protected Cell createDepartmentCell(int layoutType) {
        Cell cell;
        // Same rule as for articles: 1 builds the grid cell, anything else the list cell.
        if (layoutType == 1) {
            cell = new DepartmentGridCell(_context, _eventHandler, getCellConfiguration());
        }
        else {
            cell = new DepartmentCell(_context, _eventHandler, getCellConfiguration());
        }
        return cell;
    }
    
    protected Cell createInvalidPositionCell() {
        return new InvalidPositionCell(_context, _eventHandler, getCellConfiguration());
    }
    
    protected Cell createUnavailableArticlePositionCell() {
        return new UnavailableArticlePositionCell(_context, _eventHandler, getCellConfiguration());
    }
    
    /**
     * An override must still contain every id that getItemViewType returns, since getViewTypeCount
     * is the length of this array.
     */
    protected int[] registerItemViewTypes() {
        int[] _itemViewTypes = {
            R.id.itemViewTypeStandardArticle,
            R.id.itemViewTypeStandardArticleGrid,
            R.id.itemViewTypeStandardArticlePosition,
            R.id.itemViewTypeConfigArticle,
            R.id.itemViewTypeConfigArticlePosition,
            R.id.itemViewTypeDepartment,
            R.id.itemViewTypeDepartmentGrid,
            R.id.itemViewTypeUnavailableArticlePosition,
            R.id.itemViewTypeInvalidPosition
        };
        return _itemViewTypes;
    }

}
