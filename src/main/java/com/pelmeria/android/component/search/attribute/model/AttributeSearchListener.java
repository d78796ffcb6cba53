/*
 * Callback delivering the attribute list of a finished top-N search; AttributeSearchModel
 * implements it.
 */
package com.pelmeria.android.component.search.attribute.model;

import java.util.List;

public interface AttributeSearchListener {
    void topNSearchFinishedWithAttributes(List<Attribute> attributes);
}
