/*
 * Shows catalog pages in a pager and keeps the reader on the same content when the screen turns,
 * since the adapter lays pages out differently per orientation. The page-selected listener records
 * each position in OrientationAwarePageIndex together with the orientation it was chosen in.
 * onConfigurationChanged switches the adapter to the new orientation and asks the index for the
 * matching position, and the _rotating flag brackets that switch so its own page moves are not
 * recorded. Taps near the left or right edge turn pages, and other taps fall through to the normal
 * click.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelmeria.pdf.ui.PdfBookView;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogView extends PdfBookView {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Last orientation applied to the adapter, compared against the display on each configuration
	 * change.
	 */
	private int _orientation;

	private OrientationAwarePageIndex _pageIndex;

	/**
	 * True only while onConfigurationChanged moves the pager, so the listener in the constructor
	 * skips those moves and the index saved for the old layout is kept.
	 */
	private boolean _rotating;

	public PaperCatalogView(Context context) {
		super(context);
		_orientation = DisplayUtil.getDisplayOrientation(getContext());
		_pageIndex = new OrientationAwarePageIndex(context);
		_pageIndex.setPageIndex(0, _orientation);

		addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (!_rotating) {
					int orientation = DisplayUtil
							.getDisplayOrientation(getContext());
					_pageIndex.setPageIndex(position, orientation);
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int orientation = DisplayUtil.getDisplayOrientation(getContext());
		// Only a change the helper reports as different triggers the adapter switch, so a change
		// it treats as equal leaves the pager untouched.
		if (!DisplayUtil.orientationsEqualIgnoreReverse(_orientation,
				orientation)) {
			_orientation = orientation;
			_rotating = true;

			// The cast cannot fail because setAdapter rejects every other adapter type.
			PaperCatalogPageAdapter adapter = (PaperCatalogPageAdapter) getAdapter();
			adapter.setOrientation(orientation);

			int index = _pageIndex.getPageIndex(orientation);
			// Jumps without smooth scrolling, so no intermediate pages are selected on the way.
			setCurrentItem(index, false);

			_rotating = false;
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// A null adapter also fails this check and throws.
		if (!(adapter instanceof PaperCatalogPageAdapter)) {
			throw new IllegalArgumentException("Unsupported adapter: "
					+ adapter);
		}

		super.setAdapter(adapter);
		((PaperCatalogPageAdapter) adapter).setOrientation(_orientation);
	}

	/**
	 * Override performClick to provide page turning of left/right taps
	 */
	@Override
	protected void performClick(MotionEvent event) {
		int x = (int) event.getX();

		int pageWidth;
		// If the current page view is missing or is not a ViewGroup, the exception falls back to
		// the full view width, which leaves the edge zone equal to the margin alone.
		try {
			View pageView = ((ViewGroup) getCurrentView()).getChildAt(0);
			pageWidth = pageView.getWidth();
		} catch (Exception e) {
			Log.w("IFXShop", e.getMessage(), e);
			pageWidth = getWidth();
		}

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);

		// The margin starts at one inch in horizontal pixels, is capped at a fifth of the screen
		// width and is never below 100 px; e.g. xdpi 320 on a 1080 px screen gives min(320, 216) =
		// 216.
		int tapMargin = (int) dm.xdpi;
		tapMargin = Math.max(Math.min(tapMargin, dm.widthPixels / 5), 100);

		// The edge zone is the empty gutter beside the page plus the margin: a 1080 px view
		// showing an 800 px page with a 216 px margin gives 140 + 216 = 356.
		int turnAreaWidth = ((getWidth() - pageWidth) / 2 + tapMargin);

		int currentItem = getCurrentItem();
		if (x < getLeft() + turnAreaWidth && currentItem > 0) {
			// Left
			setCurrentItem(currentItem - 1);
		} else if (x > getRight() - turnAreaWidth
				&& currentItem < getAdapter().getCount() - 1) {
			// Right
			setCurrentItem(currentItem + 1);
		} else {
			// Middle taps, and edge taps at the first or last item, run the normal click, which
			// reaches any OnClickListener set on this view.
			performClick();
		}

	}

	/**
	 * Treats index as a single-page index by storing it under portrait, then converts it for the
	 * current orientation before moving without animation.
	 */
	public void setPageIndex(int index) {
		int orientation = DisplayUtil.getDisplayOrientation(getContext());
		_pageIndex.setPageIndex(index, Configuration.ORIENTATION_PORTRAIT);

		int position = _pageIndex.getPageIndex(orientation);
		setCurrentItem(position, false);
	}

	private View getCurrentView() {
		int currentItem = getCurrentItem();
		return findViewWithTag("position" + currentItem);
	}

	/** Deals with keeping track of the current index across screen rotations. */
	private static class OrientationAwarePageIndex {

		/**
		 * Marks a layout whose index is not known; the getters return it when neither index is
		 * known.
		 */
		private static final int UNKNOWN_INDEX = -1;

		private int _doublePageIndex = UNKNOWN_INDEX;

		private int _singlePageIndex = UNKNOWN_INDEX;

		private Context _context;

		public OrientationAwarePageIndex(Context context) {
			_context = context;
		}

		/**
		 * Picks the single-page or double-page index from the current context through
		 * isOrientationTall.
		 */
		public int getPageIndex(int orientation) {
			return DisplayUtil.isOrientationTall(_context) ? getSinglePageIndex()
					: getDoublePageIndex();
		}

		/**
		 * Tall orientations store a single-page index and drop the double one. Wide ones store the
		 * double index and keep the single index only if it lies on that spread: position 2 maps
		 * to pages 3 and 4, so a single index of 3 or 4 survives and any other becomes unknown.
		 */
		public void setPageIndex(int position, int orientation) {
			if (DisplayUtil.isOrientationTall(orientation)) {
				_singlePageIndex = position;
				_doublePageIndex = UNKNOWN_INDEX;
			} else {
				_doublePageIndex = position;

				if (_singlePageIndex != UNKNOWN_INDEX) {
					int leftIndex = doubleToSingleIndex(position);
					int rightIndex = leftIndex + 1;
					if (_singlePageIndex != leftIndex
							&& _singlePageIndex != rightIndex) {
						_singlePageIndex = UNKNOWN_INDEX;
					}
				}
			}
		}

		private int doubleToSingleIndex(int doublePageIndex) {
			// Left page of a spread: spread 0 is page 0 alone (max of -1 and 0), and spread 2
			// starts at page 3.
			return Math.max(doublePageIndex * 2 - 1, 0);
		}

		private int getDoublePageIndex() {
			if (_doublePageIndex != UNKNOWN_INDEX) {
				return _doublePageIndex;
			} else if (_singlePageIndex != UNKNOWN_INDEX) {
				return singleToDoubleIndex(_singlePageIndex);
			} else {
				return UNKNOWN_INDEX;
			}
		}

		private int getSinglePageIndex() {
			if (_singlePageIndex != UNKNOWN_INDEX) {
				return _singlePageIndex;
			} else if (_doublePageIndex != UNKNOWN_INDEX) {
				return doubleToSingleIndex(_doublePageIndex);
			} else {
				return UNKNOWN_INDEX;
			}
		}

		private int singleToDoubleIndex(int singlePageIndex) {
			// Inverse mapping: pages 3 and 4 both give spread 2, and page 0 gives spread 0.
			return (singlePageIndex + 1) / 2;
		}
	}
}
