package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.user.position.Position;

/**
 * The cart button of a catalog cell: shows the state of the article, its stock and the position
 * in a list, and hands taps to its click strategy.
 */
public interface ArticleButton {

	View getView();

	void setArticle(Article.Observable articleObservable);

	void setClickStrategy(ArticleButtonClickStrategy strategy);

	/**
	 * A slot row sets this once at construction; a position row sets it on every bind.
	 */
	void setPosition(Position position);

	void setStock(Stock.Observable stockObservable);
}
