/*
 * Product id type under which the account screen controller is registered.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AccountViewController extends ViewController {}
