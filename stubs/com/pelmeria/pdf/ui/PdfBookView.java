// Stand-in for the maker's PDF renderer (com.pelmeria.pdf.ui), which is not rebuilt: the pager
// that turns the pages of a book; a tap is handed to performClick(MotionEvent).
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PdfBookView extends ViewPager {

	private GestureDetector _tapDetector;

	public PdfBookView(Context context) {
		super(context);
		_tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent event) {
				performClick(event);
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		_tapDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Called for a tap on the book.
	 */
	protected void performClick(MotionEvent event) {
		performClick();
	}
}
