/*
 * Serves a fixed list of views as pager pages: instantiateItem adds the view at the position to
 * the container and returns the view itself as the page key, so isViewFromObject matches by
 * identity and destroyItem removes that same view.
 */
package com.pelmeria.android.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of views, one page each.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> _views;

	public ViewPagerAdapter(List<View> views) {
		_views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return _views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = _views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
