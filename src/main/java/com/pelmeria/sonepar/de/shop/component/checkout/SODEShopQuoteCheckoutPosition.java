/*
 * A serializable copy of a quote position, used to pass positions through an intent extra into
 * checkout. The static from method copies the position id bytes, quantity and article name, and
 * encodes the article number as UTF-8 bytes for the article id.
 */
package com.pelmeria.sonepar.de.shop.component.checkout;

import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SODEShopQuoteCheckoutPosition implements Serializable {
    public byte[] id;
    public byte[] articleId;
    public int quantity;
    public String name;

    /**
     * Private, so instances are built only through from.
     */
    private SODEShopQuoteCheckoutPosition() {
    }

    public static SODEShopQuoteCheckoutPosition from(QuotePosition quotePosition) {
        SODEShopQuoteCheckoutPosition instance = new SODEShopQuoteCheckoutPosition();
        instance.id = quotePosition.getId().getBytes();
        instance.quantity = quotePosition.getQuantity();
        StandardArticle article = quotePosition.getArticle();
        instance.name = article.getName();
        try {
            // UTF-8 must be supported by every Java platform, so the default-charset fallback in
            // the catch block is only a guard.
            instance.articleId = article.getNumber().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            instance.articleId = article.getNumber().getBytes();
        }
        return instance;
    }
}
