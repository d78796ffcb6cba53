package com.pelmeria.android.model.shop.stock;

/**
 * Where a stock is loaded for; a {@link StockLoaderFactory} may pick another loader for each.
 */
public enum StockLoaderType {
    /**
     * The general case; the other types let a factory choose a different loader.
     */
    DEFAULT,
    ARTICLE_DETAIL,
    POSITION_EDIT_DIALOG,
    AVAILABILITY
}
