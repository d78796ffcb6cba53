/*
 * Holds gravity and orientation for linear layouts, resolved by the factory as LinearLayoutStyle.
 * Assembly runs the StyleBase setup, then defaults to no gravity and horizontal orientation.
 */
package com.pelmeria.android.ui.layout.linear;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LinearLayoutStyle.class)
public class DefaultLinearLayoutStyle extends StyleBase implements LinearLayoutStyle
{

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		super.assemble(componentFactory, assemblyContext);

		// The values are Android Gravity and LinearLayout constants, as these defaults show.
		_gravity = Gravity.NO_GRAVITY;
		_orientation = LinearLayout.HORIZONTAL;
	}

	@Override
	public int getOrientation()
	{
		return _orientation;
	}

	@Override
	public void setGravity(int gravity)
	{
		_gravity = gravity;
	}

	@Override
	public void setOrientation(int orientation)
	{
		_orientation = orientation;
	}

	@Override
	public int getGravity()
	{
		return _gravity;
	}

	private int _gravity;

	private int _orientation;
}
