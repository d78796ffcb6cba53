/*
 * Hosts component UIs in a LinearLayout from an inflated data-binding layout, appending their root
 * views or inserting them by position. Assembly inflates the binding from the injected context and
 * applies a LinearLayoutStyle created by the factory. Every other method goes through _binding, so
 * assemble must run first. Unlike the grid UI, it keeps no child list, so positions and counts
 * come straight from the view.
 */
package com.pelmeria.android.ui.layout.linear;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.LinearLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = LinearLayoutUI.class)
public class DefaultLinearLayoutUI implements LinearLayoutUI, ComponentAssembly
{

	@Override
	public void addElement(ComponentUI element)
	{
		this._binding.linearLayout.addView(element.getRoot());
	}

	@Override
	public void applyStyle(@NonNull LinearLayoutStyle style)
	{
		this._binding.setStyle(style);
		this._binding.invalidateAll();
	}

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		_binding = LinearLayoutUiBinding.inflate(layoutInflater);

		LinearLayoutStyle style = componentFactory.create(LinearLayoutStyle.class);
		applyStyle(style);
	}

	@Override
	public int getChildCount() {
		return _binding.linearLayout.getChildCount();
	}

	@Override
	public View getRoot()
	{
		// The linear layout view itself is returned as the root that parent containers add.
		return this._binding.linearLayout;
	}

	@Override
	public void addElementAtPosition(ComponentUI element, int index) {
		// The index follows ViewGroup.addView: 0 inserts at the front, and an index past the child
		// count throws.
		this._binding.linearLayout.addView(element.getRoot(), index);
	}

	@Override
	public void removeElementAtPosition(int index) {
		// The index must refer to an existing child; getChildCount gives the bound.
		this._binding.linearLayout.removeViewAt(index);
	}


	@Inject
	@NonNull
	private Context _context;

	private LinearLayoutUiBinding _binding;
}
