/*
 * Shows one or more images as swipeable pages in a ViewFlow, with a circle indicator, sized to the
 * app's article image size. The intent supplies either image ids, which are loaded through
 * Image.load, or file paths, which are decoded by LoadResizeBitmapTask; if both are given, the ids
 * are used. Each page is an ImageViewHolder that shows a spinner until its load calls back into
 * onImageUpdated or setImage. An optional zoom scale limits the size of the requested bitmaps.
 * Touching outside the window closes the activity, and resume and pause are reported to the App.
 */
package com.pelmeria.android.component.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.util.task.ImageSetter;
import com.pelmeria.android.util.task.LoadResizeBitmapTask;
import com.pelmeria.ifxshop.R;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.FlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ImageActivity extends Activity {
    // --------------------------------------------------------------------------------------------
    //
    // Members
    //
    // --------------------------------------------------------------------------------------------
    public static final String EXTRA_IMAGE_IDS = "imageIds";
    /**
     * Paths are the fallback source; they are used only when EXTRA_IMAGE_IDS is absent.
     */
    public static final String EXTRA_IMAGE_PATHS = "imagePaths";
    /**
     * Multiplier applied to the article image size when requesting bitmaps; -1, the default when
     * the extra is missing, means no size bound.
     */
    public static final String EXTRA_MAX_ZOOM_SCALE = "maxZoomScale";
    /**
     * Page shown first, passed straight to ViewFlow.setAdapter; it is -1 when the extra is
     * missing.
     */
    public static final String EXTRA_SELECTED_IMG_POS = "selectedImagePosition";
    private static final boolean LOG_DEBUG = false;
    private View _view;
    private ViewFlow _viewFlow;
    /**
     * Read by every ImageViewHolder in getImageSize, so it must be set before any adapter is
     * attached.
     */
    private int _maxZoomScale;

    // --------------------------------------------------------------------------------------------
    //
    // Lifecycle
    //
    // --------------------------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ViewFlow gets the new configuration as well, so it can adapt its pages to the
        // change.
        _viewFlow.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Close dialog if touch event is outside the window bounds
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            // Only ACTION_DOWN is tested, so a drag that starts inside and leaves the window does
            // not close it.
            finish();
        }
        // Every touch that reaches the activity is consumed, whether or not it closed the
        // activity.
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extract image ids and image paths
        int[] imageIds = null;
        String[] imagePaths = null;
        int defaultImgPosition;

        // The same article size is used for the flow's page size below and again as each page's
        // minimum size in ImageViewHolder.
        final ImageSize imageSize = getApp().getImageSizeManager().getArticleImageSize(this);

        imageIds = getIntent().getIntArrayExtra(EXTRA_IMAGE_IDS);
        imagePaths = getIntent().getStringArrayExtra(EXTRA_IMAGE_PATHS);
        _maxZoomScale = getIntent().getIntExtra(EXTRA_MAX_ZOOM_SCALE, -1);

        // Get default image position to show the right image at launch
        defaultImgPosition = getIntent().getIntExtra(EXTRA_SELECTED_IMG_POS, -1);

        // Init with layout
        _view = LayoutInflater.from(this).inflate(R.layout.image_dialog, null);

        // Init view flow
        _viewFlow = (ViewFlow) _view.findViewById(R.id.viewflow);
        // Fixes each page to the article image size, independent of the bitmap's own size.
        _viewFlow.setLayoutParams(new FrameLayout.LayoutParams(imageSize.width, imageSize.height));


        // Instantiate the flow view indicator
        final FlowIndicator viewIndic = (FlowIndicator) _view.findViewById(R.id.viewflowindic);

        // Set the indicator's fade out time
        ((CircleFlowIndicator) viewIndic).setFadeOutTime(1000);

        // Stays null when neither array extra is present; the flow then gets no adapter, but the
        // indicator is still attached.
        ListAdapter adapter = null;

        // Set the resource that will be used for each view of the view flow: an image
        if (imageIds != null) {
            // Checked first, so ids take priority when both extras are present.
            adapter = new ImageAdapter(this, imageIds);
        } else if (imagePaths != null) {
            adapter = new ImagePathAdapter(this, imagePaths);
        }

        if (adapter != null) {
            _viewFlow.setAdapter(adapter, defaultImgPosition);
        }
        // Attached after the adapter, so the indicator follows the flow's pages.
        _viewFlow.setFlowIndicator(viewIndic);

        setContentView(_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStart in onResume, so the App sees a stop for every start.
        getApp().onActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApp().onActivityStart(this);
    }


    protected App getApp() {
        return (App) getApplication();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Private methods
    //
    // --------------------------------------------------------------------------------------------
    private boolean isOutOfBounds(MotionEvent event) {
        // Touch coordinates are relative to the window, so a negative value or one past the decor
        // view's size lies outside it. The slop widens the edge: with slop 16 and width 600, x =
        // 610 still counts as inside and x = 620 is outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * One page per image id; getItem returns the id and getItemId returns the position.
     */
    private class ImageAdapter extends BaseAdapter {
        private Context _context;
        private int[] _imageIds;

        public ImageAdapter(final Context context, final int[] imageIds) {
            _context = context;
            _imageIds = imageIds;
        }

        @Override
        public int getCount() {
            return _imageIds.length;
        }

        @Override
        public Object getItem(final int position) {
            return _imageIds[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view;
            final ImageViewHolder viewHolder;

            // A new view gets a new holder, which stores itself as the view's tag; a recycled view
            // gives back its holder through that tag.
            if (convertView == null) {
                viewHolder = new ImageViewHolder(_context);
                view = viewHolder.getView();
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
                view = convertView;
            }

            // Each bind, whether the view is new or recycled, starts a fresh load for this
            // position and shows the spinner again.
            viewHolder.setImageId(_imageIds[position]);

            return view;
        }
    }

    /**
     * Works like ImageAdapter, but each page loads from a file path instead of an image id.
     */
    private class ImagePathAdapter extends BaseAdapter {
        private String[] _imagePaths;
        private Context _context;

        public ImagePathAdapter(final Context context, final String[] imagePaths) {
            _context = context;
            _imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return _imagePaths.length;
        }

        @Override
        public Object getItem(final int position) {
            return _imagePaths[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View view;
            final ImageViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ImageViewHolder(_context);
                view = viewHolder.getView();
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
                view = convertView;
            }

            viewHolder.setImagePath(_imagePaths[position]);

            return view;
        }
    }

    /**
     * Owns one page view and receives both kinds of load result: ImageObserver for id loads and
     * ImageSetter for path loads. Each callback swaps the spinner for the image.
     */
    private class ImageViewHolder implements ImageObserver, ImageSetter {
        protected Context _context;
        protected ImageView _imageView;
        protected View _loadingSpinner;
        protected View _view;

        public ImageViewHolder(final Context context) {
            _context = context;

            _view = LayoutInflater.from(context).inflate(R.layout.image_view_article_detail, null);

            // Sets the minimum page size to the article image size, matching the flow's page size
            // set in onCreate.
            ImageSize imageSize = getApp().getImageSizeManager().getArticleImageSize(ImageActivity.this);

            _view.setMinimumWidth(imageSize.width);
            _view.setMinimumHeight(imageSize.height);
            _imageView = (ImageView) _view.findViewById(R.id.image);
            _loadingSpinner = _view.findViewById(R.id.progress_spinner);

            // The adapters rely on this tag to get the holder back from a recycled convertView.
            _view.setTag(this);

        }

        @Override
        public void onImageUpdated(final Image image) {
            // A null result leaves whatever bitmap the view held before, but still hides the
            // spinner.
            if (image != null) {
                _imageView.setImageBitmap(image.getBitmap());
            }
            disableSpinner();
        }

        @Override
        public void setImage(final Bitmap image) {
            _imageView.setImageBitmap(image);
            // Only path-loaded images get CENTER_INSIDE; id-loaded images keep the layout's scale
            // type.
            _imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            disableSpinner();
        }

        public ImageSize getImageSize() {
            ImageSize imageSize;
            // With a scale, each article-size dimension is multiplied by it, so a scale of 2 turns
            // 300 and 200 into 600 and 400. Without one (-1), both bounds are Integer.MAX_VALUE,
            // which means no limit.
            if (_maxZoomScale != -1) {
                ImageSize val = getApp().getImageSizeManager().getArticleImageSize(_context);
                imageSize = new ImageSize(val.height * _maxZoomScale, val.width * _maxZoomScale);
            } else {
                imageSize = new ImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
            return imageSize;
        }

        public View getView() {
            return _view;
        }

        // Public Methods
        public void setImageId(final int imageId) {
            ImageSize imageSize = getImageSize();
            // The holder itself is the observer, so the result arrives in onImageUpdated.
            Image.load(imageId, imageSize, this);
            enableSpinner();
        }

        public void setImagePath(final String imagePath) {
            ImageSize imageSize = getImageSize();
            LoadResizeBitmapTask task = new LoadResizeBitmapTask(this, imagePath, _context);
            // The width and height bounds are passed as task parameters, and the result arrives in
            // setImage.
            task.execute(imageSize.width, imageSize.height);
            enableSpinner();
        }


        // Private methods
        private void enableSpinner() {
            // Spinner and image always swap visibility, so only one of them is shown at a time.
            _loadingSpinner.setVisibility(View.VISIBLE);
            _imageView.setVisibility(View.GONE);
        }

        private void disableSpinner() {
            _loadingSpinner.setVisibility(View.GONE);
            _imageView.setVisibility(View.VISIBLE);
        }
    }
}
