/*
 * Contract for a list component whose styling adds item spacing through HorizontalListStyle.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface HorizontalListUI extends ListUI, ComponentUI
{
    void applyStyle(@NonNull HorizontalListStyle style);
}
