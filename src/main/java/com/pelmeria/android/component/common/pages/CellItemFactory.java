/*
 * Converts page cell resources into list items. createCellItem picks an item class from the cell's
 * type. createCellItems flattens an array of cell groups into one list, adding a section header
 * for named groups and a separator between unnamed ones. Every created item receives the factory's
 * track context, and article items also get its track category.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.ArticleCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.resources.page.ImageCell;
import com.pelmeria.android.resources.page.KeyValueCell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;

public class CellItemFactory {

    protected Context _context;
    protected EventHandler _eventHandler;
    /**
     * May be null when the three-argument constructor is used.
     */
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;
    /**
     * When true, unnamed groups after the first get no separator row; section headers are still
     * added.
     */
    protected boolean _hideCellSeparators;

    public CellItemFactory(Context context,
            EventHandler eventHandler,
            TrackContext trackContext)
    {
        this(context, eventHandler, null, trackContext);
    }

    public CellItemFactory(Context context,
            EventHandler eventHandler,
            TrackCategory trackCategory,
            TrackContext trackContext)
    {
        _context = context;
        _eventHandler = eventHandler;
        _trackContext = trackContext;
        _trackCategory = trackCategory;
        _hideCellSeparators = false;
    }

    public ListItem createCellItem(Cell cell) {
        int type = cell.getType();
        // Typed as ActionListItem so the track context can be set after the switch, whichever
        // branch ran.
        ActionListItem listItem = null;
        switch (type) {
            case Cell.TEXT_CELL:
                listItem = new TextCellItem(_context, _eventHandler, (TextCell)cell);
                break;

            case Cell.KEY_VALUE_CELL:
                listItem = new KeyValueCellItem(_context, _eventHandler, (KeyValueCell)cell);
                break;

            case Cell.IMAGE_CELL:
                listItem = new ImageCellItem(_context, _eventHandler, (ImageCell)cell);
                break;

            case Cell.HTML_CELL:
                listItem = new HtmlCellItem(_context, _eventHandler, (HtmlCell)cell);
                break;


            case Cell.ARTICLE_CELL:
                listItem = new ArticleCellItem(_context, _eventHandler, (ArticleCell)cell);
                ((ArticleCellItem)listItem).setTrackCategory(_trackCategory);
                break;

            default:
                // Unknown types are reported through IfxAssert.
                IfxAssert.fail("Unsupported cell type: " + cell.getType());
        }

        listItem.setTrackContext(_trackContext);
        return listItem;
    }

    /**
     * A null array gives an empty list. Example: groups named "A", "" and "" give header A, A's
     * cells, separator, the second group's cells, separator, the third group's cells. Groups ""
     * and "B" give the first group's cells, then header B, since the first group never gets a
     * separator.
     */
    public ArrayList<ListItem> createCellItems(CellGroup[] groups) {
        ArrayList<ListItem> items = new ArrayList<ListItem>();

        if (groups != null) {
            int i = 0;
            for (CellGroup group : groups) {

                String title = group.getName();
                // Whitespace-only names count as titles here; only null and empty strings do not.
                if (title != null && title.length() != 0) {
                    items.add(new SectionListItem(_context, title));
                } else if (i > 0  &&  !_hideCellSeparators) {
                    items.add(new SeparatorListItem(_context));
                }

                for (Cell cell : group.getCells()) {
                    ListItem item = createCellItem(cell);
                    items.add(item);
                }

                // i counts every group, named or not, so it only tells the first group from the
                // rest.
                i++;
            }
        }

        return items;
    }

    public void setHideCellSeparators(boolean hideCellSeparators)
    {
        _hideCellSeparators = hideCellSeparators;
    }
}
