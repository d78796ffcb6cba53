/*
 * Wraps one SummaryArticlePosition as a list entry. It turns the position into a
 * SummaryArticlePositionModel and builds its row view through the given CellFactory the first time
 * the view is requested.
 */
package com.pelmeria.android.component.checkout.summary;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.types.SummaryArticlePosition;

public class SummaryArticlePositionListItem extends ListItem {
    private SummaryArticlePositionModel _summaryArticlePositionModel;
    private CellFactory _cellFactory;
    private View _view;

    public SummaryArticlePositionListItem(Context context, SummaryArticlePosition summaryArticlePosition, CellFactory cellFactory) {
        super(context);

        _summaryArticlePositionModel = new SummaryArticlePositionModel(summaryArticlePosition);
        _cellFactory = cellFactory;
    }

    // ListItem

    @Override
    public View getView() {
        // The first call creates a cell of layout type 0, binds the model and caches the view with
        // its background. Later calls return that same view, so the cell is bound only once per
        // item.
        if (_view == null) {
            Cell cell = _cellFactory.createCell(0);
            cell.setCellModel(_summaryArticlePositionModel);
            _view = cell.getView();
            _view.setBackgroundResource(R.color.list_item_summary_position_background);
        }
        return _view;
    }
}
