/*
 * A frame layout holding two indicator panels, one centered and one at the top, each with a
 * spinner and a text view found by id when inflation finishes. Delayed spinner shows and timed
 * text hides are posted to a Handler created in onFinishInflate, which routes them back into the
 * same show and hide methods. Hide and text calls remove pending spinner shows for their panel, so
 * a late message cannot reopen it. Each show makes its own panel visible and hides the other. The
 * handler and children are set only in onFinishInflate, so the view must come from a layout with
 * all six ids before any public method runs.
 */
package com.pelmeria.android.common.statusindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

public class StatusIndicatorView extends FrameLayout {

  /**
   * arg1 value that makes a hide message fade the panel instead of removing it at once; the timed
   * text methods set it.
   */
  private static final int ARG1_ANIMATED = 1;
  private static final int MESSAGE_HIDE_CENTER = 4;
  private static final int MESSAGE_HIDE_TOP = 3;
  private static final int MESSAGE_SHOW_LOADING_CENTER = 2;
  private static final int MESSAGE_SHOW_LOADING_TOP = 1;
  private static final boolean IS_ANIMATION_ENABLED = Build.VERSION.SDK_INT >= 12;

  private Handler _handler;
  private ViewGroup _indicatorCenter;
  private ViewGroup _indicatorTop;
  private View _spinnerCenter;
  private View _spinnerTop;
  private TextView _textCenter;
  private TextView _textTop;

  public StatusIndicatorView(Context context) {
    super(context);
  }

  public StatusIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StatusIndicatorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  @SuppressLint("HandlerLeak") 
  protected void onFinishInflate() {
    super.onFinishInflate();

    _indicatorTop = (ViewGroup) findViewById(R.id.indicator_top);
    IfxAssert.assertNotNull(_indicatorTop, "No child found with id: R.id.indicator_top");

    _indicatorCenter = (ViewGroup) findViewById(R.id.indicator_center);
    IfxAssert.assertNotNull(_indicatorCenter, "No child found with id: R.id.indicator_center");

    _spinnerTop = findViewById(R.id.progress_top);
    IfxAssert.assertNotNull(_spinnerTop, "No child found with id: R.id.progress_top");

    _spinnerCenter = findViewById(R.id.progress_center);
    IfxAssert.assertNotNull(_spinnerCenter, "No child found with id: R.id.progress_center");

    _textTop = (TextView) findViewById(R.id.text_top);
    IfxAssert.assertNotNull(_textTop, "No child found with id: R.id.text_top");

    _textCenter = (TextView) findViewById(R.id.text_center);
    IfxAssert.assertNotNull(_textCenter, "No child found with id: R.id.text_center");

    // Start with both indicators hidden
    _indicatorTop.setVisibility(View.GONE);
    _indicatorCenter.setVisibility(View.GONE);

    // Handler() with no looper binds to the thread running onFinishInflate, so delayed messages
    // run on that thread. Overriding dispatchMessage sends every message through this switch, and
    // an unknown what value throws.
    _handler = new Handler() {
      @Override
      public void dispatchMessage(Message msg) {
        switch (msg.what) {
          case MESSAGE_SHOW_LOADING_TOP: {
            doShowLoadingIndicatorTop((String) msg.obj);
            break;
          }
          case MESSAGE_SHOW_LOADING_CENTER: {
            doShowLoadingIndicatorCenter((String) msg.obj);
            break;
          }
          case MESSAGE_HIDE_TOP: {
            boolean isAnimated = false;
            // A message's arg1 defaults to 0, so only messages explicitly marked ARG1_ANIMATED
            // fade out.
            if (msg.arg1 == ARG1_ANIMATED) {
              isAnimated = true;
            }
            // Goes through the public hide, which also cancels any pending top spinner show.
            hideLoadingIndicatorTop(isAnimated);
            break;
          }
          case MESSAGE_HIDE_CENTER: {
            boolean isAnimated = false;
            if (msg.arg1 == ARG1_ANIMATED) {
              isAnimated = true;
            }
            hideLoadingIndicatorCenter(isAnimated);
            break;
          }
          default: {
            throw new RuntimeException("unsupported message: " + msg.what);
          }
        }
      }
    };
  }

  public void hideLoadingIndicatorCenter(boolean animated) {
    // Cancels a delayed center spinner first, so a hide within the delay keeps the spinner from
    // ever appearing.
    _handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
    doHideLoadingIndicatorCenter(animated);
  }

  public void hideLoadingIndicatorTop(boolean animated) {
    _handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
    doHideLoadingIndicatorTop(animated);
  }

  /**
   * Both hides are immediate and cancel pending shows; StatusIndicator calls this on entering
   * LOADED.
   */
  public void hideLoadingIndicators() {
    hideLoadingIndicatorTop(false);
    hideLoadingIndicatorCenter(false);
  }

  public void showLoadingIndicatorCenter(String text) {
    doShowLoadingIndicatorCenter(text);
  }

  /**
   * Posts rather than shows. The spinner appears after delay ms unless a hide or showTextCenter
   * removes the message first; for example, delay 100 with a hide at 60 ms shows nothing.
   */
  public void showLoadingIndicatorCenter(String text, int delay) {
    Message msg = new Message();
    msg.what = MESSAGE_SHOW_LOADING_CENTER;
    msg.obj = text;
    _handler.sendMessageDelayed(msg, delay);
  }

  public void showLoadingIndicatorTop(String text) {
    doShowLoadingIndicatorTop(text);
  }

  public void showLoadingIndicatorTop(String text, int delay) {
    Message msg = new Message();
    msg.what = MESSAGE_SHOW_LOADING_TOP;
    msg.obj = text;
    _handler.sendMessageDelayed(msg, delay);
  }

  /**
   * Reuses the center panel for plain text. It cancels any pending center spinner and hides the
   * spinner and the top panel, and the text stays until something hides it.
   */
  public void showTextCenter(String text) {
    _handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
    _textCenter.setText(text);
    _spinnerCenter.setVisibility(View.GONE);
    _indicatorTop.setVisibility(View.GONE);
    showView(_indicatorCenter);
    _indicatorCenter.bringToFront();
    requestLayout();
  }

  /**
   * Shows the text now and posts an animated hide after duration ms; for example, 2000 keeps it on
   * screen for 2 s, then fades it over 300 ms.
   */
  public void showTextCenter(String text, int duration) {
    showTextCenter(text);

    Message msg = new Message();
    msg.what = MESSAGE_HIDE_CENTER;
    msg.obj = text;
    msg.arg1 = ARG1_ANIMATED;

    _handler.sendMessageDelayed(msg, duration);
  }

  /**
   * Top-bar counterpart of showTextCenter; it likewise cancels a pending top spinner and hides the
   * center panel.
   */
  public void showTextTop(String text) {
    _handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
    _textTop.setText(text);
    _spinnerTop.setVisibility(View.GONE);
    showView(_indicatorTop);
    _indicatorCenter.setVisibility(View.GONE);
    requestLayout();
  }

  public void showTextTop(String text, int duration) {
    showTextTop(text);

    Message msg = new Message();
    msg.what = MESSAGE_HIDE_TOP;
    msg.obj = text;
    msg.arg1 = ARG1_ANIMATED;

    _handler.sendMessageDelayed(msg, duration);
  }

  private void doHideLoadingIndicatorCenter(boolean animated) {
    hideView(_indicatorCenter, animated);
  }

  private void doHideLoadingIndicatorTop(boolean animated) {
    hideView(_indicatorTop, animated);
  }

  private void doShowLoadingIndicatorCenter(String text) {
    showView(_indicatorCenter);
    _indicatorTop.setVisibility(View.GONE);
    _spinnerCenter.setVisibility(View.VISIBLE);
    _textCenter.setText(text);
    requestLayout();
  }

  private void doShowLoadingIndicatorTop(String text) {
    showView(_indicatorTop);
    _indicatorCenter.setVisibility(View.GONE);
    _spinnerTop.setVisibility(View.VISIBLE);
    _textTop.setText(text);
    requestLayout();
  }

  @SuppressLint("NewApi")
  private void hideView(final View view, boolean animated) {
    if (animated) {
      view.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.setVisibility(View.GONE);
        }
      });
    } else {
      view.setVisibility(View.GONE);
    }
  }

  @SuppressLint("NewApi")
  private void showView(View view) {
    view.setVisibility(View.VISIBLE);
    if (Build.VERSION.SDK_INT >= 12) {
      view.setAlpha(1);
    }
    // Raises the panel above its siblings in the frame so it draws over the other children.
    view.bringToFront();
  }
}
