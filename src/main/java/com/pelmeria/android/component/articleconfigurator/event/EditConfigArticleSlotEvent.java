package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Event to choose the article of the given slot from the slot's article groups.
 *
 */
public class EditConfigArticleSlotEvent implements Event {

  private ConfigArticlePositionSlot _slot;

  /**
   * Holds the slot reference itself, so the handler acts on the very slot the cell was built with.
   */
  public EditConfigArticleSlotEvent(ConfigArticlePositionSlot slot) {
    _slot = slot;
  }

  public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
    return _slot;
  }
}
