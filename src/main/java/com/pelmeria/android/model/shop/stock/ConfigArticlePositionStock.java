/*
 * Derives stock for a configured-article position from the stocks of the articles in its slots.
 * When the position updates, it counts how many slots hold each article and subscribes to each
 * article's stock. When any stock reports, update collects the loaded stock models, and
 * computeQuantities works out per warehouse how many whole positions can be built. That count is
 * the minimum over the articles of stock quantity divided by slot count. The shared maps and sets
 * are replaced under this object's lock, and update reads _stockObservables, which only
 * onPositionUpdated sets.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.IntHashMap;

public class ConfigArticlePositionStock extends Stock implements StockObserver, PositionObserver {
    private static final boolean LOG_DEBUG = false;

    /**
     * Maps each article id to the number of non-empty slots holding that article, which is the
     * divisor applied to its stock quantity.
     */
    private Map<Ident, Integer> _articleQuantities;

    /**
     * Set by update to false while any stock is still loading.
     */
    private boolean _allStocksAvailable;
    private ConfigArticlePosition _position;
    /**
     * Maps warehouse id to buildable position count. It is empty until computeQuantities first
     * runs.
     */
    private IntHashMap<Integer> _quantityMap;
    private Set<Stock.Observable> _stockObservables;
    /**
     * Holds the loaded stock models. It is reset to null on each position update until update sees
     * that no stock is still loading.
     */
    private Set<Stock> _stocks;

    public ConfigArticlePositionStock(ConfigArticlePosition position) {
        _position = position;
        _quantityMap = new IntHashMap();
        position.addObserver(this, true);
    }

    /**
     * A warehouse missing from the map, including every warehouse before quantities are computed,
     * reads as 0.
     */
    public int getQuantity(int warehouseId) {
        Integer quantity = _quantityMap.get(warehouseId);
        return quantity != null ? quantity.intValue() : 0;
    }

    @Override
    public synchronized int getTotalQuantity(int[] warehouseIds) {
        Quantity quantity = new Quantity(0);
        if (_stocks != null && !_stocks.isEmpty()) {
            quantity.setValue(Stock.UNLIMITED);
            for (Stock stock : _stocks) {
                Ident id = stock.getId();
                int articleQuantity = _articleQuantities.get(id).intValue();
                Quantity totalQuantity = new Quantity(0);
                for (int i = 0; i < warehouseIds.length; i++) {
                    int q = stock.getQuantity(warehouseIds[i]) / articleQuantity;
                    totalQuantity.add(q);
                }
                quantity = Quantity.min(quantity, totalQuantity);
            }
        }
        return quantity.getValue();
    }

    /**
     * Same calculation as getTotalQuantity(int[]), but over every warehouse id the shop reports.
     */
    public synchronized int getTotalQuantityForAllWarehouses() {
        Quantity quantity = new Quantity(0);
        if (_stocks != null && _stocks.isEmpty() == false) {
            quantity.setValue(Stock.UNLIMITED);
            Shop shop = App.getInstance().getShop();
            int[] warehouseIds = shop.getWarehouseIds();
            int warehouseCount = warehouseIds.length;
            for (Stock stock : _stocks) {
                Ident id = stock.getId();
                int articleQuantity = _articleQuantities.get(id).intValue();
                Quantity totalQuantity = new Quantity(0);
                for (int i = 0; i < warehouseCount; i++) {
                    int warehouseId = warehouseIds[i];
                    int q = stock.getQuantity(warehouseId) / articleQuantity;
                    totalQuantity.add(q);
                }
                quantity = Quantity.min(quantity, totalQuantity);
            }
        }
        return quantity.getValue();
    }

    public boolean isAvailable() {
        return _allStocksAvailable;
    }

    /**
     * An unavailable position is ignored, so the existing stock subscriptions and quantities stay
     * in place.
     */
    public void onPositionUnavailable(Ident id, int state, int error) { }

    public void onPositionUpdated(Position position) {
        ConfigArticlePosition configArticlePosition = (ConfigArticlePosition)position;

        // Example: slots holding A, A and B give {A:2, B:1}. Empty slots count toward nothing.
        Map<Ident, Integer> quantities = new HashMap();
        Set<Stock.Observable> stockObservables = new HashSet();

        List<ConfigArticlePositionSlot> slots = configArticlePosition.getSlots();
        for (ConfigArticlePositionSlot slot: slots) {
            if (slot.isEmpty() == false) {
                Article.Observable articleObservable = slot.getArticle();
                Ident articleId = articleObservable.getId();
                Integer quantity = quantities.get(articleId);
                if (quantity != null) {
                    quantity = quantity.intValue() + 1;
                }
                else {
                    quantity = 1;
                }
                quantities.put(articleId, quantity);

                // loadStock is called for each non-empty slot, and the set keeps equal observables
                // only once.
                Stock.Observable stockObservable = articleObservable.loadStock();
                stockObservables.add(stockObservable);
            }
        }

        // The old subscriptions are dropped and the new maps swapped in together, so the stock
        // callbacks never pair old stocks with new slot counts.
        synchronized(this) {
            if (_stockObservables != null) {
                for (Stock.Observable stock: _stockObservables) {
                    stock.removeObserver(this);
                }
            }

            _articleQuantities = quantities;
            _stockObservables = stockObservables;
            // Null forces update to rebuild the stock set from the new observables before
            // quantities are trusted again.
            _stocks = null;
        }

        // Subscribing happens after the swap, so any callback these subscriptions trigger reads
        // the new maps.
        for (Stock.Observable stockObservable: stockObservables) {
            stockObservable.addObserver(this, true);
        }
    }

    /**
     * Both stock callbacks re-run update, which re-reads the state of every subscribed stock
     * rather than using the one passed in.
     */
    public void onStockUnavailable(int id, int state, int error) {
        update();
    }

    public void onStockUpdated(Stock stock) {
        update();
    }

    public String toString() {
        return "ConfigArticlePositionStock: " + _stockObservables.size() + " stocks";
    }

    /**
     * For each shop warehouse, takes the minimum over stocks of quantity divided by slot count.
     * Example: in warehouse 7, A has 5 units in 2 slots (2) and B has 1 unit in 1 slot (1), so 7
     * maps to 1. The new map is built fully before it replaces _quantityMap, and observers are
     * then told through dispatchOnStateChanged.
     */
    private synchronized void computeQuantities() {
        IntHashMap<Integer> quantityMap;

        if (_stocks != null && _stocks.isEmpty() == false) {
            Shop shop = App.getInstance().getShop();
            int[] warehouseIds = shop.getWarehouseIds();

            int warehouseCount = warehouseIds.length;
            quantityMap = new IntHashMap();
            for (int i = 0; i < warehouseCount; i++) {
                int warehouseId = warehouseIds[i];

                int quantity = Integer.MAX_VALUE;
                for (Stock stock: _stocks) {
                    Ident id = stock.getId();
                    int articleQuantity = _articleQuantities.get(id).intValue();

                    int q = stock.getQuantity(warehouseId) / articleQuantity;
                    quantity = Math.min(quantity, q);
                }
                quantityMap.put(warehouseId, quantity);
            }
        }
        else {
            quantityMap = new IntHashMap();
        }

        _quantityMap = quantityMap;

        dispatchOnStateChanged();
    }

    /**
     * A stock that is still loading stops the scan and leaves the previous _stocks and quantities
     * untouched. Stocks in any other unavailable state are skipped without blocking, and they add
     * nothing. Visibility is the AND of all loaded stocks' flags and is written only when no stock
     * is loading.
     */
    private void update() {
        Set<Stock> stocks;

        synchronized(this) {
            boolean allStocksAvailable = true;

            boolean visible = true;
            stocks = new HashSet();
            for (Stock.Observable stockObservable: _stockObservables) {
                ResourceModelState state = stockObservable.getState();
                if (state.isAvailable()) {
                    Stock stock = stockObservable.getModel();
                    if (stock != null) {
                        stocks.add(stock);
                        visible &= stock.isVisible();
                    }
                }
                else if (state.isLoading()) {
                    allStocksAvailable = false;
                    break;
                }
            }
            _allStocksAvailable = allStocksAvailable;

            if (allStocksAvailable) {
                _visible = visible;

                synchronized(this) {
                    _stocks = stocks;

                    computeQuantities();
                }
            }
        }
    }

}
