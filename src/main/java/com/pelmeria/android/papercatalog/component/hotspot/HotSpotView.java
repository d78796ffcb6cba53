/*
 * Draws an overlay in a resource color over one page's hotspot rectangles and reports taps that
 * land in a hotspot. Rectangles are in page units, so drawing scales them by view size over page
 * size, and tap points are scaled back the other way before hit testing. A tap reaches the
 * listener on the up event that follows a consumed down event.
 */
package com.pelmeria.android.papercatalog.component.hotspot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.papercatalog.component.model.Size;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.ifxshop.R;

public class HotSpotView extends View {
	private static final boolean LOG_DEBUG = false;

	private Paint _paint;
	private Hotspot[] _hotspots;
	private Size _pageSize;
	private OnHotspotClickedListener _onHotspotClickedListener;

	public HotSpotView(Context context, Hotspot[] hotspots, Size pageSize) {
		super(context);
		_paint = new Paint();
		_paint.setColor(context.getResources().getColor(R.color.hotspot_overlay));
		_hotspots = hotspots;
		_pageSize = pageSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		switch (event.getAction()) {
		// Claiming the down event is needed for the platform to send the matching up event to this
		// view.
		case MotionEvent.ACTION_DOWN:
			consumed = true;
			break;

		case MotionEvent.ACTION_UP:
			consumed = onClickInternal((int) event.getX(), (int) event.getY());
			break;
		}

		return consumed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// For example, a 1000-unit page in a 500-pixel view gives 0.5, so a left edge of 200 is
		// drawn at 100.
		float scaleX = (float) getWidth() / _pageSize.getWidth();
		float scaleY = (float) getHeight() / _pageSize.getHeight();

		if (_hotspots != null && _hotspots.length > 0) {
			Rect currentRect = _hotspots[0].getRect();
			// Overlapping neighbours of equal width merge into one taller block by taking the next
			// bottom edge; any other hotspot draws the current block and starts a new one.
			for (int i = 1; i < _hotspots.length; i++) {
				Rect nextRect = _hotspots[i].getRect();
				if (Rect.intersects(currentRect, nextRect) && currentRect.width() == nextRect.width()) {
					currentRect.set(currentRect.left, currentRect.top, currentRect.right, nextRect.bottom);
				} else {
					drawRect(canvas, currentRect, scaleX, scaleY);
					currentRect = new Rect(nextRect);
				}
			}
			if (!currentRect.isEmpty()) {
				drawRect(canvas, currentRect, scaleX, scaleY);
			}
		}
	}

	public void setOnHotspotClickedListener(OnHotspotClickedListener onHotspotClickedListener) {
		_onHotspotClickedListener = onHotspotClickedListener;
	}

	private void drawRect(Canvas canvas, Rect rect, float scaleX, float scaleY) {
		canvas.drawRect(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY, _paint);
	}

	private boolean onClickInternal(int x, int y) {
		boolean handled = false;

		int pageX = (int) (_pageSize.getWidth() * x / (float) getWidth());
		int pageY = (int) (_pageSize.getHeight() * y / (float) getHeight());

		if (_hotspots == null) {
			return handled;
		}
		// The first containing hotspot in array order wins, and the listener gets view
		// coordinates, not page coordinates.
		for (Hotspot hotspot : _hotspots) {
			Rect anchorRect = hotspot.getRect();
			if (anchorRect.contains(pageX, pageY)) {
				if (_onHotspotClickedListener != null) {
					_onHotspotClickedListener.onHotspotClicked(x, y, hotspot);
				}
				handled = true;
				break;
			}
		}

		return handled;
	}

}
