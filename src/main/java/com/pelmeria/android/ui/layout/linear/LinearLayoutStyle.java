/*
 * Style contract for linear layouts, exposing orientation and gravity as Android int constants.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LinearLayoutStyle extends Style
{

	int getOrientation();

	void setGravity(int gravity);

	void setOrientation(int orientation);

	int getGravity();
}
