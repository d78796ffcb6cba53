/*
 * Holds the observable article, price and stock sources that a position dialog needs. The screens
 * pass it on to the quantity config and the editing controller. Each field stays null until its
 * setter is called, and each getter returns whatever was last set.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;

public class PositionDialogArgs {

    private Article.Observable articleObservable;
    private Price.Observable priceObservable;
    private Stock.Observable stockObservable;
    private StockLoader _stockLoader;

    public Article.Observable getArticle() {
        return articleObservable;
    }

    public Price.Observable getPrice() {
        return priceObservable;
    }

    public Stock.Observable getStock() {
        return stockObservable;
    }

    public void setArticle(Article.Observable article) {
        this.articleObservable = article;
    }

    public void setPrice(Price.Observable price) {
        this.priceObservable = price;
    }

    public void setStock(Stock.Observable stock) {
        this.stockObservable = stock;
    }

    public void setStockLoader(StockLoader loader) {
        _stockLoader = loader;
    }
}
