/*
 * Marker interface for the world view controller component; it adds nothing to ViewController.
 */
package com.pelmeria.android.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface WorldViewController extends ViewController {
}
