/*
 * A horizontally paging container that lays its children side by side, lets the user drag them
 * sideways, and on release animates the scroll to a child boundary with a Scroller that
 * computeScroll steps frame by frame. Child width comes from a minimum child width; listeners hear
 * when the number of children per screen changes and when the scroll offset changes.
 * onInterceptTouchEvent and onTouchEvent share the last touch X, the touch state and the velocity
 * tracker. Children added after the first are placed inside an inflated wrapper, and a map lets
 * removeView find that wrapper. Size changes, orientation changes and the
 * scrollToLeftMostScreen/scrollToRightMostScreen requests all end in snapToScreen.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class SwipeLayout extends ViewGroup {
    /**
     * Marks _nextScreen as having no snap pending, so computeScroll leaves _currentScreen alone.
     */
    private static final int INVALID_SCREEN = -1;
    /**
     * Also passed as the units argument to computeCurrentVelocity (1000 gives pixels per second),
     * so the same value sets both the velocity unit and the one-screen fling threshold.
     */
    private static final int SNAP_VELOCITY = 1000;
    /**
     * A fling faster than this, in pixels per second, jumps to the first or last screen instead of
     * one step.
     */
    private static final int SNAP_TO_BOUNDARY_VELOCITY = 3000;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Values of _scrollRequested: the public scroll methods set them, onLayout acts on them, and
     * snapToScreen resets them to SCROLL_NO.
     */
    private static final int SCROLL_NO = 0;
    private static final int SCROLL_LEFT = 1;
    private static final int SCROLL_RIGHT = 2;
    /**
     * Multiplied by the scroll distance in pixels to get the animation length in milliseconds; for
     * example, 500 px takes 200 ms fast or 900 ms slow.
     */
    private static final float SNAP_DURATION_MULTIPLIER_FAST = .40f;
    private static final float SNAP_DURATION_MULTIPLIER_SLOW = 1.80f;
    private static final String LOG_TAG = SwipeLayout.class.getSimpleName();
    /**
     * In dp; init converts it to pixels.
     */
    private static final int DEFAULT_MIN_CHILD_WIDTH = 340;
    private static final boolean LOG_DEBUG = false;
    private int _childrenPerScreen;
    /**
     * Starts at -1 so the first configuration change always counts as a new orientation.
     */
    private int _lastOrientation = -1;
    private int _nextScreen = INVALID_SCREEN;
    private int _currentScreen;
    private int _scrollRequested;
    private Scroller _scroller;
    private VelocityTracker _velocityTracker;
    private float _lastMotionX;
    private int _touchState = TOUCH_STATE_REST;
    private int _touchSlop;
    private int _maximumVelocity;
    private int _minChildWidth;
    private int _childWidth;
    /**
     * Snapshots taken in onConfigurationChanged before new sizes are measured; snapToDestination
     * reads them once to place the scroll after rotation.
     */
    private int _lastChildrenPerScreen;
    private int _lastChildWidth;
    private boolean _orientationChanged = false;
    /**
     * Maps each wrapped child to the wrapper that is actually attached to this group.
     */
    private Map<View, View> _viewMapping = new HashMap<View, View>();
    private OnScrollListener _scrollListener;
    private OnChildrenPerScreenChangedListener _childrenPerScreenChangedListener;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void addView(View child) {
        // The first child is attached directly; every later one goes inside a fresh wrapper whose
        // root must be a ViewGroup.
        if (getChildCount() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View wrapper = inflater.inflate(R.layout.swipe_layout_wrapper, null);
            ((ViewGroup) wrapper).addView(child);

            _viewMapping.put(child, wrapper);
            child = wrapper;
        }
        super.addView(child);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves to its current offset and posts another
        // invalidate to keep frames coming; once it finishes, the pending target is committed,
        // clamped to 0 through childCount - 1.
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
            postInvalidate();
        } else
        if (_nextScreen != INVALID_SCREEN) {
            _currentScreen = Math.max(0, Math.min(_nextScreen, getChildCount() - 1));
            _nextScreen = INVALID_SCREEN;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only records the old layout here; the re-snap happens when onSizeChanged calls
        // snapToDestination, which consumes _orientationChanged.
        if (newConfig.orientation != _lastOrientation) {
            _lastOrientation = newConfig.orientation;
            _lastChildrenPerScreen = _childrenPerScreen;
            _lastChildWidth = _childWidth;
            _orientationChanged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True only for a move in scrolling state, which takes the gesture from the children so
        // later events arrive in onTouchEvent.
        boolean intercepted = false;
        if (getChildCount() != 0) {
            if (_velocityTracker == null) {
                _velocityTracker = VelocityTracker.obtain();
            }
            _velocityTracker.addMovement(ev);

            final int action = ev.getAction();
            final float x = ev.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    /*
                     * If being flinged and user touches, stop the fling.
                     */
                    // If a fling is still running, the gesture counts as scrolling straight away,
                    // skipping the touch slop.
                    _touchState = _scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                    if (!_scroller.isFinished()) {
                        _scroller.abortAnimation();
                    }

                    /*
                     * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                     */
                    _lastMotionX = x;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // _lastMotionX is the down point until scrolling starts, so the slop is
                    // measured from where the finger landed.
                    final int xDiff = (int) Math.abs(x - _lastMotionX);
                    final boolean xMoved = xDiff > _touchSlop;

                    if (xMoved) {
                        // Scroll if the user moved far enough along the X axis
                        _touchState = TOUCH_STATE_SCROLLING;
                    }

                    if (_touchState == TOUCH_STATE_SCROLLING) {
                        // Positive when the finger moves left, which scrolls content toward later
                        // children.
                        final int deltaX = (int) (_lastMotionX - x);
                        _lastMotionX = x;
                        final int scrollX = getScrollX();

                        if (deltaX < 0) {
                            if (scrollX > 0) {
                                // Clamped so the offset never goes below 0; with scrollX 30 and
                                // deltaX -50 this scrolls by -30.
                                scrollBy(Math.max(-scrollX, deltaX), 0);
                            }
                        } else
                        if (deltaX > 0) {

                            // Pixels left before the last child's right edge meets the view's
                            // right edge; for example, right 1200, scrollX 300 and width 800 leave
                            // 100.
                            final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX
                                    - getWidth();

                            if (availableToScroll > 0) {
                                scrollBy(Math.min(availableToScroll, deltaX), 0);
                            }
                        }
                        intercepted = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (_touchState == TOUCH_STATE_SCROLLING) {
                        final VelocityTracker velocityTracker = _velocityTracker;
                        // Velocity in pixels per second, capped at the system maximum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, _maximumVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();

                        // The boundary thresholds are tested first, so a 3500 px/s fling goes to
                        // an end screen, not one step; positive velocity means the finger moved
                        // right, toward earlier screens.
                        if (velocityX > SNAP_TO_BOUNDARY_VELOCITY && _currentScreen > 0) {
                            // Fling hard enough to move left across screen
                            snapToScreen(0, true);
                        } else if (velocityX < -SNAP_TO_BOUNDARY_VELOCITY && _currentScreen < getChildCount() - 1) {
                            // Fling hard enough to move right across screen
                            snapToScreen(getChildCount() - 1, true);
                        } else    if (velocityX > SNAP_VELOCITY && _currentScreen > 0) {
                            // Fling hard enough to move left
                            snapToScreen(_currentScreen - 1, false);
                        } else    if (velocityX < -SNAP_VELOCITY && _currentScreen < getChildCount() - 1) {
                            // Fling hard enough to move right
                            snapToScreen(_currentScreen + 1, false);
                        } else {
                            snapToDestination(false);
                        }

                        // The tracker is only released after a scrolling release; otherwise it is
                        // kept for the next gesture.
                        if (_velocityTracker != null) {
                            _velocityTracker.recycle();
                            _velocityTracker = null;
                        }
                    }
                    _touchState = TOUCH_STATE_REST;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Unlike onTouchEvent, a cancel here only resets the state and does not snap.
                    _touchState = TOUCH_STATE_REST;
                    break;

                default:
                    break;
            }
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reports every event as handled whenever there are children, so this view keeps receiving
        // the rest of a gesture that started on it.
        boolean handled;

        if (getChildCount() == 0) {
            handled = false;
        } else {

            if (_velocityTracker == null) {
                _velocityTracker = VelocityTracker.obtain();
            }
            _velocityTracker.addMovement(ev);

            final int action = ev.getAction();
            final float x = ev.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    /*
                     * If being flinged and user touches, stop the fling. isFinished will be false if being flinged.
                     */
                    _touchState = _scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                    if (!_scroller.isFinished()) {
                        _scroller.abortAnimation();
                    }

                    /*
                     * Remember where the motion event started
                     */
                    _lastMotionX = x;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final int xDiff = (int) Math.abs(x - _lastMotionX);
                    final boolean xMoved = xDiff > _touchSlop;

                    if (xMoved) {
                        // Scroll if the user moved far enough along the X axis
                        _touchState = TOUCH_STATE_SCROLLING;
                    }

                    if (_touchState == TOUCH_STATE_SCROLLING) {
                        final int deltaX = (int) (_lastMotionX - x);
                        _lastMotionX = x;
                        final int scrollX = getScrollX();

                        if (deltaX < 0) {
                            if (scrollX > 0) {
                                scrollBy(Math.max(-scrollX, deltaX), 0);
                            }
                        } else    if (deltaX > 0) {

                            final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX
                                    - getWidth();

                            if (availableToScroll > 0) {
                                scrollBy(Math.min(availableToScroll, deltaX), 0);
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (_touchState == TOUCH_STATE_SCROLLING) {
                        final VelocityTracker velocityTracker = _velocityTracker;
                        velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, _maximumVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();

                        if (velocityX > SNAP_TO_BOUNDARY_VELOCITY && _currentScreen > 0) {
                            // Fling hard enough to move left across screen
                            snapToScreen(0, true);
                        } else    if (velocityX < -SNAP_TO_BOUNDARY_VELOCITY
                                && _currentScreen < getChildCount() - 1) {
                            // Fling hard enough to move right across screen
                            snapToScreen(getChildCount() - 1, true);
                        } else if (velocityX > SNAP_VELOCITY && _currentScreen > 0) {
                            // Fling hard enough to move left
                            snapToScreen(_currentScreen - 1, false);
                        } else if (velocityX < -SNAP_VELOCITY && _currentScreen < getChildCount() - 1) {
                            // Fling hard enough to move right
                            snapToScreen(_currentScreen + 1, false);
                        } else {
                            snapToDestination(false);
                        }

                        if (_velocityTracker != null) {
                            _velocityTracker.recycle();
                            _velocityTracker = null;
                        }
                    }
                    _touchState = TOUCH_STATE_REST;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag still settles on the nearest child boundary.
                    snapToDestination(false);
                    _touchState = TOUCH_STATE_REST;
                    break;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void removeView(View view) {
        if (_viewMapping.containsKey(view)) {
            // A wrapped child is removed through its wrapper, because the wrapper is the real
            // child of this group. The map entry is dropped and the child leaves the wrapper.
            View wrapper = _viewMapping.remove(view);
            ((ViewGroup) wrapper).removeView(view);
            super.removeView(wrapper);
        } else {
            super.removeView(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed in one row from x 0, ignoring padding; GONE children get no position
        // and take no space.
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }

        // A pending edge request runs after the children are positioned, so it uses the widths
        // just measured.
        switch (_scrollRequested) {
            case SCROLL_LEFT:
                snapToScreen(0, true);
                break;

            case SCROLL_RIGHT:
                // Passing count relies on snapToScreen clamping it to the last index that still
                // fills the screen.
                snapToScreen(count, true);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Layout preview in edit mode is exempt from both exact-size checks.
        if (widthMode != MeasureSpec.EXACTLY && !isInEditMode()) {
            throw new IllegalStateException("SwipeLayout can only be used in EXACTLY mode.");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && !isInEditMode()) {
            throw new IllegalStateException("SwipeLayout can only be used in EXACTLY mode.");
        }

        // Example: width 1080 px, no padding and a 340 px minimum gives 3 children of 360 px per
        // screen.
        final int internalWidth = width - getPaddingLeft() - getPaddingRight();
        _childWidth = determineChildWidth(internalWidth);
        // Guards the division when the computed child width is 0.
        int newChildrenPerScreen = _childWidth == 0 ? 0 : internalWidth / _childWidth;
        if (newChildrenPerScreen != _childrenPerScreen) {
            _childrenPerScreen = newChildrenPerScreen;
            if  (_childrenPerScreenChangedListener != null) {
                // Called during measure, and only when the count actually changes.
                _childrenPerScreenChangedListener.onChildrenPerScreenChanged(_childrenPerScreen);
            }
        }

        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(_childWidth, MeasureSpec.EXACTLY);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child, wrappers included, gets the same exact width and this view's height
            // spec.
            getChildAt(i).measure(childWidthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onScrollChanged(int horizontal, int vertical, int oldHorizontal, int oldVertical) {
        super.onScrollChanged(horizontal, vertical, oldHorizontal, oldVertical);
        // Fires for every offset change, whether from dragging or from the snap animation.
        if (_scrollListener != null) {
            _scrollListener.onScrolled(this, horizontal);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Passing true picks the fast duration; the move is still animated.
        snapToDestination(true);
    }

    /**
     * Width in pixels from the last measure pass.
     */
    public int getChildWidth() {
        return _childWidth;
    }

    /**
     * Updated only when a snap animation finishes in computeScroll, so it lags behind during a
     * drag or animation.
     */
    public int getCurrentScreen() {
        return _currentScreen;
    }

    public int getMaxChildrenPerScreen() {
        return _childrenPerScreen;
    }

    /**
     * Carried out on the next layout pass rather than immediately.
     */
    public void scrollToLeftMostScreen() {
        _scrollRequested = SCROLL_LEFT;
        requestLayout();
    }

    public void scrollToRightMostScreen() {
        _scrollRequested = SCROLL_RIGHT;
        requestLayout();
    }

    /**
     * The new width in pixels takes effect in the next onMeasure, which recomputes child width and
     * children per screen.
     */
    public void setMinChildWidth(int minChildWidth) {
        _minChildWidth = minChildWidth;
        requestLayout();
    }

    public void setOnChildrenPerScreenChangedListener(OnChildrenPerScreenChangedListener childrenPerScreenChangedListener) {
        _childrenPerScreenChangedListener = childrenPerScreenChangedListener;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        _scrollListener = scrollListener;
    }

    public void snapToScreen(int whichScreen, boolean fast) {
        // Ignored while an animation is running, so a new target cannot interrupt one in progress.
        if (_scroller.isFinished()) {
            // Clamped so the last screen is full; with 5 children and 3 per screen the highest
            // start index is 2, and with fewer children than fit, the result is 0.
            _nextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - _childrenPerScreen));
            final int newX = _nextScreen * _childWidth;
            int delta = newX - getScrollX();
            if (_scrollListener != null) {
                // The listener gets the starting offset before the animation begins.
                _scrollListener.onScrolled(this, getScrollX());
            }

            int duration = (int) ((fast ? SNAP_DURATION_MULTIPLIER_FAST : SNAP_DURATION_MULTIPLIER_SLOW) * Math
                    .abs(delta));
            _scroller.startScroll(getScrollX(), 0, delta, 0, duration);
            // Clearing the request keeps onLayout from repeating it on later layouts.
            _scrollRequested = SCROLL_NO;
            invalidate();
        }
    }

    protected int determineChildWidth(int width) {
        // Fits as many minimum-width children as possible and shares the width among them;
        // 1080/340 gives 3 children of 360, while a 300 px width gives 0, raised to 1, so one
        // child of 300.
        int nChildren = width / _minChildWidth;
        if (nChildren == 0) {
            nChildren = 1;
        }

        final int childWidth = width / nChildren;
        return childWidth;
    }

    private void init() {
        _scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Both values are scaled for the screen density by ViewConfiguration.
        _touchSlop = configuration.getScaledTouchSlop();
        _maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        _minChildWidth = DisplayUtil.dipToPixel(getContext(), DEFAULT_MIN_CHILD_WIDTH);
    }

    private void snapToDestination(boolean immediate) {
        // Skipped while an edge request is pending, so the request handled in onLayout takes
        // precedence.
        if (_scrollRequested == SCROLL_NO) {
            final int whichScreen;
            if (_orientationChanged) {
                // Keeps the same last visible child at the right edge; for example, scrollX 720
                // with an old width of 360 is index 2, and going from 3 to 2 per screen gives 2 -
                // 2 + 3 = 3.
                whichScreen = (getScrollX() / _lastChildWidth) - _childrenPerScreen + _lastChildrenPerScreen;
                _orientationChanged = false;
            } else {
                // Rounds to the nearest child boundary; scrollX 200 with 360 px children gives
                // (200 + 180) / 360 = 1.
                whichScreen = _childWidth == 0 ? 0 : (getScrollX() + (_childWidth / 2)) / _childWidth;
            }

            snapToScreen(whichScreen, immediate);
        }
    }

    /**
     * Receives the new number of whole children that fit on one screen.
     */
    public interface OnChildrenPerScreenChangedListener {
        public void onChildrenPerScreenChanged(int maxChildrenPerScreen);
    }

    /**
     * Receives this layout and its current horizontal scroll offset in pixels.
     */
    public interface OnScrollListener {
        public void onScrolled(SwipeLayout view, int scrollDistance);
    }

}
