/*
 * Model for one recycler entry, exposing an integer item type.
 */
package com.pelmeria.android.ui.recycler;

public interface ItemModel
{
    int getItemType();
}
