/*
 * Shared machinery for the icon and image controllers. It owns one ImageUI and shows a placeholder
 * drawable until a bitmap arrives. Each resource change or size change becomes a background
 * LoadTask that reads the view's size and asks the owning BitmapLoader to fetch the resource at
 * that size. The owner answers through showImage, whose ShowTask pulls the bitmap off the UI
 * thread and sets it on the ImageUI in onPostExecute. Width and height start at 0, so the first
 * layout with a real size always triggers a load.
 */
package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.lang.ref.WeakReference;

/**
 * A class to capsule the generic functionality of the commercial controllers.
 */
class ImageControllerInternal implements View.OnLayoutChangeListener {

    private static final int DEFAULT_PLACEHOLDER = R.drawable.placeholder;

    private final ImageUI _imageUI;
    private OnBitmapLoadedListener _onBitmapLoadedListener;
    private BitmapLoader _callback;
    private int _width, _height;
    private int _resourceId;
    private int _placeholderId;
    /**
     * Guarded by the ImageUI lock. It is set when the first bitmap is shown and no path here
     * clears it, so after that the placeholder is not shown again and a new resource keeps the old
     * bitmap visible until its own bitmap arrives.
     */
    private boolean _isImageDisplayed = false;
    private ShowTask _showTask;

    ImageControllerInternal(@NonNull ComponentFactory componentFactory, @NonNull BitmapLoader callback) {

        _onBitmapLoadedListener = new OnBitmapLoadedListener();
        _callback = callback;
        _imageUI = componentFactory.create(ImageUI.class);

        setPlaceholderId(DEFAULT_PLACEHOLDER);

        // Layout changes are the only retry for a load skipped at size zero; without this
        // listener, a resource set before the view was measured would never load.
        _imageUI.getRoot().addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {

        int newWidth = v.getMeasuredWidth();
        int newHeight = v.getMeasuredHeight();
        // Only a real change in measured size starts a load, so repeated layout passes at the same
        // size do not spawn duplicate requests.
        if (_width != newWidth || _height != newHeight) {
            _width = newWidth;
            _height = newHeight;
            updateChanges();
        }
    }

    ComponentUI getComponent() {
        return _imageUI;
    }

    void setPlaceholderId(int placeholder) {
        if (_placeholderId != placeholder) {
            _placeholderId = placeholder;
            showPlaceholderIfNecessary();
        }
    }

    void setResourceId(int resourceId) {
        _resourceId = resourceId;
        showPlaceholderIfNecessary();
        updateChanges();
    }

    void showImage(BitmapProvider bitmapProvider) {
        if (_showTask != null) {
            // cancel(false) lets a running getBitmap finish, but a cancelled AsyncTask skips
            // onPostExecute, so once this cancel has happened the older bitmap cannot overwrite a
            // newer one.
            _showTask.cancel(false);
        }
        ShowTask showTask = new ShowTask(_onBitmapLoadedListener);
        _showTask = showTask;
        showTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmapProvider);
    }

    void applyStyle(ImageStyle style) {
        _imageUI.applyStyle(style);
    }

    private void showPlaceholderIfNecessary() {
        synchronized (_imageUI) {
            if (!_isImageDisplayed) {
                _imageUI.setImageResourceId(_placeholderId);
                _isImageDisplayed = false;
            }
        }
    }

    private void updateChanges() {
        // ignore invalid values and wait until valid values come
        if (_resourceId != 0) {
            // The task holds the view only weakly, so a queued load does not keep a discarded view
            // alive, and it reads the view's size when it runs rather than now.
            LoadTask loadTask = new LoadTask(_imageUI.getRoot(), _callback, _resourceId);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    interface BitmapLoader {
        void loadResource(int resourceId, ImageSize imageSize);
    }

    private class OnBitmapLoadedListener {

        void onBitmapLoaded(Bitmap bitmap) {
            synchronized (_imageUI) {
                _isImageDisplayed = true;
                _imageUI.setImageBitmap(bitmap);
            }
        }
    }

    private static class LoadTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<View> _root;
        private BitmapLoader _callback;
        private int _width = 0;
        private int _height = 0;
        private int _maxWidth = Integer.MAX_VALUE;
        private int _maxHeight = Integer.MAX_VALUE;
        private int _resourceId;

        LoadTask(View image, BitmapLoader callback, int resourceId) {
            _root = new WeakReference<>(image);
            _callback = callback;
            _resourceId = resourceId;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            calculateSize();
            // A zero or negative dimension, as before the first measure, skips the request; the
            // next onLayoutChange with a real size retries.
            if (_width > 0 && _height > 0) {
                _callback.loadResource(_resourceId, new ImageSize(_width, _height));
            }
            return null;
        }

        private void calculateSize() {
            View root = _root.get();
            if (root != null) {
                getMeasuredValues(root);
                getMaxValues(root);
                calculateEffectiveSize(root);
            }
        }

        private void getMeasuredValues(View root) {
            _width = root.getMeasuredWidth();
            _height = root.getMeasuredHeight();
        }

        /**
         * Views other than ImageView keep the Integer.MAX_VALUE limits, meaning no cap.
         */
        private void getMaxValues(View root) {
            if (root instanceof ImageView) {
                ImageView image = (ImageView)root;
                _maxWidth = image.getMaxWidth();
                _maxHeight = image.getMaxHeight();
            }
        }

        private void calculateEffectiveSize(View root) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (layoutParams != null) {
                _width = calculateEffectiveSizeOfDimension(layoutParams.width, _width, _maxWidth);
                _height = calculateEffectiveSizeOfDimension(layoutParams.height, _height, _maxHeight);
            }
        }

        /**
         * WRAP_CONTENT asks for the largest allowed size instead of the measured one. Example:
         * WRAP_CONTENT with measured 120 and max 300 gives 300; MATCH_PARENT with measured 120 and
         * no cap gives 120; WRAP_CONTENT with no cap gives Integer.MAX_VALUE.
         */
        private int calculateEffectiveSizeOfDimension(int layoutSize, int measuredSize, int maxSize) {

            int result = measuredSize;
            if (layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                result = Integer.MAX_VALUE;
            }

            if (result > maxSize) {
                result = maxSize;
            }
            return result;
        }
    }

    private static class ShowTask extends AsyncTask<BitmapProvider, Void, Bitmap> {

        private OnBitmapLoadedListener _listener;

        ShowTask(@NonNull OnBitmapLoadedListener listener) {
            _listener = listener;
        }

        @Override
        protected Bitmap doInBackground(BitmapProvider... bitmapProviders) {
            return bitmapProviders[0].getBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, so the bitmap is set on the view there.
            _listener.onBitmapLoaded(bitmap);
        }
    }
}
