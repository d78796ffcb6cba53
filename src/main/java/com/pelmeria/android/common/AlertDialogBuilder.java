/*
 * Builds AlertDialogs that can treat the back key as a click on the positive, neutral or negative
 * button. The button setters record each listener before passing it to the base builder, and
 * setBackKeyAsButtonClick picks which button the back key stands for. create() then attaches a key
 * listener that calls that button's recorded listener and dismisses the dialog. Buttons and the
 * back-key choice must be set before create(), which reads them once.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class AlertDialogBuilder extends AlertDialog.Builder {
	private DialogInterface.OnClickListener _onPositiveClickListener;
	private DialogInterface.OnClickListener _onNeutralClickListener;
	private DialogInterface.OnClickListener _onNegativeClickListener;
	/**
	 * Null means the back key keeps its default behaviour; otherwise it holds one of the
	 * DialogInterface.BUTTON_* ids.
	 */
	private Integer _backKeyAsButton = null;
	
	public AlertDialogBuilder(Context context) {
		super(context);
	}
	
	@Override
	public AlertDialog create() {
		AlertDialog dialog = super.create();
		if (_backKeyAsButton != null) {
			DialogInterface.OnClickListener onClickListener = null;
			// An id matching no case leaves onClickListener null, so the key listener is installed
			// but never consumes the back key.
			switch (_backKeyAsButton) {
				case DialogInterface.BUTTON_POSITIVE:
					onClickListener = _onPositiveClickListener;
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					onClickListener = _onNeutralClickListener;
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					onClickListener = _onNegativeClickListener;
					break;
			}
			dialog.setOnKeyListener(new BackKeyToClickListener(onClickListener, _backKeyAsButton));
		}
		return dialog;
	}
	
	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		// Recorded so create() can reuse the same listener for the back key; a later call replaces
		// the earlier one.
		_onNegativeClickListener = listener;
		return super.setNegativeButton(text, listener);
	}
	
	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		_onNegativeClickListener = listener;
		return super.setNegativeButton(textId, listener);
	}
	
	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		_onNeutralClickListener = listener;
		return super.setNeutralButton(text, listener);
	}
	
	@Override
	public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		_onNeutralClickListener = listener;
		return super.setNeutralButton(textId, listener);
	}
	
	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		_onPositiveClickListener = listener;
		return super.setPositiveButton(text, listener);
	}
	
	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		_onPositiveClickListener = listener;
		return super.setPositiveButton(textId, listener);
	}
	
	/**
	 * Takes a DialogInterface.BUTTON_* id, e.g. BUTTON_NEGATIVE makes back run the negative
	 * button's listener; only dialogs created afterwards are affected.
	 */
	public void setBackKeyAsButtonClick(int which) {
		_backKeyAsButton = which;
	}
	
	//------------------------------------------------------------------------------------------
	// Private Class
	//------------------------------------------------------------------------------------------
	private static class BackKeyToClickListener implements DialogInterface.OnKeyListener {
		private DialogInterface.OnClickListener _onClickListener;
		private int _which;
		
		public BackKeyToClickListener(DialogInterface.OnClickListener onClickListener, int which) {
			_onClickListener = onClickListener;
			_which = which;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			boolean consumed = false;
			// Only a back event with repeat count zero is handled; ACTION_DOWN is left unconsumed
			// and the work happens on ACTION_UP, so one press fires the listener once.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (_onClickListener != null) {
						consumed = true;
						// Passes the button id, so the listener sees the same which value as a
						// real click on that button.
						_onClickListener.onClick(dialog, _which);
						dialog.dismiss(); // this allows to avoid overriding "onClick" and the call to "dialog.dismiss()" of each listener
					}
				}
			}
			return consumed;
		}
	}
}
