/*
 * Gates the pager's own touch handling on one flag, so user swipes can be switched off and on at
 * runtime while the pages and their adapter stay as they are.
 */
package com.pelmeria.android.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be switched off; paging through setCurrentItem always works.
 */
public class ConfigurableViewPager extends ViewPager
{
  private boolean _swipeEnabled = true;

  public ConfigurableViewPager(Context context)
  {
    super(context);
  }

  public ConfigurableViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Short-circuit: while swiping is off, super is never asked, so the pager never claims a drag
    // and the touch goes on to the page's child views.
    return _swipeEnabled && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // False without calling super means the pager neither consumes the event nor builds any scroll
    // state from it.
    return _swipeEnabled && super.onTouchEvent(event);
  }

  public void setSwipeEnabled(boolean enabled)
  {
    _swipeEnabled = enabled;
  }
}
