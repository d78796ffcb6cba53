/*
 * Contract for the article configurator screen, created through the component factory. init
 * supplies the activity and parent event handler, and the setters then pass in the article,
 * position and tracking context.
 */
package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleConfigurationViewController
{
	/**
	 * Call this first: the implementation builds its inner controller and event handler here, and
	 * the setters rely on them.
	 */
	void init(ActivityBase activity, EventHandler eventHandler);

	void setConfigArticle(Article.Observable configArticleObservable, ConfigArticlePosition position);

	void setTrackContext(TrackContext trackContext);
}
