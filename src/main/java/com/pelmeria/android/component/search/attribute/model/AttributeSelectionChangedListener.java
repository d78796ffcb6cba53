/*
 * Single callback that Attribute fires through notifySelectionChangedListener when its selection
 * changes.
 */
package com.pelmeria.android.component.search.attribute.model;

public interface AttributeSelectionChangedListener {
    void onSelectionChanged(Attribute attribute);
}
