/*
 * Shows a page cell's title and text in a row inflated from a layout resource, hiding the title
 * line when there is no title.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.ifxshop.R;

public class TextCellItem extends ActionListItem {

    public static final boolean LOG_DEBUG = false;

    protected TextCell _cell;
    protected int _resId;

    public TextCellItem(Context context, EventHandler eventHandler, TextCell cell)
    {
        this(context, eventHandler, cell, R.layout.list_item_text_cell);
    }

    public TextCellItem(Context context,
            EventHandler eventHandler,
            TextCell cell,
            int resId)
    {
        super(context, eventHandler, cell.getAction());

        _cell = cell;
        _resId = resId;
    }

    @Override
    public View getView() {
        // Inflates a new view on every call and stores it in _view so updateArrow can find the
        // arrow.
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        View view = layoutInflater.inflate(_resId, null);

        TextCell cell = _cell;

        TextView textView1 = (TextView)view.findViewById(R.id.text1);
        TextView textView2 = (TextView)view.findViewById(R.id.text2);

        setTitle(textView1, cell.getTitle());
        // The text line is always set, even when the cell's text is null or empty.
        textView2.setText(cell.getText());

        _view = view;
        updateArrow();
        return _view;
    }

    private void setTitle(TextView textView, String title) {

        // Trimming first means a title such as "   " counts as empty and hides the title view
        // rather than showing blanks.
        if (title!=null) {
            title = title.trim();
        }
        if (title!=null && !title.isEmpty()) {
            textView.setText(title);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }
}
