/*
 * Builds a standalone configurable article position that belongs to no list. Slots that define a
 * default article are filled with it, and the quantity is set to one.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;

import java.util.List;

public class ConfigArticlePositionUtil {

	private static boolean LOG_DEBUG = false;


	public static ConfigArticlePosition createPosition(ConfigArticle configArticle) {
		// create new position for configArticle
		PositionFactory positionFactory = new DefaultPositionFactory(null);
		ConfigArticlePosition position = positionFactory.createConfigArticlePosition(configArticle);
		List<ConfigArticleSlot> slots = configArticle.getConfigArticleSlots();
		// load default values, if any given
		for(int i = 0; i < slots.size(); i++) {
			ConfigArticleSlot slot = slots.get(i);
			Integer defaultArticleId = slot.getDefaultArticleId();
			if (defaultArticleId != null) {
				Article.Observable defaultArticleObs = Article.load(defaultArticleId);
				position.getSlot(i).setArticle(defaultArticleObs);
			}
		}
		position.setQuantity(1);
		return position;
	}
}
