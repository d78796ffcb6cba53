/*
 * Hosts component UIs in a GridLayout and positions each child according to a GridLayoutStyle. It
 * keeps its own list of children in insertion order. Each applyStyle walks that list, rewriting
 * each child's row spec, column spec and margins, and then pushes the style into the binding.
 * addElement reapplies the current style after every insertion, so each child's placement matches
 * its index. assemble must run first because it inflates the binding and sets the initial style.
 */
package com.pelmeria.android.ui.layout.grid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = GridLayoutUI.class)
public class DefaultGridLayoutUI implements GridLayoutUI, ComponentAssembly
{

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		_binding = GridLayoutUiBinding.inflate(layoutInflater);

		GridLayoutStyle style = componentFactory.create(GridLayoutStyle.class);
		applyStyle(style);
	}

	@Override
	public View getRoot()
	{
		return this._binding.getRoot();
	}

	@Override
	public void addElement(ComponentUI element)
	{
		// The list mirrors the grid's children by index; removeAllElements clears both together.
		_children.add(element);
		_binding.grid.addView(element.getRoot());
		// Reapplying recomputes specs and margins for every child, not only the new one.
		applyStyle(_style);
	}

	@Override
	public void removeAllElements()
	{
		_children.clear();
		_binding.grid.removeAllViews();
	}

	@Override
	public void applyStyle(GridLayoutStyle style)
	{
		_style = style;
		applyStyleToChildren();
		_binding.setStyle(style);
		_binding.invalidateAll();
	}

	private void applyStyleToChildren()
	{
		for (int index = 0, count = _children.size(); index < count; ++index)
		{
			applyStyleToChild(index);
		}
	}

	private void applyStyleToChild(int index)
	{
		View childView = _children.get(index).getRoot();
		// The cast expects GridLayout params, which a child carries once it has been added to the
		// grid; a child with no params is skipped.
		GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childView.getLayoutParams();
		if (layoutParams != null)
		{
			adjustLayoutParamsOfChild(layoutParams, index);
		}
	}

	private void adjustLayoutParamsOfChild(GridLayout.LayoutParams layoutParams, int index)
	{
		// With a column limit, each child gets an explicit cell; without one, GridLayout places it
		// automatically.
		if (_style.getMaxColumns() > 0)
		{
			adjustAxisSpecsForKnownColumnCount(layoutParams, index);
		}
		else
		{
			adjustAxisSpecsForUndefinedColumnCount(layoutParams);
		}
		adjustMarginsOfChild(layoutParams, index);
	}

	private void adjustAxisSpecsForKnownColumnCount(GridLayout.LayoutParams layoutParams, int index)
	{
		// Children fill the grid row by row: with 3 max columns, index 4 lands in column 1 of row
		// 1.
		int column = index % _style.getMaxColumns();
		int row = index / _style.getMaxColumns();
		layoutParams.columnSpec = GridLayout.spec(column, _style.getColumnWeight());
		layoutParams.rowSpec = GridLayout.spec(row, _style.getRowWeight());
	}

	private void adjustAxisSpecsForUndefinedColumnCount(GridLayout.LayoutParams layoutParams)
	{
		layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getColumnWeight());
		layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getRowWeight());
	}

	private void adjustMarginsOfChild(GridLayout.LayoutParams layoutParams, int index)
	{
		// Margins are reset first, so a child that moved into the first row or column after a
		// style change loses the spacing from its old position.
		layoutParams.setMargins(0, 0, 0, 0);
		if (_style.getMaxColumns() > 0)
		{
			addVerticalSpacingToChild(layoutParams, index);
			addHorizontalSpacingToChild(layoutParams, index);
		}
	}

	private void addVerticalSpacingToChild(GridLayout.LayoutParams layoutParams, int index)
	{
		// Only children below the first row get top spacing, which leaves no gap above the grid.
		if (index >= _style.getMaxColumns())
		{
			layoutParams.topMargin = StyleUtil.dpToPixel(_style.getVerticalSpacing());
		}
	}

	private void addHorizontalSpacingToChild(GridLayout.LayoutParams layoutParams, int index)
	{
		// Only columns after the first get left spacing: with 3 columns, index 3 gets none and
		// index 5 gets it.
		if (index % _style.getMaxColumns() > 0)
		{
			layoutParams.leftMargin = StyleUtil.dpToPixel(_style.getHorizontalSpacing());
		}
	}

	@NonNull
	@Inject
	private Context _context;

	private GridLayoutUiBinding _binding;

	private List<ComponentUI> _children = new ArrayList<>();

	private GridLayoutStyle _style;
}
