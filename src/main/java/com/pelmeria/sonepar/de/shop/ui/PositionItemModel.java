/*
 * Holds the values setModel writes into a position cell. The fields are public and mutable. A null
 * icon shows a placeholder, a null selectionModel hides the checkbox, and an empty unit and price
 * together hide the unit/price row.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.resources.badge.Badge;

public class PositionItemModel {

    public String name;
    public String number;

    public Drawable basketDrawable;

    public String quantity;
    @ColorInt public int quantityColor;

    public String unit;
    public String price;
    public String basketPrice;
    public Bitmap icon;

    public Badge badge;

    @ColorInt
    public int checkboxColor;
    public SelectionModel<?> selectionModel;
}
