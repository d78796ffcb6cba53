package com.pelmeria.android.common.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;
import com.pelmeria.utils.common.DisplayUtil;

/**
 *
 * This popup window may be shown relative to an anchor view using one of showAtLocation or showAsDropDown.
 * 
 * The popup is displayed as a layout to the left or right of the anchor view,
 * or alternatively above or below the anchor view.
 * 
 * Styleable attributes include:
 * 
 *     popupBackground - content view frame background
 *     popupArrowUp - drawable for the 'up' arrow drawn when display is above or below the anchor
 *     popupArrowDown - drawable for the 'down' arrow drawn when display is above or below the anchor
 *     popupArrowLeft - drawable for the 'left' arrow drawn when display is to the left or right of the anchor
 *     popupArrowRight - drawable for the 'right' arrow drawn when display is to the left or right of the anchor
 * 
 */
public class FramedPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener
{
	public static interface OnBackPressedListener
	{
		/**
		 * called when the back button is pressed on the activity this popup
		 * window is launched from.
		 * 
		 * This is used to provide an optional hook for capturing the back
		 * button.
		 * 
		 * @return true if the listener wants to consume the back operation,
		 *         else false to allow the default action (dismiss the popup
		 *         window) to process the event
		 */
		boolean onBackPressed();
	}

	public static final int	ABOVE_OR_BELOW				= 0;
	public static final int	LEFT_OR_RIGHT				= 1;

	@SuppressWarnings("unused")
	private static final boolean	LOG_DEBUG					= false;
	@SuppressWarnings("unused")
	private static final String		LOG_TAG						= FramedPopupWindow.class.getName();

	private static final int		ARROW_MARGIN_DP				= 20;
	private static final int		ARROW_SIZE_DP				= 11;

	private Drawable				_arrowDown;
	private Drawable				_arrowLeft;
	private Drawable				_arrowRight;
	private Drawable				_arrowUp;
	protected View					_anchor;
	private Rect					_anchorRect;
	private Drawable				_background;
	private boolean					_closeOnLayoutChange;

	protected Context				_context;
	protected FittingFrameLayout	_containerView;
	private int						_direction;
	private OnBackPressedListener	_onBackPressedListener;
	protected PopupLayout			_popupLayout;

	private boolean					_showArrow					= true;

	public FramedPopupWindow(Context context)
	{
		super(context);

		_context = context;

		setTouchable(true);

		setFocusable(true);

		// the overrides of setHeight/setWidth need the container view, which
		// does not exist yet
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		int[] attr = R.styleable.Popup;
		int defArr = R.attr.popupStyle;
		int defStyle = 0;
		TypedArray a = context.obtainStyledAttributes(null, attr, defArr, defStyle);

		_background = a.getDrawable(R.styleable.Popup_popupBackground);
		_arrowUp = a.getDrawable(R.styleable.Popup_popupArrowUp);
		_arrowDown = a.getDrawable(R.styleable.Popup_popupArrowDown);
		_arrowLeft = a.getDrawable(R.styleable.Popup_popupArrowLeft);
		_arrowRight = a.getDrawable(R.styleable.Popup_popupArrowRight);

		a.recycle();

		// the container view draws the popup background
		setBackgroundDrawable(null);
	}

	@Override
	public void dismiss()
	{
		// Detaches from layout callbacks before dismissing, so a later layout pass does not
		// reposition a closed popup.
		CompatibilityUtil.removeGlobalOnLayoutListener(getContentView().getViewTreeObserver(), this);

		super.dismiss();
	}

	@Override
	public void onGlobalLayout()
	{
		Rect newAnchorRect = getAnchorPosition();
		// The anchor rect recorded by the last positioning is compared with where the anchor is
		// now; showAsDropDown nulls it first, so an anchor that has not been positioned yet always
		// counts as moved.
		boolean anchorMoved = !newAnchorRect.equals(_anchorRect);
		if (anchorMoved && isCloseOnLayoutChange()) {
			dismiss();
		}
		else if (null != _anchor && null != _anchor.getParent()) {
			// only update while the anchor is attached to a parent
			Point xy = updatePosition();

			// The -1 width and height keep the current size; only the position changes.
			update(xy.x, xy.y, -1, -1, false);
		}
	}

	@Override
	public void setContentView(View contentView)
	{
		// The caller's view is wrapped in the popup layout, which holds the framed container and
		// the arrow.
		_popupLayout = (PopupLayout) LayoutInflater.from(_context).inflate(R.layout.popup, null);
		_popupLayout.setPopupWindow(this);

		_containerView = (FittingFrameLayout) _popupLayout.findViewById(R.id.container);
		CompatibilityUtil.setBackground(_containerView, _background);
		_containerView.addView(contentView);

		super.setContentView(_popupLayout);

		// Measures and positions once right away so the arrow and padding are set before the popup
		// is first shown.
		updatePosition();
	}

	@Override
	public void setHeight(int height)
	{
		// Requires setContentView to have run first; before that the container view is null.
		_containerView.setHeight(height);
	}

	@Override
	public void setWidth(int width)
	{
		_containerView.setWidth(width);
	}

	/**
	 * Shows this popup next to the anchor view, positioned after measuring
	 * the content to display
	 * 
	 * @param anchor the view on which to pin the popup window
	 */
	@Override
	public void showAsDropDown(View anchor)
	{
		_anchor = anchor;
		// Clears the previous anchor rect so the next layout pass compares against a freshly
		// computed one.
		_anchorRect = null;

		View contentView = getContentView();
		// Repositions the popup on every layout pass of its content until dismiss removes this
		// listener.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		Point xy = updatePosition();

		int xoffset = xy.x;
		int yoffset = xy.y;
		// Top-left gravity makes the offsets absolute screen coordinates instead of being relative
		// to the anchor.
		showAtLocation(anchor, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.TOP | Gravity.LEFT, xoffset, yoffset);
	}

	public OnBackPressedListener getOnBackPressedListener()
	{
		return _onBackPressedListener;
	}

	public boolean isCloseOnLayoutChange()
	{
		return _closeOnLayoutChange;
	}

	public boolean isShowArrow()
	{
		return _showArrow;
	}

	public void onBackPressed()
	{
		// Without a listener the back press always dismisses the popup.
		boolean skipDismiss = false;
		if (null != _onBackPressedListener) {
			skipDismiss = _onBackPressedListener.onBackPressed();
		}

		if (!skipDismiss) {
			dismiss();
		}
	}

	/**
	 * ABOVE_OR_BELOW selects vertical placement; any other value places the popup to the left or
	 * right.
	 */
	public void setArrowDirection(int direction)
	{
		_direction = direction;
	}

	public void setCloseOnLayoutChange(boolean closeOnLayoutChange)
	{
		_closeOnLayoutChange = closeOnLayoutChange;
	}

	/**
	 * Set the listener for onBackPressed. If set, this listener will be
	 * notified of the back event prior to the default handler.
	 * 
	 * @param onBackPressedListener listener
	 */
	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener)
	{
		_onBackPressedListener = onBackPressedListener;
	}

	public void setShowArrow(boolean showArrow)
	{
		_showArrow = showArrow;
	}

	/**
	 * Show the popup menu at the specified location.
	 * 
	 * @param parent a parent view to get the {@link android.view.View#getWindowToken()} token from
	 * @param x the popup's x location offset
	 * @param y the popup's y location offset
	 */
	public void showAtLocation(View parent, int x, int y)
	{
		// A zero-size rect at the given point; with no anchor set, updatePosition places the
		// popup relative to it.
		_anchor = null;
		_anchorRect = new Rect(x, y, x, y);

		View contentView = getContentView();
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		Point xy = updatePosition();

		int xoffset = xy.x;
		int yoffset = xy.y;

		showAtLocation(parent, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.TOP | Gravity.LEFT, xoffset, yoffset);
	}

	/**
	 * Gives the anchor's bounds in screen coordinates, or when there is no anchor the last
	 * recorded rect (empty if none).
	 */
	protected Rect getAnchorPosition()
	{
		Rect result;
		if (null != _anchor) {
			int[] locOnScreen = new int[2];
			_anchor.getLocationOnScreen(locOnScreen);

			int width = _anchor.getWidth();
			int height = _anchor.getHeight();

			result = new Rect(locOnScreen[0], locOnScreen[1], locOnScreen[0] + width, locOnScreen[1] + height);
		}
		else {
			result = null != _anchorRect ? new Rect(_anchorRect) : new Rect();
		}

		return result;
	}

	private Point updateAboveOrBelow(View contentView, int measuredWidth, int measuredHeight, int displayWidth, int displayHeight, Rect anchorPos)
	{
		// place popup so that it is horizontally centered on the anchor view

		int xMax = displayWidth - measuredWidth;
		int xRaw = anchorPos.centerX() - measuredWidth / 2;
		// Centres horizontally on the anchor but keeps the popup on screen: with a display 1080
		// wide and a popup 400 wide, an anchor centred at 1000 gives xRaw 800, which is clamped to
		// 680.
		int x = Math.min(xRaw, xMax);
		if (x < 0) {
			x = 0;
		}

		// Opens on whichever side of the anchor has more vertical space; a tie opens below.
		boolean above = anchorPos.top > displayHeight - anchorPos.bottom;
		int y = above ? Math.max(anchorPos.top - measuredHeight, 0) : anchorPos.bottom;

		ImageView arrowView = (ImageView) contentView.findViewById(R.id.popup_arrow);
		if (_showArrow) {
			// point the arrow toward the anchor
			Drawable arrowDrawable = above ? _arrowDown : _arrowUp;
			arrowView.setImageDrawable(arrowDrawable);

			// place the arrow anchored to the mid-point of the anchor view
			int arrowWidth = arrowView.getMeasuredWidth();

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
			int alignY = above ? Gravity.BOTTOM : Gravity.TOP;
			layoutParams.gravity = alignY | Gravity.LEFT;

			// Centres the arrow on the anchor, measured from the popup's left edge.
			layoutParams.leftMargin = anchorPos.centerX() - x - arrowWidth / 2;

			// place at fixed margins
			int arrowMargin = DisplayUtil.dipToPixel(_context, ARROW_MARGIN_DP);
			layoutParams.leftMargin = Math.max(layoutParams.leftMargin, arrowMargin);
			// Keeps the arrow at least the margin away from both popup edges; the minimum is
			// applied last, so it wins when the popup is too narrow for both margins.
			layoutParams.leftMargin = Math.min(layoutParams.leftMargin, measuredWidth - arrowWidth - arrowMargin);
		}
		else {
			arrowView.setVisibility(View.GONE);
		}

		// reduce the size of the arrow frame so that the content view will
		// not be covered up
		View containerFrameView = contentView.findViewById(R.id.container_frame);
		int arrowSize = DisplayUtil.dipToPixel(_context, ARROW_SIZE_DP);
		if (above) {
			// Pads the side that faces the anchor by the arrow size so the arrow does not cover
			// the content.
			containerFrameView.setPadding(0, 0, 0, arrowSize);
		}
		else {
			containerFrameView.setPadding(0, arrowSize, 0, 0);
		}

		return new Point(x, y);
	}

	private Point updateLeftOrRight(View contentView, int measuredWidth, int measuredHeight, int displayWidth, int displayHeight, Rect anchorPos)
	{
		// place popup so that it is vertically centered on the anchor view
		int yMax = displayHeight - measuredHeight;
		int yRaw = anchorPos.centerY() - measuredHeight / 2;
		int y = Math.min(yRaw, yMax);

		// Keeps the popup below the status bar. The context is cast to Activity here, so
		// left-or-right placement requires an Activity context.
		int statusBarHeight = DisplayUtil.getStatusBarHeight((Activity) _context);
		if (y < statusBarHeight) {
			y = statusBarHeight;
		}

		// Opens on whichever side of the anchor has more horizontal space; a tie opens to the
		// right.
		boolean left = anchorPos.left > displayWidth - anchorPos.right;
		int x = left ? Math.max(anchorPos.left - measuredWidth, 0) : anchorPos.right;

		ImageView arrowView = (ImageView) contentView.findViewById(R.id.popup_arrow);
		if (_showArrow) {
			// point the arrow toward the anchor
			Drawable arrowDrawable = left ? _arrowRight : _arrowLeft;
			arrowView.setImageDrawable(arrowDrawable);

			// place the arrow anchored to the mid-point of the anchor view
			int arrowHeight = arrowView.getMeasuredHeight();

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
			int alignX = left ? Gravity.RIGHT : Gravity.LEFT;
			layoutParams.gravity = Gravity.TOP | alignX;

			layoutParams.topMargin = anchorPos.centerY() - y - arrowHeight / 2;

			// place at fixed margins
			int arrowMargin = DisplayUtil.dipToPixel(_context, ARROW_MARGIN_DP);
			layoutParams.topMargin = Math.max(layoutParams.topMargin, arrowMargin);
			// Same clamping as the horizontal case, applied to the arrow's top margin.
			layoutParams.topMargin = Math.min(layoutParams.topMargin, measuredHeight - arrowHeight - arrowMargin);
		}
		else {
			arrowView.setVisibility(View.GONE);
		}

		// reduce the size of the arrow frame so that the content view will
		// not be covered up
		View containerFrameView = contentView.findViewById(R.id.container_frame);
		int arrowSize = DisplayUtil.dipToPixel(_context, ARROW_SIZE_DP);
		if (left) {
			containerFrameView.setPadding(0, 0, arrowSize, 0);
		}
		else {
			containerFrameView.setPadding(arrowSize, 0, 0, 0);
		}

		return new Point(x, y);
	}

	private Point updatePosition()
	{
		Point xy;

		View contentView = getContentView();

		// Records the anchor rect used for this placement; onGlobalLayout compares against it to
		// detect a moved anchor.
		_anchorRect = getAnchorPosition();

		Point size = new Point();
		DisplayUtil.getDisplaySize(_context, size);
		int displayWidth = size.x;
		int displayHeight = size.y;

		// measure the content view so we can determine the size needed for the
		// popup
		int wms = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.AT_MOST);
		int hms = View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.AT_MOST);
		contentView.measure(wms, hms);
		int measuredWidth = contentView.getMeasuredWidth();
		int measuredHeight = contentView.getMeasuredHeight();

		if (_direction == ABOVE_OR_BELOW) {
			xy = updateAboveOrBelow(contentView, measuredWidth, measuredHeight, displayWidth, displayHeight, _anchorRect);
		}
		else {
			xy = updateLeftOrRight(contentView, measuredWidth, measuredHeight, displayWidth, displayHeight, _anchorRect);
		}

		return xy;
	}
}
