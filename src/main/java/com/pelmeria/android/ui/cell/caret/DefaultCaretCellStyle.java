/*
 * Default caret cell style that the component factory creates under the commerce path. assemble
 * makes it a full-width row with a ripple background, side padding and a visible caret.
 */
package com.pelmeria.android.ui.cell.caret;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CaretCellStyle.class)
public class DefaultCaretCellStyle extends StyleBase implements CaretCellStyle {

	private int _caretVisibility;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		// The defaults are set after super.assemble so they replace whatever the base style set,
		// and any caller that changes them must do so after assembly.
		super.assemble(componentFactory, assemblyContext);
		_width = ViewGroup.LayoutParams.MATCH_PARENT;
		_height = 48;
		setBackgroundResourceId(StyleUtil.getRippleResourceId());
		_paddingLeft = 20;
		_paddingRight = 20;
		_caretVisibility = View.VISIBLE;
	}

	@Override
	public void setCaretVisibility(int visibility) {
		_caretVisibility = visibility;
	}

	@Override
	public int getCaretVisibility() {
		return _caretVisibility;
	}

}
