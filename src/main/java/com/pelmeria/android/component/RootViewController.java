/*
 * Product id type that PhoneRootViewController is registered under as the root controller.
 */
package com.pelmeria.android.component;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RootViewController extends ViewController {}
