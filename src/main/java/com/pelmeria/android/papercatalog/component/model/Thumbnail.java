/*
 * Loads one page's thumbnail from the book archive once, on a background AsyncTask, and hands the
 * bitmap to every observer that asked for it. loadImage registers the observer, then either
 * answers at once from the cached bitmap or starts a task unless one is already running. The
 * task's result comes back through setImage, which stores it, clears the task and notifies all
 * observers. cancel stops a running load, so a later loadImage starts a fresh one.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pelmeria.android.ifxcore.model.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Thumbnail {
	private Book _book;
	private int _pageIndex;
	private Bitmap _image;
	private LoadBitmapTask _loadBitmapTask;
	private Observable<ThumbnailObserver> _observable;

	public Thumbnail(int pageIndex, Book book) {
		_pageIndex = pageIndex;
		_book = book;
		_observable = new Observable<ThumbnailObserver>(new Observable.Notifier<ThumbnailObserver>() {
			// Ignores the event code and message and always passes the current bitmap.
			public void notifyObserver(ThumbnailObserver observer, int what, Object message) {
				observer.onThumbnailLoaded(_image);
			}
		});

	}

	public synchronized void cancel() {
		if (_loadBitmapTask != null) {
			_loadBitmapTask.cancel(true);
			_loadBitmapTask = null;
		}
	}

	public synchronized void loadImage(ThumbnailObserver observer) {
		_observable.addObserver(observer);

		if (_image != null) {
			observer.onThumbnailLoaded(_image);
		} else if (_loadBitmapTask == null) {
			_loadBitmapTask = new LoadBitmapTask(_pageIndex);
			_loadBitmapTask.execute(_book.getZipFile());
		}
	}

	public void setImage(Bitmap image) {
		synchronized (this) {
			_image = image;
			_loadBitmapTask = null;
		}

		// A failed decode leaves the image null and notifies no one; because the task was cleared,
		// the next loadImage tries again.
		if (_image != null) {
			_observable.notifyObservers();
		}
	}

	private class LoadBitmapTask extends AsyncTask<ZipFile, Void, Bitmap> {
		private String _entryPath;
		private BitmapFactory.Options _options;

		private LoadBitmapTask(int pageIndex) {
			// Locale.ROOT keeps the page number in ASCII digits whatever the device locale.
			_entryPath = String.format(Locale.ROOT, "papercatalog/thumb/%d.jpg", pageIndex);
		}

		@Override
		@SuppressLint("NewApi")
		protected Bitmap doInBackground(ZipFile... zipFiles) {
			Bitmap image = null;
			ZipFile zipFile = zipFiles[0];
			ZipEntry zipEntry = zipFile.getEntry(_entryPath);
			if (zipEntry == null) {
				Log.e("IFXShop", "zip entry not found: " + _entryPath);
			} else {
				try {
					InputStream in = zipFile.getInputStream(zipEntry);
					_options = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel instead of four, giving up alpha.
					_options.inPreferredConfig = Bitmap.Config.RGB_565;
					image = BitmapFactory.decodeStream(in, null, _options);
					in.close();
				} catch (IOException e) {
					Log.w("IFXShop",
							"Error while reading thumbnail of page " + _pageIndex + " in file " + zipFile.getName() + ": "
									+ e.getMessage(), e);
				}
			}

			return image;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A task that was cancelled after it finished its work must not store its bitmap.
			if (!isCancelled()) {
				setImage(bitmap);
			}
			super.onPostExecute(bitmap);
		}
	}

	public interface ThumbnailObserver {
		void onThumbnailLoaded(Bitmap image);
	}
}
