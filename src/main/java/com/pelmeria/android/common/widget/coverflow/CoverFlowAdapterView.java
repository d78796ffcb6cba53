package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the cover flow views: a view group that shows the items of an adapter and reports a
 * click on an item to its listener.
 */
public abstract class CoverFlowAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * Told which item of the cover flow was clicked.
	 */
	public interface OnItemClickListener {
		void onItemClick(CoverFlowAdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener _onItemClickListener;

	public CoverFlowAdapterView(Context context) {
		super(context);
	}

	public CoverFlowAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public OnItemClickListener getOnItemClickListener() {
		return _onItemClickListener;
	}

	/**
	 * Passing null removes the listener, and performItemClick then returns false.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		_onItemClickListener = onItemClickListener;
	}

	/**
	 * Reports a click on the item at the position; returns false when nobody listens.
	 */
	protected boolean performItemClick(View view, int position, long id) {
		// The result tells the caller whether the click was consumed. InfiniteCoverFlow returns it
		// from onSingleTapUp.
		if (_onItemClickListener != null) {
			_onItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}
}
