package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web view that can take itself out of its parent and free its resources in one call.
 */
public class CleanWebView extends WebView {

	public CleanWebView(Context context) {
		super(context);
	}

	public CleanWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void removeAndDestroy() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		// Detached first, then loading stopped and children removed, so destroy is the last call;
		// the view must not be used afterwards.
		stopLoading();
		removeAllViews();
		destroy();
	}
}
