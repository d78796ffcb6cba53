/*
 * Presents a list as a read-only cursor with one column, where each row's value is the text the
 * extractor gives for the item at the cursor's current position; the numeric getters parse that
 * text.
 */
package com.pelmeria.android.common.lists;

import android.database.AbstractCursor;

import com.pelmeria.android.model.text.TextExtractor;

import java.util.List;

/**
 * A one-column cursor over the texts of a list of items, for an AlphabetIndexer.
 */
public class TextItemCursor<T> extends AbstractCursor
{
    /**
     * The only column name; the column index passed to the getters is ignored, as every getter
     * reads the same text.
     */
    private static final String[] COLUMNS = { "text" };

    private List<T> _items;
    private TextExtractor<T> _textExtractor;

    public TextItemCursor(List<T> items, TextExtractor<T> textExtractor)
    {
        _items = items;
        _textExtractor = textExtractor;
    }

    @Override
    public String[] getColumnNames()
    {
        return COLUMNS;
    }

    @Override
    public int getCount()
    {
        return _items.size();
    }

    @Override
    public double getDouble(int column)
    {
        // Parses the row text, so a text that is not a number throws NumberFormatException; for
        // example "12" gives 12.0 and "a" throws.
        return Double.parseDouble(getString(column));
    }

    @Override
    public float getFloat(int column)
    {
        return Float.parseFloat(getString(column));
    }

    @Override
    public int getInt(int column)
    {
        return Integer.parseInt(getString(column));
    }

    @Override
    public long getLong(int column)
    {
        return Long.parseLong(getString(column));
    }

    @Override
    public short getShort(int column)
    {
        return Short.parseShort(getString(column));
    }

    @Override
    public String getString(int column)
    {
        // Reads the item at getPosition(), so the cursor must first be moved onto a row; a null
        // text is returned as an empty string, which fits isNull reporting false for every row.
        String text = _textExtractor.getText(_items.get(getPosition()));
        return (text != null) ? text : "";
    }

    @Override
    public boolean isNull(int column)
    {
        return false;
    }
}
