/*
 * Contract for a position cell: apply a style, fill it from a PositionItemModel, and react to taps
 * on the basket icon.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface PositionItemUI extends ComponentUI {

    void applyStyle(PositionItemStyle style);

    void setModel(PositionItemModel model);

    void setBasketIconClickListener(View.OnClickListener listener);
}
