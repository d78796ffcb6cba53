package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.basket.Basket;

/**
 * Composes messages.
 */
public interface MessageComposer {

	/**
	 * Composes an email for recommending the given article.
	 *
	 * @param article the article to recommend
	 * @param articleDetail the articleDetail
	 * @return the email
	 */
	Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail);

	/**
	 * Composes a short SMS containing a recommendation for the given article.
	 *
	 * @param article the article to recommend
	 * @param articleDetail the articleDetail
	 * @return the recommentation
	 */
	String composeArticleRecommendationSMS(Article article, ArticleDetail articleDetail);

	/**
	 * Composes a recommendation email for the given basket.
	 *
	 * @param basket the Basket
	 * @return the email
	 */
	Email composeBasketEmail(Basket basket);

	/**
	 * Initializes the MessageComposer. Note: Products are only instantiated once per package and must be initialized with a
	 * context from the application package! This method must be called after the product is instantiated and can set
	 * the context used by the MessageComposer. It must not store a references to any view.
	 *
	 * @param context the context (normally from the application package, does not hold references to view)
	 */
	void init(Context context);

}
