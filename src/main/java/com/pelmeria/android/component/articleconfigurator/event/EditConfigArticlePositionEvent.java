/*
 * Event object that carries one ConfigArticlePosition, fixed by the constructor, and an analytics
 * TrackContext that can be attached later through the TrackableEvent setter.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Event that carries the given ConfigArticlePosition to be edited.
 *
 */
public class EditConfigArticlePositionEvent implements TrackableEvent {

  /**
   * Null until setTrackContext is called, because the constructor leaves it unset.
   */
  private TrackContext _trackContext;

  /**
   * There is no setter, so the position cannot change after the event is built.
   */
  private ConfigArticlePosition _position;

  public EditConfigArticlePositionEvent(ConfigArticlePosition position) {
    _position = position;
  }

  @Override
  public TrackContext getTrackContext() {
    return _trackContext;
  }

  @Override
  public void setTrackContext(TrackContext trackContext) {
    _trackContext = trackContext;
  }

  public ConfigArticlePosition getConfigArticlePosition() {
    return _position;
  }
}
