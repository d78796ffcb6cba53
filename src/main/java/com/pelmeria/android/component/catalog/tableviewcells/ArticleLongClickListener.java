/*
 * Declares a long-click listener for adapter views that receives its Context through init.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleLongClickListener
    extends AdapterView.OnItemLongClickListener
{

    void init(Context context);
}
