/*
 * Defines how positions are created for a shop article: a standard position from an article and a
 * quantity, or a position for a configured article.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;

public interface PositionFactory {
	
	StandardArticlePosition createArticlePosition(Article article, int quantity);
	
	ConfigArticlePosition createConfigArticlePosition(ConfigArticle configArticle);

}
