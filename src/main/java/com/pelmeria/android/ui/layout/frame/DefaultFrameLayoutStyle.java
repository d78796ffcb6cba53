/*
 * Default frame layout style that the component factory resolves for FrameLayoutStyle under the
 * "commerce" path; it adds no settings of its own.
 */
package com.pelmeria.android.ui.layout.frame;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FrameLayoutStyle.class)
public class DefaultFrameLayoutStyle extends StyleBase implements FrameLayoutStyle, ComponentAssembly
{

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		// Keeps the setup StyleBase does during assembly; dropping this call would skip it.
		super.assemble(componentFactory, assemblyContext);
	}
}
