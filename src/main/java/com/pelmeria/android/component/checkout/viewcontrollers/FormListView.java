package com.pelmeria.android.component.checkout.viewcontrollers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * A vertical form that shows the views of its list items one below the other, without recycling,
 * so the input in the items' views is kept. A click on an item's view is passed to the item.
 */
public class FormListView extends LinearLayout
{
    public FormListView(Context context)
    {
        super(context);
        // Both constructors force vertical orientation, so the items stack whatever the layout
        // attributes say.
        setOrientation(VERTICAL);
    }

    public FormListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the shown items with the given ones.
     */
    public void setItems(List<? extends ListItem> items)
    {
        // Old views are removed first, so a second call replaces the items instead of appending to
        // them.
        removeAllViews();
        for (final ListItem item : items)
        {
            // No convert view is passed, so each item supplies its own view and nothing is
            // recycled.
            View view = item.getView(null, this);
            // A view may still hang in a form built earlier for the same item.
            if (view.getParent() instanceof ViewGroup)
            {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicks on disabled items are ignored.
                    if (item.isEnabled())
                    {
                        item.performClick();
                    }
                }
            });
            // Each item is full width and as tall as its own content.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
