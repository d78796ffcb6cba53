/*
 * Decodes an image file in the background and scales it to fit a width and height box. The result
 * goes to an ImageSetter that, like the context, is held only weakly, so the task keeps neither
 * alive.
 */
package com.pelmeria.android.util.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class LoadResizeBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
	private final WeakReference<Context> _context;
	private final String _path;
	private final WeakReference<ImageSetter> _imageSetter;

	public LoadResizeBitmapTask(ImageSetter finalSetter, String path,
			Context context) {
		_path = path;
		_imageSetter = new WeakReference<ImageSetter>(finalSetter);
		_context = new WeakReference<Context>(context);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		Bitmap background = null;
		// execute must be given the width and then the height.
		int width = params[0];
		int height = params[1];
		Context ctx = _context.get();
		if (ctx != null) {
			Bitmap initBm = BitmapFactory.decodeFile(_path);
			if (initBm != null) {
				float scaling1 = ((float) height / initBm.getHeight());
				float scaling2 = ((float) width / initBm.getWidth());
				// The smaller ratio keeps the aspect ratio and fits both sides: a 2000x1000 image
				// in a 500x500 box scales by 0.25 to 500x250.
				float scaling = Math.min(scaling1, scaling2);
				background = Bitmap.createScaledBitmap(initBm,
						(int) (initBm.getWidth() * scaling),
						(int) (initBm.getHeight() * scaling), false);

			}

		}
		return background;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			ImageSetter setter = _imageSetter.get();
			if (setter != null) {
				setter.setImage(result);
			}
		}
	}
}
