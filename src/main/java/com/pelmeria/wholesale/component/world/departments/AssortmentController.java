/*
 * Contract for the department assortment grid. Callers pass the top department ids and an event
 * handler, then embed the UI returned by getAssortment.
 */
package com.pelmeria.wholesale.component.world.departments;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AssortmentController {

	ComponentUI getAssortment();

	void setEventHandler(EventHandler eventHandler);

	void setTopDepartmentIds(int[] departmentIds);

}
