/*
 * Provides a list row with a quantity label, plus and minus buttons that change the basket by the
 * article's quantity step, and backgrounds that change with the stock state. getView inflates the
 * row, then registers the item as a basket observer and starts the stock load. Both callbacks lead
 * to update(), which refreshes the quantity and recomputes the state from the article, the latest
 * stock, the login and the basket position. Styles are reloaded only when that state differs from
 * the one applied last.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;

public class AddToBasketItem extends ListItem implements BasketValueObserver, StockObserver {
    // --------------------------------------------------------------------------------------------
    //
    // Constants
    //
    // --------------------------------------------------------------------------------------------

    public static final int STATE_DISABLED = 0;
    /**
     * The state values are grouped in update(): STAR with IN_STOCK, UNKNOWN with DISABLED, and
     * OUT_OF_STOCK with LOCKED, each group sharing one set of styles; ORDERED has its own set.
     */
    public static final int STATE_IN_STOCK = 1;
    public static final int STATE_LOCKED = 4;
    public static final int STATE_ORDERED = 3;
    public static final int STATE_OUT_OF_STOCK = 2;
    public static final int STATE_STAR = 5;
    public static final int STATE_UNKNOWN = 6;

    // --------------------------------------------------------------------------------------------
    //
    // Members
    //
    // --------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    private Article _article;
    private int _articleId;
    private Button _add;
    private Button _remove;
    private ImageButton _button;
    private TextView _qtyView;

    private Stock _stock;
    /**
     * Last state applied to the backgrounds. Because it starts at STATE_IN_STOCK, a first computed
     * state of IN_STOCK keeps the backgrounds from the layout.
     */
    private byte _stockStateId = STATE_IN_STOCK;

    // --------------------------------------------------------------------------------------------
    //
    // Lifecycle
    //
    // --------------------------------------------------------------------------------------------

    public AddToBasketItem(Context context, Article article) {
        super(context);
        _article = article;
        _articleId = article.getArticleId();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Public methods
    //
    // --------------------------------------------------------------------------------------------

    @SuppressLint("InflateParams")
    @Override
    public View getView() {
        _view = LayoutInflater.from(_context).inflate(R.layout.article_add_to_basket_item, null);

        _qtyView = (TextView) _view.findViewById(R.id.qty);

        // When no basket position exists, the label keeps the text from the layout until update()
        // sets it to "0".
        Position pos = getApp().getBasket().getPosition(_articleId);
        if (pos != null) {
            _qtyView.setText("" + pos.getQuantity());
        }

        _button = (ImageButton) _view.findViewById(R.id.button);
        _button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });

        _add = (Button) _view.findViewById(R.id.add);
        _add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ListUtil.addToBasket(_article, _article.getQuantityStep());
            }
        });

        _remove = (Button) _view.findViewById(R.id.remove);
        _remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The same basket call with a negated step removes stock; with a step of 5 it
                // passes -5.
                ListUtil.addToBasket(_article, _article.getQuantityStep() * -1);
            }
        });

        // Both registrations come after the views are bound, because their callbacks reach
        // update(), which writes to _qtyView and the buttons.
        getApp().getBasket().addBasketValueObserver(this, true);
        _article.loadStock(this);

        return _view;
    }

    @Override
    public boolean isEnabled() {
        // The row reports itself disabled; only its buttons react to input.
        return false;
    }

    // --------------------------------------------------------------------------------------------
    //
    // BasketValueObserver implementation
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public void onBasketValueUpdated(final PriceValue priceValue) {
        update();
    }

    // --------------------------------------------------------------------------------------------
    //
    // StockObserver implementation
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public void onStockUnavailable(final int stockId, final int state, final int error) {
        // nop
    }

    @Override
    public void onStockUpdated(final Stock stock) {
        // The stock is kept for getStockStateId, which returns STATE_UNKNOWN until a stock has
        // arrived.
        _stock = stock;

        update();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Private methods
    //
    // --------------------------------------------------------------------------------------------

    private byte getStockStateId() {

        final Article article = _article;
        final Stock stock = _stock;

        // The result stays STATE_DISABLED when the article and stock exist, the article is not
        // locked and no user is logged in.
        int stockState = STATE_DISABLED;

        // The checks run in order: missing data first, then the lock, then stock, so a locked
        // article never shows stock.
        if (article == null || stock == null) {
            stockState = STATE_UNKNOWN;
        }

        else if (article.isLocked()) {
            stockState = STATE_LOCKED;
        }

        else if (getApp().getCurrentUser().isLoggedIn()) {
            final int favoriteStock = stock.getQuantity();
            final int allStock = stock.getTotalQuantityForAllWarehouses();
            int basketStock = 0;

            Position pos = getApp().getBasket().getPosition(_articleId);
            if (pos != null) {
                basketStock = pos.getQuantity();
            }

            // Stock at the preferred warehouse wins when it covers the basket quantity. For
            // example, preferred 5 with basket 3 gives STAR; preferred 2 with basket 3 and 10 in
            // total gives IN_STOCK; 0 in total gives OUT_OF_STOCK.
            if (favoriteStock > 0 && favoriteStock >= basketStock) {
                stockState = STATE_STAR;
            } else if (allStock >= basketStock && allStock > 0) {
                stockState = STATE_IN_STOCK;
            } else {
                stockState = STATE_OUT_OF_STOCK;
            }
        }

        // All state values are 0 to 6, so the byte cast keeps them intact.
        return (byte) stockState;
    }

    private void update() {
        Position pos = getApp().getBasket().getPosition(_articleId);
        if (pos != null) {
            // The quantity is refreshed on every callback, even when the state and styles stay the
            // same.
            _qtyView.setText(String.valueOf(pos.getQuantity()));
        } else {
            _qtyView.setText("0");
        }
        final byte stockStateId = getStockStateId();
        if (stockStateId != _stockStateId) {
            _stockStateId = stockStateId;

            // Get the styles according to the state

            int stateRemoveButtonStyle = 0;
            int statePlusButtonStyle = 0;
            int stateTextStyle = 0;
            int stateBackgroundStyle = 0;
            // Maps the state to four styleable indexes, one each for minus, plus, quantity label
            // and main button.
            switch (_stockStateId) {
                case STATE_STAR:
                case STATE_IN_STOCK:
                    stateRemoveButtonStyle = R.styleable.AdvancedAddToBasket_minus;
                    statePlusButtonStyle = R.styleable.AdvancedAddToBasket_plus;
                    stateTextStyle = R.styleable.AdvancedAddToBasket_quantity;
                    stateBackgroundStyle = R.styleable.AdvancedAddToBasket_button_bg;
                    break;

                case STATE_UNKNOWN:
                case STATE_DISABLED:
                    stateRemoveButtonStyle = R.styleable.AdvancedAddToBasket_unknown_minus;
                    statePlusButtonStyle = R.styleable.AdvancedAddToBasket_unknown_plus;
                    stateTextStyle = R.styleable.AdvancedAddToBasket_unknown_quantity;
                    stateBackgroundStyle = R.styleable.AdvancedAddToBasket_unknown_button_bg;
                    break;

                case STATE_OUT_OF_STOCK:
                case STATE_LOCKED:
                    stateRemoveButtonStyle = R.styleable.AdvancedAddToBasket_out_of_stock_minus;
                    statePlusButtonStyle = R.styleable.AdvancedAddToBasket_out_of_stock_plus;
                    stateTextStyle = R.styleable.AdvancedAddToBasket_out_of_stock_quantity;
                    stateBackgroundStyle = R.styleable.AdvancedAddToBasket_out_of_stock_button_bg;
                    break;

                case STATE_ORDERED:
                    stateRemoveButtonStyle = R.styleable.AdvancedAddToBasket_ordered_minus;
                    statePlusButtonStyle = R.styleable.AdvancedAddToBasket_ordered_plus;
                    stateTextStyle = R.styleable.AdvancedAddToBasket_ordered_quantity;
                    stateBackgroundStyle = R.styleable.AdvancedAddToBasket_ordered_button_bg;
                    break;
            }

            // Get the acquired styles
            final TypedArray a = _context.obtainStyledAttributes(R.style.AdvancedAddToBasket,
                    R.styleable.AdvancedAddToBasket);

            final Drawable removeButtonBackground = a.getDrawable(stateRemoveButtonStyle);
            final Drawable plusButtonBackground = a.getDrawable(statePlusButtonStyle);
            final Drawable labelBackground = a.getDrawable(stateTextStyle);
            final Drawable mainButtonBackground = a.getDrawable(stateBackgroundStyle);
            final Drawable srcdrawable = a.getDrawable(R.styleable.AdvancedAddToBasket_button_src);

            // Released after all drawables are taken; the drawables stay usable afterwards.
            a.recycle();

            // Set the background styles

            CompatibilityUtil.setBackground(_remove, removeButtonBackground);
            CompatibilityUtil.setBackground(_add, plusButtonBackground);
            CompatibilityUtil.setBackground(_qtyView, labelBackground);
            CompatibilityUtil.setBackground(_button, mainButtonBackground);
            // This second call on _button replaces the background set by the line above with the
            // button_src drawable.
            CompatibilityUtil.setBackground(_button, srcdrawable);
        }
    }
}
