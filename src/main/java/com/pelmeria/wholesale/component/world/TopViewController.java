/*
 * Controls a header component selected by a home model and forwards a parent view controller to
 * its parts.
 */
package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.model.shop.home.WHHome;

@ProductId
public interface TopViewController {

    ComponentUI getComponent();
    void setParentViewController(ViewController parentViewController);
    void setHome(WHHome home);
}
