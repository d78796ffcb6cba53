/*
 * Builds the row view of an action list for a KeyValueCell. It inflates the layout it was given,
 * fills the key and value text views, and either loads the cell's icon as a 32 dp square or hides
 * the icon view. The new view is stored as the item's view before the inherited updateArrow runs,
 * so that call works on this view.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.widget.ImageResourceView;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.KeyValueCell;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Action list item showing a key and its value, with the cell's icon in front when it has one.
 */
public class KeyValueCellItem extends ActionListItem {

    protected KeyValueCell _cell;
    protected int _resId;

    public KeyValueCellItem(Context context, EventHandler eventHandler, KeyValueCell cell)
    {
        // The four-argument constructor accepts any layout, but it must contain text views with
        // the ids key and value, since their lookups are cast and used without a null check.
        this(context, eventHandler, cell, R.layout.list_item_key_value_cell);
    }

    public KeyValueCellItem(Context context,
            EventHandler eventHandler,
            KeyValueCell cell,
            int resId)
    {
        // The cell's action becomes the item's action, so cell must not be null.
        super(context, eventHandler, cell.getAction());

        _cell = cell;
        _resId = resId;
    }

    @Override
    public View getView() {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        View view = layoutInflater.inflate(_resId, null);

        ((TextView)view.findViewById(R.id.key)).setText(_cell.getKey());
        ((TextView)view.findViewById(R.id.value)).setText(_cell.getValueAsString());

        ImageView icon = (ImageView)view.findViewById(R.id.icon);
        // The icon view is optional in the layout. When present, it shows an image only if the
        // cell has an icon id and the view is an ImageResourceView. Otherwise it is set to GONE so
        // it takes no space.
        if (icon != null) {
            Integer iconId = _cell.getIconId();
            if (iconId != null && icon instanceof ImageResourceView) {
                // 32 dp converted to pixels and used for both sides of the requested image size.
                int size = DisplayUtil.dipToPixel(_context, 32);
                ((ImageResourceView)icon).loadImage(iconId, new ImageSize(size, size));
            }
            else {
                icon.setVisibility(View.GONE);
            }
        }

        _view = view;
        updateArrow();
        return _view;
    }
}
