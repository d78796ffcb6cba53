package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.component.common.ImageSize;

/**
 * An image view that shows an image resource of the shop, loaded in the size given.
 */
public class ImageResourceView extends ImageView implements ImageObserver {

	private Image.Observable _imageObservable;

	public ImageResourceView(Context context) {
		super(context);
	}

	public ImageResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts loading the image; it is shown once it is there. A former load is dropped.
	 */
	public void loadImage(int imageId, ImageSize size) {
		if (_imageObservable != null) {
			// Unregistered first, so an earlier, slower load cannot replace the newer image.
			_imageObservable.removeObserver(this);
		}
		_imageObservable = Image.load(imageId, size, this);
	}

	@Override
	public void onImageUpdated(Image image) {
		// Each update replaces the bitmap shown.
		setImageBitmap(image.getBitmap());
	}
}
