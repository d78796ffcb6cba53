/*
 * Shows one quote position as a list row. After assemble() builds the row UI, the stock strategy,
 * the icon loader and the price formatter, each setViewModel copies the article's badge, name,
 * number and stock into one shared view model. It then formats price and quantity and starts an
 * icon load. Later quantity changes on the position, price-visibility changes on the current user,
 * and icon arrival each refresh that same view model and push it back to the row. Tapping the
 * basket icon sends an edit event for the current position to the event handler, if one has been
 * set.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.basket;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.OnQuantityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;
import com.pelmeria.sonepar.de.shop.component.quotes.QuoteStockVisualizationStrategy;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.StaticStandardArticlePosition;
import com.pelmeria.sonepar.de.shop.component.quotes.util.QuotePositionIconLoader;
import com.pelmeria.sonepar.de.shop.event.quotes.EditQuoteBasketPositionEvent;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.ui.PositionItemModel;
import com.pelmeria.sonepar.de.shop.ui.PositionItemUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.PriceFormatter;

@Product(path = "commerce/wholesale/de/shop", productId = QuoteBasketPositionItem.class)
public class DefaultQuoteBasketPositionItem implements QuoteBasketPositionItem, ComponentAssembly , OnQuantityChangedListener, QuotePositionIconLoader.OnBitmapAvailableListener, PriceVisibilityListener
{
  public DefaultQuoteBasketPositionItem()
  {
  }

  @Override
  public ComponentUI getView()
  {
    // Null until assemble() has run.
    return _itemUI;
  }

  /**
   * Must be called after assemble(): it uses _itemUI, _iconLoader and the price formatter created
   * there. Each call moves this item's quantity listener from the previous position to the given one.
   */
  @Override
  public void setViewModel(QuotePosition model)
  {
    // Null only on the first call. Otherwise the old position is detached so its quantity changes
    // stop updating this item.
    if (_model != null)
    {
      _model.removeQuantityChangedListener(this);
    }
    _model = model;
    // _model must already be assigned here, because updatePrice reads the field rather than the
    // parameter.
    createViewModel(model);
    _itemUI.setModel(_viewModel);

    _model.addQuantityChangedListener(this);
  }

  @Override
  public void onBitmapAvailable(Bitmap icon)
  {
    // Called by the icon loader once the bitmap is ready; the row is redrawn so it shows the new
    // icon.
    _viewModel.icon = icon;
    _itemUI.setModel(_viewModel);
  }

  @Override
  public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible)
  {
    updateModelWithPriceVisibility();
  }

  @Override
  public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
  {
    _itemUI = factory.create(PositionItemUI.class);
    _itemUI.getRoot().setEnabled(false);
    _itemUI.setBasketIconClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The handler is supplied separately through setEventHandler; taps before that are
        // ignored.
        if (_eventHandler != null)
        {
          // The event carries whatever position is current at tap time, not the one shown when the
          // listener was created.
          _eventHandler.handleEvent(new EditQuoteBasketPositionEvent(_model));
        }
      }
    });

    _stockVisualizationStrategy = new QuoteStockVisualizationStrategy();
    _iconLoader = new QuotePositionIconLoader(_context);
    _priceTransformer = factory.create(PriceFormatter.class);

    User user = App.getInstance().getCurrentUser();
    // Registers this item with the current user so that price visibility changes reformat the
    // row's price.
    user.addPriceVisibilityListener(this, false);
  }

  @Override
  public void setEventHandler(EventHandler eventHandler)
  {
    this._eventHandler = eventHandler;
  }

  @Override
  public void onQuantityChanged(int quantity)
  {
    // The price depends on the position's quantity, so it is recomputed before the quantity text
    // and colors.
    updatePrice();
    updateModelWithQuantity(quantity);
    _itemUI.setModel(_viewModel);
  }

  private void createViewModel(QuotePosition model)
  {
    StandardArticle article = model.getArticle();
    // The cast requires the article's fields to be of the regional fields type; any other type
    // throws ClassCastException.
    _viewModel.badge = ((SoneparDEStandardArticleFields)article.getFields()).getEnergyEfficiencyBadge();
    _viewModel.name = article.getName();
    _viewModel.number = article.getNumber();
    // Cleared so a previous position's icon is not shown while the new one loads.
    _viewModel.icon = null;
    // Cached for updateModelWithQuantity, which compares it with each new quantity.
    _stock = model.getStock();

    updatePrice();
    updateModelWithQuantity(model.getQuantity());

    _iconLoader.loadIcon(model, this);
  }

  private void updateModelWithQuantity(int quantity)
  {
    // The strategy maps stock and quantity to a state, and that one state picks both the button
    // drawable and the quantity text color.
    int state = _stockVisualizationStrategy.getState(_stock, quantity);
    _viewModel.basketDrawable = ButtonResourceUtil.getButtonDrawable(_context, state, R.style.QuantityCartButton);
    _viewModel.quantityColor = ButtonResourceUtil.getTextColor(_context, state);
    _viewModel.quantity = String.valueOf(quantity);
  }

  private void updatePrice()
  {
    // A fresh wrapper is built from the current position on every call, so the price reflects its
    // present quantity.
    StaticStandardArticlePosition articlePosition = new StaticStandardArticlePosition(_model);
    QuantityPriceObservable price = articlePosition.getPrice();
    _priceTransformer.update(price.getUnsafeModel(), articlePosition.getArticle().getPriceDisplayUnit());
    _viewModel.basketPrice = _priceTransformer.getFormattedPrice();
  }

  //region event handling
  private void updateModelWithPriceVisibility()
  {
    updatePrice();
    _itemUI.setModel(_viewModel);
  }
  //endregion event handling

  @Inject
  private Context _context;
  private QuotePosition _model;
  private PositionItemUI _itemUI;
  private EventHandler _eventHandler;
  private QuoteStockVisualizationStrategy _stockVisualizationStrategy;
  /**
   * One instance is reused across positions and updates; each update mutates it and then hands it
   * to _itemUI again.
   */
  private PositionItemModel _viewModel = new PositionItemModel();
  private long _stock;
  private QuotePositionIconLoader _iconLoader;
  private PriceFormatter _priceTransformer;
}
