/*
 * Callback with the clicked view, its model and its position. MultiAdapter implements it by
 * forwarding model and position as an OnItemClickEvent.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClicked(View view, Object model, int position);
}
