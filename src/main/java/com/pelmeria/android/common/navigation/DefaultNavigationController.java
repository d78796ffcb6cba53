package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.pelmeria.ifxshop.R;

public class DefaultNavigationController extends NavigationController {

    private static final int VIEW_ID = 1001;

    private class NavigationViewFlipper extends ViewFlipper implements NavigationView {

        public NavigationViewFlipper(Context context) {
            super(context);
        }

        /**
         * The back animation is set before the displayed child changes, so the switch animates
         * backwards.
         */
        @Override
        public void popToFirstView(boolean animated) {

            // Apply back animation
            setBackAnimation(animated);

            // Display the first child
            setDisplayedChild(0);

            // Remove the rest (from the highest child down to index 1)
            removeViews(1, getChildCount() - 1);
        }

        @Override
        public void popToViewAt(int index, boolean animated) {

            // Apply back animation
            setBackAnimation(animated);

            // Display the child at specified index (but don't remove it)
            setDisplayedChild(index);

            // Remove all children above index
            removeViews(index + 1, getChildCount() - index - 1);
        }

        @Override
        public void popView(boolean animated) {

            // Keep reference to "to-be-removed" top view
            View topView = getCurrentView();

            // Apply back animation
            setBackAnimation(animated);

            // Display the previous view
            showPrevious();

            // remove the previous top view
            removeView(topView);
        }

        @Override
        public void pushView(View view, int index, boolean animated) {

            // If this is an view insertion
            if (index < (getChildCount() - 1)) {
                // Apply back animation
                setBackAnimation(animated);
            }
            else {
                // Apply forward animation
                setForwardAnimation(animated);
            }

            // Add the new view
            super.addView(view, index);

            // Display the new view
            setDisplayedChild(index);

            // Remove the views at indexes higher than current index
            removeViews(index + 1, getChildCount() - index - 1);
        }

        @Override
        public void pushView(View view, boolean animated) {

            // Add the new view
            super.addView(view);

            // Apply animation
            if (_animateFirstView || getChildCount() > 1) {
                setForwardAnimation(animated);
            }

            // Remove focus from focussed views
            requestChildFocus(null, null);

            // Navigate to the newly added view
            showNext();
        }

        @Override
        public void removeView(int index) {

            // Disable animation
            setBackAnimation(false);

            // Remove view if exists in container
            int childCount = getChildCount();
            // Out-of-range indexes at or above the count are ignored; negative ones are not
            // checked.
            if (index < childCount) {
                removeViewAt(index);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // An IllegalArgumentException from ViewFlipper detaching is only logged, and flipping
            // is stopped so no pending flip runs.
            try {
                super.onDetachedFromWindow();
            } catch (IllegalArgumentException e) {
                Log.e("IFXShop",
                        "NavigationController.onDetachedFromWindow: ignoring exception:" + " " + e.getMessage());
                // Stop and clear pending flips
                stopFlipping();
            }
        }

        private void setBackAnimation(boolean animated) {
            // Reset is applied even when animated is false, so each animation always starts over
            // from the beginning.
            setInAnimation(animated ? _animationBackIn : null);
            _animationBackIn.reset();
            setOutAnimation(animated ? _animationBackOut : null);
            _animationBackOut.reset();
        }

        private void setForwardAnimation(boolean animated) {
            setInAnimation(animated ? _animationForwardIn : null);
            _animationForwardIn.reset();
            setOutAnimation(animated ? _animationForwardOut : null);
            _animationForwardOut.reset();
        }

    }

    //-----------------------------------------------------------------
    // Fields
    //-----------------------------------------------------------------

    protected boolean _animateFirstView = false;
    protected Animation _animationForwardIn;
    protected Animation _animationForwardOut;
    protected Animation _animationBackIn;
    protected Animation _animationBackOut;

    //-----------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------

    public DefaultNavigationController(boolean animateFirstView) {
        _animateFirstView = animateFirstView;
    }

    //-----------------------------------------------------------------
    // ViewController
    //-----------------------------------------------------------------

    @Override
    public void onCreate() {

        // Load animations
        loadAnimations();

        // Call parent implementation
        super.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        // Create NavigationView, associate with this NavigationController instance
        NavigationViewFlipper viewFlipper = new NavigationViewFlipper(getContext());

        // Specify identification
        viewFlipper.setId(VIEW_ID);

        // Apply animation to first added view, if configured
        viewFlipper.setAnimateFirstView(_animateFirstView);

        // Don't measure all children
        viewFlipper.setMeasureAllChildren(false);

        // Add the navigation container to the controller, by setting it as the primary view of this
        // controller instance
        setNavigationView(viewFlipper);

        return viewFlipper;
    }

    //-----------------------------------------------------------------
    // Other protected methods
    //-----------------------------------------------------------------

    protected void loadAnimations() {

        // Load animations
        Context context = getContext();
        _animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        _animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        _animationBackIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        _animationBackOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out);

    }
    
}
