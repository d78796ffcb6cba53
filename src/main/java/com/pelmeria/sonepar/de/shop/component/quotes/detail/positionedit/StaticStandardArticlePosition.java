/*
 * Reads the article and price data from the quote position and keeps only the quantity and a
 * lazily made article of its own. The reference price is rebuilt from the quote's price on each
 * load. Quantity changes are pushed into the quantity price observable so the total follows them.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

/**
 * A quote position seen as a standard article position, to show its price and edit its quantity
 * like a basket position. Its price is the quote's fixed gross/net price times its quantity. The
 * quantity starts as the quote position's and is kept here; the caller writes it back when an
 * edit is confirmed. It belongs to no position list and is never saved or deleted.
 */
public class StaticStandardArticlePosition extends StandardArticlePosition
{
  public StaticStandardArticlePosition(QuotePosition quotePosition)
  {
    super();
    _quotePosition = quotePosition;
    // Copied once. Later changes go only to this field and never to the quote position.
    _quantity = quotePosition.getQuantity();
  }

  /**
   * The article made from the quote's article data, not loaded.
   */
  @Override
  public StandardArticle getArticle()
  {
    if (_article == null)
    {
      // Made on the first call and reused, so every caller gets the same article model.
      _article = (StandardArticle) App.getInstance().getResourceModelManager().createTempModel(ResourceId.ARTICLE, _quotePosition.getArticle());
    }
    return _article;
  }

  /**
   * Null: the quote's article is not loaded, so nothing is loaded for it either.
   */
  @Override
  public Article.Observable getArticleObservable()
  {
    return null;
  }

  /**
   * The quantity price; it follows setQuantity.
   */
  public QuantityPriceObservable getPrice()
  {
    // Each call goes through loadPrice, so this is the observable whose quantity setQuantity
    // updates.
    return loadPrice();
  }

  @Override
  public int getQuantity()
  {
    return _quantity;
  }

  @Override
  public String getText()
  {
    return null;
  }

  @Override
  public boolean isDeletable()
  {
    return false;
  }

  @Override
  public boolean isLocked()
  {
    return false;
  }

  @Override
  public boolean isReadOnly()
  {
    return false;
  }

  @Override
  public void savePosition()
  {
  }

  @Override
  public void setQuantity(int quantity)
  {
    _quantity = quantity;
    // The quantity price observable gets the new quantity too, so the shown total follows the
    // edit. For example, a fixed price of 2.50 with quantity 4 gives 10.00.
    getQuantityPriceObservable().setQuantity(quantity);
  }

  @Override
  protected Price.Observable loadReferencePrice()
  {
    // A new fixed price is built on each call and reads the user's price visibility at that
    // moment.
    return new StaticGrossNetPrice(_quotePosition.getPrice()).getObservable();
  }

  private final QuotePosition _quotePosition;
  private int _quantity;
  private StandardArticle _article;
}
