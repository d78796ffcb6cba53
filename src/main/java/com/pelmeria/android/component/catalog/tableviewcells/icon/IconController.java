/*
 * Binds an ImageView to one icon observable at a time and shows a placeholder drawable until the
 * icon's bitmap arrives. setIcon unsubscribes from the old observable, restores the placeholder
 * and subscribes to the new observable. For null it stays on the placeholder.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.ifxshop.R;

public class IconController implements IconObserver {
	protected static final boolean LOG_DEBUG = false;
	private App _app;
	private Context _context;
	private View _view;
	private Icon.Observable _iconObservable;
	private ImageView _iconView;
	private int _placeHolderResId;

	public IconController(Context context, ImageView iconView) {
		_context = context;
		_iconView = iconView;
		_placeHolderResId = R.drawable.placeholder;
		// The placeholder is set at construction, so the view shows it before any icon is
		// assigned.
		_iconView.setImageResource(_placeHolderResId);
	}

	// ------- IconObserver -------

	@Override
	public void onIconUnavailable(int id, int state, int error) {
		// Unsupported
	}

	@Override
	public void onIconUpdated(Icon icon) {
		_iconView.setImageBitmap(icon.getBitmap());
	}

	// ------- Interface -------

	public View getView() {
		return _view;
	}

	public void setIcon(Icon.Observable iconObservable) {
		if (_iconObservable != null) {
			_iconObservable.removeObserver(this);
		}
		reset();
		_iconObservable = iconObservable;
		if (iconObservable != null) {
			iconObservable.addObserver(this, true);
		}
	}

	public void setPlaceHolderResId(int placeHolderResId) {
		// This takes effect at the next setIcon, because reset is the only reader of this field.
		_placeHolderResId = placeHolderResId;
	}

	// ------- Helper methods -------

	protected Context getContext() {
		return _context;
	}

	private void reset() {
		_iconView.setImageResource(_placeHolderResId);
	}

}
