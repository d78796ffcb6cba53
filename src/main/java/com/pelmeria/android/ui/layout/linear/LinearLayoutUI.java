/*
 * Contract for a component UI that lists elements in a line, with appends, inserts and removals by
 * index, plus a child count to bound those indexes.
 */
package com.pelmeria.android.ui.layout.linear;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LinearLayoutUI extends ComponentUI
{

	void addElement(ComponentUI element);

	void addElementAtPosition(ComponentUI element, int index);

	void applyStyle(@NonNull LinearLayoutStyle style);

	int getChildCount();

	void removeElementAtPosition(int index);
}
