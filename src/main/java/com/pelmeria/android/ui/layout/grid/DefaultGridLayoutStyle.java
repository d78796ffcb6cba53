/*
 * Mutable holder for grid layout settings that the factory resolves as GridLayoutStyle. Assembly
 * runs the StyleBase setup, then sets horizontal orientation, no column or row limit
 * (GridLayout.UNDEFINED) and zero weights; both spacings keep Java's default of 0.
 * DefaultGridLayoutUI reads the column limit, weights and spacings from it when it positions
 * children.
 */
package com.pelmeria.android.ui.layout.grid;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GridLayoutStyle.class)
public class DefaultGridLayoutStyle extends StyleBase implements GridLayoutStyle, ComponentAssembly
{

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		super.assemble(componentFactory, assemblyContext);

		_orientation = GridLayout.HORIZONTAL;
		// UNDEFINED leaves cell placement to GridLayout, because the grid UI computes row and
		// column only when max columns is above zero.
		_maxColumns = GridLayout.UNDEFINED;
		_maxRows = GridLayout.UNDEFINED;
		// With zero weights, cells do not stretch to share extra space.
		_columnWeight = 0;
		_rowWeight = 0;
	}

	@Override
	public void setOrientation(int orientation)
	{
		_orientation = orientation;
	}

	@Override
	public void setMaxColumns(int maxColumns)
	{
		_maxColumns = maxColumns;
	}

	@Override
	public void setMaxRows(int maxRows)
	{
		_maxRows = maxRows;
	}

	@Override
	public void setHorizontalSpacing(float horizontalSpacing)
	{
		// Stored in dp, as the interface annotation marks; the grid UI converts it to pixels when
		// it sets child margins.
		_horizontalSpacing = horizontalSpacing;
	}

	@Override
	public void setVerticalSpacing(float verticalSpacing)
	{
		_verticalSpacing = verticalSpacing;
	}

	@Override
	public void setColumnWeight(float columnWeight)
	{
		_columnWeight = columnWeight;
	}

	@Override
	public void setRowWeight(float rowWeight)
	{
		_rowWeight = rowWeight;
	}

	@Override
	public int getOrientation()
	{
		return _orientation;
	}

	@Override
	public int getMaxColumns()
	{
		return _maxColumns;
	}

	@Override
	public int getMaxRows()
	{
		return _maxRows;
	}

	@Override
	public float getHorizontalSpacing()
	{
		return _horizontalSpacing;
	}

	@Override
	public float getVerticalSpacing()
	{
		return _verticalSpacing;
	}

	@Override
	public float getColumnWeight()
	{
		return _columnWeight;
	}

	@Override
	public float getRowWeight()
	{
		return _rowWeight;
	}

	private int _orientation;

	private int _maxColumns;

	private int _maxRows;

	private float _horizontalSpacing;

	private float _verticalSpacing;

	private float _columnWeight;

	private float _rowWeight;
}
