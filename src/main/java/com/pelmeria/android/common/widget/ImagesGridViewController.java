/*
 * Keeps a FlowLayout of square thumbnails in step with an ImageGridModel. The constructor
 * registers itself as the model's listener. Each add, remove or list change then rebuilds every
 * thumbnail from the model's paths through updateView. After each rebuild, a count listener, once
 * set, gets the model's size.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.common.lists.items.imageGrid.ImageChangedListener;
import com.pelmeria.android.common.lists.items.imageGrid.ImageGridModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;

/**
 * Shows the images of an ImageGridModel as thumbnails in rows, and tells its listener how many
 * there are whenever they change.
 */
public class ImagesGridViewController implements ImageChangedListener {

	/**
	 * Told the number of images after each change.
	 */
	public interface ImageCountListener {
		void onImageCountChanged(int count);
	}

	private static final float THUMBNAIL_SIZE_DP = 64.0F;

	private Context _context;
	private ImageGridModel _model;
	private FlowLayout _view;
	private ImageCountListener _imageCountListener;

	/**
	 * The thumbnails fire no events, so the event handler is not kept.
	 */
	public ImagesGridViewController(Context context, EventHandler eventHandler, ImageGridModel model) {
		_context = context;
		_model = model;
		_view = new FlowLayout(context);
		int spacing = DisplayUtil.dipToPixel(context, 4);
		_view.setHorizontalSpacing(spacing);
		_view.setVerticalSpacing(spacing);
		_model.setListener(this);
		updateView();
	}

	public View getView() {
		return _view;
	}

	@Override
	public void onImageAdded(ImageGridModel imageGrid, String path) {
		updateView();
	}

	@Override
	public void onImageListChanged(ImageGridModel imageGrid, ArrayList<String> paths) {
		updateView();
	}

	@Override
	public void onImageRemoved(ImageGridModel imageGrid, String path) {
		updateView();
	}

	public void setImageCountListener(ImageCountListener imageCountListener) {
		_imageCountListener = imageCountListener;
		// The new listener gets the current count at once, not only on the next change.
		imageCountListener.onImageCountChanged(_model.size());
	}

	private void updateView() {
		// Every thumbnail is dropped and decoded again, so each change costs one file decode per
		// image.
		_view.removeAllViews();
		// The 64 dp size in pixels, used both as each thumbnail's layout size and as the decode
		// target.
		int size = DisplayUtil.dipToPixel(_context, THUMBNAIL_SIZE_DP);
		ArrayList<String> paths = _model.getImagePaths();
		if (paths != null) {
			for (String path : paths) {
				ImageView imageView = new ImageView(_context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(decodeThumbnail(path, size));
				_view.addView(imageView, new FlowLayout.LayoutParams(size, size));
			}
		}
		if (_imageCountListener != null) {
			_imageCountListener.onImageCountChanged(_model.size());
		}
	}

	private static Bitmap decodeThumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass reads only the image's width and height, without loading its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while the image halved once more would still be at least size on
		// both sides. Example: 1000x800 and size 128: 2 gives 500x400, 4 gives 250x200, and 8
		// would give 125x100, below 128, so 4 is used.
		while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
