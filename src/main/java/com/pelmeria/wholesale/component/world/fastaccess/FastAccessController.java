/*
 * Entry point for the fast-access strip: a parent view controller is attached to it, and the
 * strip's UI is read through getFastAccess.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FastAccessController {
    void setParentViewController(ViewController viewController);

    ComponentUI getFastAccess();

}
