/*
 * Lets a vertical scroll view pass mostly horizontal drags on to its children. On ACTION_DOWN it
 * records the touch point and the id of the first pointer. On ACTION_MOVE it compares the movement
 * along each axis with the system touch slop. When the vertical movement passes the slop but is
 * smaller than the horizontal movement, it returns false without consulting ScrollView. Every
 * other event goes through ScrollView's normal interception.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WorldScrollView extends ScrollView {

    private float mLastMotionX;

    private float mLastMotionY;

    /**
     * Minimum movement in pixels before a drag counts, scaled for the device by init().
     */
    private int mTouchSlop;

    private static final int INVALID_POINTER = -1;

    /**
     * Id of the pointer tracked since ACTION_DOWN. It is INVALID_POINTER when no gesture is in
     * progress.
     */
    private int mActivePointerId = INVALID_POINTER;

    public WorldScrollView(Context context) {
        this(context, null);
    }

    public WorldScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        boolean skipSuper = false;
        // ACTION_MASK removes the pointer-index bits, so multi-touch actions still match these
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float y = ev.getY();
                final float x = ev.getX();
                mLastMotionY = y;
                mLastMotionX = x;
                // Only the first pointer is tracked. Later pointers fall into ACTION_POINTER_DOWN
                // and are ignored.
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            default:
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked pointer may be missing from this event. Its index is then negative
                // and the event goes straight to ScrollView.
                if (pointerIndex < 0) {
                    break;
                }
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                // Example with a slop of 16: a move from (100,100) to (160,120) gives yDiff 20 and
                // xDiff 60, so interception is skipped. A move to (105,130) gives yDiff 30 and
                // xDiff 5, which takes the next branch.
                if (yDiff > mTouchSlop&&yDiff<xDiff) {
                    skipSuper = true;
                }else if(yDiff > mTouchSlop&&yDiff>xDiff){
                    // The anchor point moves only when the drag is mostly vertical. Later checks
                    // then measure from this point.
                    mLastMotionY = y;
                    mLastMotionX = x;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER;
                break;

        }

        // Mostly horizontal drags are not intercepted so children can handle them
        return skipSuper?false:super.onInterceptTouchEvent(ev);
    }

    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }


}
