/*
 * Creates news cells from one layout, giving each cell its own freshly inflated view but the same
 * icon size and mapping.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;

public class NewsEntryCellFactory extends CellFactoryBase {

    private Context _context;
    private int _layoutId;
    private ImageSize _iconSize;
    private NewsEntryMapping _mapping;

    public NewsEntryCellFactory(Context context, int layoutId, ImageSize iconSize, NewsEntryMapping mapping) {
        _context = context;
        _layoutId = layoutId;
        _iconSize = iconSize;
        _mapping = mapping;
    }

    @Override
    public Cell createCell(int viewType) {
        // viewType is ignored, so every cell uses the same layout.
        NewsEntryCell cell = new NewsEntryCell(_iconSize, _mapping);
        LayoutInflater inflater = LayoutInflater.from(_context);
        // Inflated without a parent, so no parent layout params are applied at this point.
        View view = inflater.inflate(_layoutId, null);
        // setView runs before the cell is returned, which NewsEntryCell needs before setCellModel.
        cell.setView(view);
        return cell;
    }
}
