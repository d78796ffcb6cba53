/*
 * Style contract that adds a caret visibility, a View visibility constant such as View.VISIBLE, to
 * the base style.
 */
package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CaretCellStyle extends Style {

	void setCaretVisibility(int visibility);
	int getCaretVisibility();
}
