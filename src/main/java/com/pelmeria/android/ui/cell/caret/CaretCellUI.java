/*
 * Contract for a cell component that wraps another component's view and shows a caret whose
 * visibility follows the style and the enabled state.
 */
package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CaretCellUI extends ComponentUI {

	public void applyStyle(CaretCellStyle style);

	public void setEnabled(boolean enabled);

	public void setContent(ComponentUI content);
}
