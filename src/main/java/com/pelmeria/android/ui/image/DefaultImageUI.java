/*
 * Image component backed by the ImageUiBinding layout. assemble inflates the layout with the
 * injected context, then creates a default ImageStyle from the factory and binds it. The three
 * image setters all write to the same image view, so the last call wins, and each one needs
 * assemble to have run first.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.ImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageUI.class)
public class DefaultImageUI implements ImageUI, ComponentAssembly {

	@Inject
	@NonNull
	private Context _context;

	private ImageUiBinding _binding;

	@Override
	public void setImageResourceId(int resourceId) {
		_binding.image.setImageResource(resourceId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		_binding.image.setImageDrawable(drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		_binding.image.setImageBitmap(bitmap);
	}

	@Override
	public View getRoot() {
		return _binding.getRoot();
	}

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		_binding = ImageUiBinding.inflate(layoutInflater);
		ImageStyle style = componentFactory.create(ImageStyle.class);

		applyStyle(style);
	}

	@Override
	public void applyStyle(ImageStyle style) {
		_binding.setStyle(style);
		// invalidateAll makes every binding expression be evaluated again, so a style object that
		// was changed in place is picked up as well as a new one.
		_binding.invalidateAll();
	}
}
