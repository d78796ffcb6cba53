/*
 * Row component contract: its ComponentUI root becomes the row view, and it accepts a view model
 * to display.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import com.pelmeria.utils.ui.ComponentUI;

public interface RecyclerViewItem<T> {
    ComponentUI getView();
    void setViewModel(T viewModel);
}
