/*
 * Event object holding a Position, set only by the constructor, along with a TrackContext that
 * stays null until a caller attaches one through setTrackContext.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Event to open the quantity dialog for the given position.
 *
 */
public class OpenQuantityDialogEvent implements TrackableEvent {

  private TrackContext _trackContext;

  /**
   * Typed as the general Position, so any kind of position can be carried.
   */
  private Position _position;

  public OpenQuantityDialogEvent(Position position) {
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

  public Position getPosition() {
    return _position;
  }
}
