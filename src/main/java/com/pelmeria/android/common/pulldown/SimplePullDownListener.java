/*
 * Shows and hides a view with fade animations in response to pull gestures, tracking whether it is
 * shown. The view starts hidden. A pull-down shows it only if hidden, a pull-up hides it only if
 * shown, and an optional chained listener is asked first and can refuse. Each handler returns true
 * only when the view's state changed.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.ifxshop.R;

public class SimplePullDownListener implements PullDownListener
{
    public SimplePullDownListener(Context context, View pullDownView)
    {
        _pullDownView = pullDownView;
        // Hidden here so the view matches _showing, which starts false.
        _pullDownView.setVisibility(View.GONE);
        _fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        _fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    public boolean onPullDown()
    {
        boolean ret = false;
        if (!_showing) {
            // With no chained listener the change always goes ahead; the chained listener is not
            // called at all when the view is already shown.
            if (_listener == null || _listener.onPullDown()) {
                show();
                _showing = true;
                ret = true;
            }
        }
        return ret;
    }

    public boolean onPullUp()
    {
        boolean ret = false;
        if (_showing) {
            if (_listener == null || _listener.onPullUp()) {
                hide();
                _showing = false;
                ret = true;
            }
        }
        return ret;
    }

    private void hide()
    {
        _pullDownView.startAnimation(_fadeOutAnimation);
        // Set after starting the fade-out, so the animation starts on the still-visible view
        // before its visibility changes.
        _pullDownView.setVisibility(View.GONE);
    }

    private void show()
    {
        _pullDownView.startAnimation(_fadeInAnimation);
        _pullDownView.setVisibility(View.VISIBLE);
    }

    public PullDownListener getListener()
    {
        return _listener;
    }

    public void setListener(PullDownListener listener)
    {
        _listener = listener;
    }

    private boolean _showing;
    private PullDownListener _listener;
    private View _pullDownView;
    private Animation _fadeInAnimation;
    private Animation _fadeOutAnimation;
}
