package com.pelmeria.wholesale.component.world.departments;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Default implementation for a Department cell factory. it creates cells of type
 * DepartmentCell
 */
public class WorldDepartmentCellFactory extends CellFactoryBase {

    protected Context _context;
    protected LayoutInflater _layoutInflater;
    private DepartmentCellStyle _style;

    /**
     * Constructor that passes a style for the contained cells
     * 
     * @param style
     */
    public WorldDepartmentCellFactory(Context context, DepartmentCellStyle style) {
        _context = context;
        _layoutInflater = LayoutInflater.from(context);
        _style = style;
    }

    @Override
    public Cell createCell(int listtype) {
        DepartmentCell cell = Factory.instance.create(DepartmentCell.class, _context);
        // Cells keep their own default style when no style is given.
        if (_style != null) {
            cell.applyStyle(_style);
        }
        return cell;
    }
}
