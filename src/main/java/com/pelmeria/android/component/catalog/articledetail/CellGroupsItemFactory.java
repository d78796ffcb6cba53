/*
 * Turns page cell groups into one flat list of list items, using layouts made for cell groups.
 * createCellItems walks the groups in order. A named group gets a section header row first. An
 * unnamed group after the first gets a separator unless separators are hidden. Every cell in the
 * group then becomes an item through createCellItem. That method gives HTML, key-value and text
 * cells the cell-group layouts and the track context, and sends any other type to the base
 * factory.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.component.common.pages.ActionListItem;
import com.pelmeria.android.component.common.pages.CellItemFactory;
import com.pelmeria.android.component.common.pages.HtmlCellItem;
import com.pelmeria.android.component.common.pages.KeyValueCellItem;
import com.pelmeria.android.component.common.pages.TextCellItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.resources.page.KeyValueCell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

/**
 * {@link com.pelmeria.android.component.common.pages.CellItemFactory} that uses the cell groups
 * layout resources
 */
public class CellGroupsItemFactory extends CellItemFactory {

    public CellGroupsItemFactory(Context context, EventHandler eventHandler, TrackContext trackContext) {
        super(context,eventHandler,trackContext);
    }

    public CellGroupsItemFactory(Context context, EventHandler eventHandler, TrackCategory trackCategory, TrackContext trackContext) {
        super(context,eventHandler,trackCategory,trackContext);
    }

    @Override
    public ListItem createCellItem(Cell cell) {
        // Each known branch casts the cell to the class that matches its type and the item to
        // ActionListItem. A mismatch fails with ClassCastException.
        ListItem item;

        switch (cell.getType()) {
            case Cell.HTML_CELL:
                item = new HtmlCellItem(_context, _eventHandler, (HtmlCell) cell,
                    R.layout.list_item_cell_groups_html_cell);
                ((ActionListItem) item).setTrackContext(_trackContext);
                break;
            case Cell.KEY_VALUE_CELL:
                item = new KeyValueCellItem(_context, _eventHandler, (KeyValueCell) cell,
                    R.layout.list_item_cell_groups_key_value_cell);
                ((ActionListItem) item).setTrackContext(_trackContext);
                break;
            case Cell.TEXT_CELL:
                item = new TextCellItem(_context, _eventHandler, (TextCell) cell,
                    R.layout.list_item_cell_groups_text_cell);
                ((ActionListItem) item).setTrackContext(_trackContext);
                break;
            default:
                // Other cell types fall back to the base factory's mapping and its layouts.
                item = super.createCellItem(cell);
                break;
        }
        return item;
    }

    @Override
    public ArrayList<ListItem> createCellItems(CellGroup[] cellGroups) {

        ArrayList<ListItem> items = new ArrayList<>();

        // A null array gives an empty list, not null, so callers can iterate without checking.
        if (cellGroups == null) {
            return items;
        }

        // cnt counts groups, not items, so separators only go between groups and never before the
        // first one. Example: named "A", unnamed, unnamed gives header A, its cells, separator,
        // cells, separator, cells. An empty name counts as no name.
        int cnt = 0;
        for (CellGroup cellGroup : cellGroups) {
            String name = cellGroup.getName();
            if (name != null && name.length() != 0) {
                // A group gets its header or separator even when it has no cells.
                items.add(createSectionItem(name));
            } else if (cnt > 0 && !_hideCellSeparators) {
                items.add(new SeparatorListItem(_context));
            }
            for (Cell cell : cellGroup.getCells()) {
                items.add(createCellItem(cell));
            }
            cnt++;
        }

        return items;
    }

    /**
     * The section row is a plain ListItem around the inflated view. The layout must contain both
     * the text and the arrow view, or these calls throw NullPointerException.
     */
    private ListItem createSectionItem(String name) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.list_item_cell_group_section, null);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(name);

        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        arrow.setVisibility(View.GONE);

        ListItem item = new ListItem(_context);
        item.setView(view);

        return item;
    }
}
