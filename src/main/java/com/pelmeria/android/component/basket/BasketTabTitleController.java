/*
 * Factory product contract for an object that is handed the tab-bar tab to work on.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.Tab;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BasketTabTitleController {

  public void setTab(Tab tab);
}
