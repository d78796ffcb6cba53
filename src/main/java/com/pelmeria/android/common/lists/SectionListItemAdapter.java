package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.model.text.TextExtractor;

import java.util.ArrayList;

/**
 * An adapter that stores a list of ListItems, can separate by sections
 */
public class SectionListItemAdapter extends ListItemAdapter implements SectionIndexer
{
    private AlphabetIndexer _indexer;

    /**
     * These values must stay below getViewTypeCount, which is 2.
     */
    private final static int TYPE_SECTION = 0;
    private final static int TYPE_ENTRY = 1;

    /**
     * Constructor
     * @param context the application context
     * @param items the list items
     * @param textExtractor extracts text from the list items
     */
    public SectionListItemAdapter(Context context, ArrayList<ListItem> items, TextExtractor<ListItem> textExtractor)
    {
        super(context, items);
        // The alphabet begins with a space so that entries starting with a blank or a non-letter
        // index into the first section.
        _indexer = new AlphabetIndexer(new TextItemCursor<ListItem>(items, textExtractor), 0, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    public int getItemViewType(final int position) {
        /*
         * Our view type is SECTION if our object is a SectionListItem,
         * otherwise just a regular ListItem.
         */
        final ListItem listItem = _items.get(position);
        // This overrides the IGNORE type in the parent, so converted views may be reused within a
        // type.
        return (listItem instanceof SectionListItem)?TYPE_SECTION:TYPE_ENTRY;
    }

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        return _indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return _indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections()
    {
        return _indexer.getSections();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        /*
         * Get the object for the interested position and build the view
         * as necessary.
         */
        final ListItem listItem = _items.get(position);
        // Unlike the parent, the recycled view is passed to the item and the enabled state is not
        // reapplied.
        final View view = listItem.getView(convertView, parent);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // We have two types of views -- a SECTION view and an ENTRY view.
        return 2;
    }
}
