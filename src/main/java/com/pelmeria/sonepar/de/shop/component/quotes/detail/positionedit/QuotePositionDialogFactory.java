package com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit;

import com.pelmeria.android.component.common.positionedit.DefaultPositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionDialogArgs;
import com.pelmeria.android.model.user.position.Position;

/**
 * Position dialogs for quote positions. A quote's price is fixed: the dialog is given the unit price
 * of the StaticStandardArticlePosition (the base of its quantity price, as the dialog multiplies it
 * by its own quantity), and no article, whose price and stock would be loaded anew.
 */
public class QuotePositionDialogFactory extends DefaultPositionDialogFactory
{
  @Override
  protected PositionDialogArgs createArgs(Position position)
  {
    PositionDialogArgs args = new PositionDialogArgs();
    // Holds only for StaticStandardArticlePosition; any other Position throws ClassCastException.
    // The base price is the unit price, not multiplied by quantity.
    args.setPrice(((StaticStandardArticlePosition) position).getPrice().getBasePrice());
    return args;
  }
}
