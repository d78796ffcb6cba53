/*
 * Wraps an inflated data-binding layout that holds a frame layout, so other component UIs can be
 * stacked inside it. Assembly inflates the binding from the injected context, then asks the
 * factory for a FrameLayoutStyle and pushes it into the binding. Every other method goes through
 * _binding, so assemble must run first.
 */
package com.pelmeria.android.ui.layout.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.FrameLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = FrameLayoutUI.class)
public class DefaultFrameLayoutUI implements FrameLayoutUI, ComponentAssembly
{

	private FrameLayoutUiBinding _binding;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		// _context must already be injected at this point, or the inflater has no context to build
		// from.
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		_binding = FrameLayoutUiBinding.inflate(layoutInflater);

		FrameLayoutStyle style = componentFactory.create(FrameLayoutStyle.class);
		applyStyle(style);
	}

	@Override
	public View getRoot()
	{
		return this._binding.getRoot();
	}

	@Override
	public void addChild(ComponentUI childComponent)
	{
		// Null children are ignored instead of being passed to the frame view.
		if (childComponent != null)
		{
			this._binding.frameLayout.addView(childComponent.getRoot());
		}
	}

	@Override
	public void removeChild(ComponentUI childComponent)
	{
		if (childComponent != null)
		{
			this._binding.frameLayout.removeView(childComponent.getRoot());
		}
	}

	@Override
	public void applyStyle(FrameLayoutStyle style)
	{
		this._binding.setStyle(style);
		// invalidateAll makes the binding re-evaluate its expressions against the new style.
		this._binding.invalidateAll();
	}

	@Inject
	@NonNull
	private Context _context;
}
