/*
 * Contract for a pager component: callers set its adapter and the shown page, and can toggle
 * swiping.
 */
package com.pelmeria.android.ui.viewpager;

import android.support.v4.view.PagerAdapter;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ViewPagerUI extends ComponentUI
{

  void setAdapter(PagerAdapter adapter);

  void setCurrentItem(int item);

  void setSwipeEnabled(boolean enabled);

}
