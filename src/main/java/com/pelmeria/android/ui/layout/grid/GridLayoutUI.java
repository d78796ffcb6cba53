/*
 * Contract for a component UI that arranges elements in a grid and clears them together.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GridLayoutUI extends ComponentUI
{

	void applyStyle(GridLayoutStyle style);

	void addElement(ComponentUI element);

	void removeAllElements();
}
