/*
 * Caret cell view built from the CaretCellUiBinding layout. assemble inflates that layout with the
 * injected context and binds a CaretCellStyle from the factory; after that, content can be
 * inserted and the caret shown or hidden. Every other method goes through _binding, so each one
 * must run after assemble.
 */
package com.pelmeria.android.ui.cell.caret;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.CaretCellUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = CaretCellUI.class)
public class DefaultCaretCellUI implements CaretCellUI, ComponentAssembly {

	@Inject
	@NonNull
	private Context _context;

	private CaretCellUiBinding _binding;

	@Override
	public View getRoot() {
		return _binding.getRoot();
	}

	@Override
	public void setContent(ComponentUI content) {
		// Inserting at index 0 puts the new view ahead of the container's existing children, so a
		// second call places its view before the first.
		_binding.container.addView(content.getRoot(), 0);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A disabled cell hides the caret with GONE, which also frees its layout space, rather
		// than with INVISIBLE.
		int caretVisibility = enabled ? View.VISIBLE : View.GONE;
		_binding.caret.setVisibility(caretVisibility);
	}


	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		_binding = CaretCellUiBinding.inflate(layoutInflater);

		CaretCellStyle style = factory.create(CaretCellStyle.class, _context);
		applyStyle(style);
	}

	@Override
	public void applyStyle(CaretCellStyle style) {
		_binding.setStyle(style);
	}

}
