/*
 * Identifies the quick-add screen for the component factory and names the intent extra for its
 * track context.
 */
package com.pelmeria.wholesale.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickAddViewController extends ViewController {

    static final String EXTRA_TRACK_CONTEXT = "trackContext";
}
