/*
 * An item view that renders one model of type T in the recycler.
 */
package com.pelmeria.android.ui.recycler;

import android.support.annotation.NonNull;
import android.view.View;

public interface Item<T extends ItemModel>
{
    void setModel(@NonNull final T model);

    @NonNull
    View getView();
}
