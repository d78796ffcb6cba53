/*
 * Builds the event for a tapped news action in the wholesale app. It adds the paper catalog case
 * and leaves every other action type to the default factory.
 */
package com.pelmeria.wholesale.component.news;

import com.pelmeria.android.component.news.DefaultNewsEventFactory;
import com.pelmeria.android.component.news.NewsEventFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale",
        productId = NewsEventFactory.class
)
public class WHNewsEventFactory extends DefaultNewsEventFactory {

  /**
   * Handles paper catalog actions. Every other action type falls through to the default factory.
   */
  @Override
  protected Event eventForAction(Action action) {
    // The cast depends on any action whose type is PAPER_CATALOG_ACTION being a
    // PaperCatalogAction.
    return action.getType()== Action.PAPER_CATALOG_ACTION?
      getPaperCatalogEvent((PaperCatalogAction) action)
      : super.eventForAction(action);
  }

  /**
   * Opens the catalog by the id the action carries.
   */
  private Event getPaperCatalogEvent(PaperCatalogAction action) {
    int paperCatalogId = action.getPaperCatalogId();
    Event event = new OpenPaperCatalogEvent(paperCatalogId);
    return event;
  }

}
