/*
 * Event object holding the ConfigArticle passed to its constructor, together with a TrackContext
 * that a sender can fill in afterwards for analytics.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Event that carries the given ConfigArticle to be opened.
 *
 */
public class OpenConfigArticleEvent implements TrackableEvent {

  /**
   * Stays null unless setTrackContext is called after construction.
   */
  private TrackContext _trackContext;

  /**
   * Set only by the constructor; there is no setter.
   */
  private ConfigArticle _configArticle;

  public OpenConfigArticleEvent(ConfigArticle configArticle) {
    _configArticle = configArticle;
  }

  @Override
  public TrackContext getTrackContext() {
    return _trackContext;
  }

  @Override
  public void setTrackContext(TrackContext trackContext) {
    _trackContext = trackContext;
  }

  public ConfigArticle getConfigArticle() {
    return _configArticle;
  }
}
