/*
 * Typed view of a standard article model. It narrows the base getInstance to the resource-layer
 * StandardArticle and passes the brand, GTIN, supplier article number, packaging and price-display
 * units and field set through from it. The cast throws ClassCastException if the underlying
 * instance is of another type.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.article.Unit;

public class StandardArticle extends Article
{
    @Override
    public com.pelmeria.android.resources.article.StandardArticle getInstance() {
        return (com.pelmeria.android.resources.article.StandardArticle) super.getInstance();
    }

    public String getBrand() {
        return getInstance().getBrand();
    }

    public StandardArticleFields getFields() {
        return getInstance().getFields();
    }

    public String getGtin() {
        return getInstance().getGtin();
    }

    public Unit getPackagingUnit() {
        return getInstance().getPackagingUnit();
    }

    public Unit getPriceDisplayUnit() {
        return getInstance().getPriceDisplayUnit();
    }

    public String getSupplierArticleNumber() {
        return getInstance().getSupplierArticleNumber();
    }
}
