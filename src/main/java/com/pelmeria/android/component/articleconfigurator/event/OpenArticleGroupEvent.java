/*
 * Carries the article group whose articles should be listed together with the slot that the picked
 * article is meant for. The receiver learns both what to show and where the choice later goes.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Event to show the articles of the given group for filling the given slot.
 *
 */
public class OpenArticleGroupEvent implements Event {

  private ArticleGroup _articleGroup;

  private ConfigArticlePositionSlot _slot;

  /**
   * The group and the slot are kept as the references passed in, and nothing in the class changes
   * them after construction.
   */
  public OpenArticleGroupEvent(ArticleGroup articleGroup, ConfigArticlePositionSlot slot) {
    _articleGroup = articleGroup;
    _slot = slot;
  }

  public ArticleGroup getArticleGroup() {
    return _articleGroup;
  }

  public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
    return _slot;
  }
}
