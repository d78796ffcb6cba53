/*
 * Routes adapter-view clicks to the row objects: a click calls performClick on a row that is a
 * ListItem, and a long click lets a row that is a ContextMenuHandler fill a new context menu,
 * shown as a dialog only when it got items.
 */
package com.pelmeria.android.common.lists;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.lists.items.ListItem;

/**
 * Hands a click on a row to its ListItem; a long click opens the context menu of a row that is a
 * ContextMenuHandler.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ListItem)
        {
            ((ListItem) item).performClick();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The return value tells the adapter view whether the long click was consumed; it stays
        // false when the row is no handler or adds no items, so the usual long-click handling
        // continues.
        boolean shown = false;
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ContextMenuHandler)
        {
            ContextMenuHandler handler = (ContextMenuHandler) item;
            // The menu info carries the pressed view, position and id, so the handler can tell
            // which row a chosen item refers to.
            ContextMenu menu = new ContextMenu(view.getContext(), handler, new AdapterViewContextMenuInfo(view, position, id));
            handler.onCreateContextMenu(menu);
            if (!menu.isEmpty())
            {
                Dialog dialog = menu.createDialog();
                dialog.show();
                shown = true;
            }
        }
        return shown;
    }
}
