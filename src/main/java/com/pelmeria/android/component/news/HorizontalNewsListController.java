/*
 * Declares the controller that exposes a horizontal news list as a ComponentUI and lets callers
 * choose its news group, cell factory and event handler.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface HorizontalNewsListController {

    ComponentUI getNews();

    void setEventHandler(EventHandler eventHandler);

    void setCellFactory(CellFactory cellFactory);

    void setNewsGroupId(int newsGroupId);


}
