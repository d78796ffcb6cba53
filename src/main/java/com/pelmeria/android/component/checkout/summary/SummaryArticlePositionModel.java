/*
 * Adapts a SummaryArticlePosition for DefaultSummaryPositionCell. The constructor converts the
 * nested article position with PositionUtil and derives the article observable and the price once.
 * The getters then only return these stored values.
 */
package com.pelmeria.android.component.checkout.summary;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.StandardPrice;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.xml.types.SummaryArticlePosition;

public class SummaryArticlePositionModel {
    private Article.Observable _articleObservable;
    private Position _position;
    private Price _price;
    private SummaryArticlePosition _summaryArticlePosition;

    public SummaryArticlePositionModel(SummaryArticlePosition summaryArticlePosition) {
        _summaryArticlePosition = summaryArticlePosition;
        Long amount = summaryArticlePosition.getAmount();
        _position = PositionUtil.createPosition(summaryArticlePosition.getArticlePosition());
        // Only a StandardArticlePosition yields an article observable; for any other position type
        // getArticleObservable returns null.
        if (_position instanceof StandardArticlePosition) {
            _articleObservable = ((StandardArticlePosition)_position).getArticleObservable();
        }
        // Without an amount no price is built, and getPrice returns null.
        if (amount != null) {
            _price = StandardPrice.build(amount);
        }
    }

    public Article.Observable getArticleObservable() {
        return _articleObservable;
    }

    public Position getPosition() {
        return _position;
    }

    public Price getPrice() {
        return _price;
    }

    public SummaryArticlePosition getSummaryArticlePosition() {
        return _summaryArticlePosition;
    }
}
