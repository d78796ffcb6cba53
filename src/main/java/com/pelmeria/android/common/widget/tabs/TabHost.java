package com.pelmeria.android.common.widget.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab container: the content of the current tab above a bar of tab indicators. Each tab's content
 * is made by its factory when the tab is first shown; addTab returns the indicator view.
 */
public class TabHost extends LinearLayout {

	/**
	 * Makes the content view of a tab; may return null for a tab without content.
	 */
	public interface TabContentFactory {
		/**
		 * Called when the tab is first shown, with the tab's own tag.
		 */
		View createTabContent(String tag);
	}

	public interface OnTabChangeListener {
		void onTabChanged(String tabId);
	}

	public class TabSpec {
		private String _tag;
		private CharSequence _label;
		private Drawable _icon;
		private TabContentFactory _contentFactory;
		private View _indicatorView;
		private View _contentView;

		/**
		 * Specs come only from newTabSpec. TabHost reads and fills their fields directly.
		 */
		private TabSpec(String tag) {
			_tag = tag;
		}

		public String getTag() {
			return _tag;
		}

		public TabSpec setContent(TabContentFactory contentFactory) {
			_contentFactory = contentFactory;
			return this;
		}

		public TabSpec setIndicator(CharSequence label, Drawable icon) {
			_label = label;
			_icon = icon;
			return this;
		}
	}

	private List<TabSpec> _tabSpecs = new ArrayList<TabSpec>();
	/**
	 * -1 means no tab yet. The first addTab sets it to 0.
	 */
	private int _currentTab = -1;
	private FrameLayout _tabContent;
	private LinearLayout _tabWidget;
	private OnTabChangeListener _onTabChangeListener;

	public TabHost(Context context) {
		super(context);
	}

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the tab and returns its indicator; a click on the indicator selects the tab. The first
	 * tab added becomes the current one.
	 */
	public View addTab(TabSpec tabSpec) {
		final String tag = tabSpec.getTag();
		// setup must have run, since the indicator goes into _tabWidget.
		TextView indicator = new TextView(getContext());
		indicator.setText(tabSpec._label);
		indicator.setGravity(Gravity.CENTER);
		indicator.setCompoundDrawablesWithIntrinsicBounds(null, tabSpec._icon, null, null);
		indicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTabByTag(tag);
			}
		});
		// Width 0 with weight 1 splits the bar evenly among the indicators.
		_tabWidget.addView(indicator, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tabSpec._indicatorView = indicator;
		_tabSpecs.add(tabSpec);
		// The first tab is selected at once, so its content is made during addTab.
		if (_currentTab == -1) {
			setCurrentTab(0);
		}
		return indicator;
	}

	public int getCurrentTab() {
		return _currentTab;
	}

	public String getCurrentTabTag() {
		return (_currentTab >= 0) ? _tabSpecs.get(_currentTab).getTag() : null;
	}

	public void hideTabWidget() {
		_tabWidget.setVisibility(View.GONE);
	}

	public TabSpec newTabSpec(String tag) {
		return new TabSpec(tag);
	}

	/**
	 * Shows the tab at the index: its content is made on first use, its indicator is selected and
	 * the listener is told.
	 */
	public void setCurrentTab(int index) {
		// Out-of-range indexes and reselecting the current tab are ignored, so the listener is not
		// told again.
		if (index < 0 || index >= _tabSpecs.size() || index == _currentTab) {
			return;
		}
		if (_currentTab >= 0) {
			TabSpec oldSpec = _tabSpecs.get(_currentTab);
			oldSpec._indicatorView.setSelected(false);
			// Old content is hidden, not removed, so it keeps its state and only one content is
			// visible.
			if (oldSpec._contentView != null) {
				oldSpec._contentView.setVisibility(View.GONE);
			}
		}
		_currentTab = index;
		TabSpec spec = _tabSpecs.get(index);
		spec._indicatorView.setSelected(true);
		// Content is made once. A factory that returned null is asked again on each later
		// selection.
		if (spec._contentView == null && spec._contentFactory != null) {
			spec._contentView = spec._contentFactory.createTabContent(spec.getTag());
			if (spec._contentView != null) {
				// A view that still has a parent must be detached first, or addView throws
				// IllegalStateException.
				if (spec._contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) spec._contentView.getParent()).removeView(spec._contentView);
				}
				_tabContent.addView(spec._contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		if (spec._contentView != null) {
			spec._contentView.setVisibility(View.VISIBLE);
		}
		if (_onTabChangeListener != null) {
			_onTabChangeListener.onTabChanged(spec.getTag());
		}
	}

	public void setCurrentTabByTag(String tag) {
		for (int i = 0; i < _tabSpecs.size(); i++) {
			// The first tab with a matching tag wins. An unknown tag changes nothing.
			if (_tabSpecs.get(i).getTag().equals(tag)) {
				setCurrentTab(i);
				break;
			}
		}
	}

	public void setOnTabChangedListener(OnTabChangeListener listener) {
		_onTabChangeListener = listener;
	}

	/**
	 * Builds the content frame and the tab bar below it; call before adding tabs.
	 */
	public void setup() {
		setOrientation(VERTICAL);
		_tabContent = new FrameLayout(getContext());
		// Height 0 with weight 1 gives the content all the height the tab bar leaves.
		addView(_tabContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		_tabWidget = new LinearLayout(getContext());
		_tabWidget.setOrientation(HORIZONTAL);
		addView(_tabWidget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showTabWidget() {
		_tabWidget.setVisibility(View.VISIBLE);
	}
}
