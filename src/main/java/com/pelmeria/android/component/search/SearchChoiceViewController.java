package com.pelmeria.android.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The search tab's first screen, offering the ways to search.
 */
@ProductId
public interface SearchChoiceViewController extends ViewController {
}
