/*
 * Settings for grid layouts: orientation, column and row limits, dp spacing and cell weights,
 * which the grid UI turns into cell specs and margins.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GridLayoutStyle extends Style
{

	void setOrientation(int orientation);

	void setMaxColumns(int maxColumns);

	void setMaxRows(int maxRows);

	void setHorizontalSpacing(@Dp float horizontalSpacing);

	void setVerticalSpacing(@Dp float verticalSpacing);

	void setColumnWeight(float columnWeight);

	void setRowWeight(float rowWeight);

	int getOrientation();

	int getMaxColumns();

	int getMaxRows();

	@Dp
	float getHorizontalSpacing();

	@Dp
	float getVerticalSpacing();

	float getColumnWeight();

	float getRowWeight();
}
