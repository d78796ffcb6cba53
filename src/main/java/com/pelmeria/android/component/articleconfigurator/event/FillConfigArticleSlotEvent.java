/*
 * Carries an article together with the configurator slot it should fill, so that whoever receives
 * the event gets both values in one object.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Event to put the given article into the given slot.
 *
 */
public class FillConfigArticleSlotEvent implements Event {

  private StandardArticle _article;

  private ConfigArticlePositionSlot _slot;

  /**
   * Both values are stored exactly as given, with no null checks, and they are only read
   * afterwards through the two getters.
   */
  public FillConfigArticleSlotEvent(StandardArticle article, ConfigArticlePositionSlot slot) {
    _article = article;
    _slot = slot;
  }

  public StandardArticle getArticle() {
    return _article;
  }

  public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
    return _slot;
  }
}
