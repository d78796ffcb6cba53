/*
 * Declares the horizontal list view component: its root comes from ComponentUI, and it takes a
 * style and a ListAdapter and exposes its inner list view.
 */
package com.pelmeria.android.component.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListAdapter;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@SuppressWarnings("deprecation")
@Deprecated
@ProductId
public interface HorizontalListUI extends ComponentUI {

    void applyStyle(@NonNull HorizontalListStyle style);

    void setAdapter(ListAdapter adapter);

    View getList();


}
