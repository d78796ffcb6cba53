package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A row that is checkable as a whole: its checked state is shown by the radio button (or other
 * compound button) found by initRadioButton.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private CompoundButton _radioButton;
	private boolean _checked;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up the compound button among the children, once they are added.
	 */
	public void initRadioButton() {
		// Depth-first: the first compound button in child order wins, nested ones included. With
		// none, the row keeps its state alone.
		_radioButton = findCompoundButton(this);
		if (_radioButton != null) {
			// The row handles the clicks, so the button only shows the state.
			_radioButton.setClickable(false);
			_radioButton.setFocusable(false);
			// Brings the button in line with a state set before it was found.
			_radioButton.setChecked(_checked);
		}
	}

	@Override
	public boolean isChecked() {
		return _checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// The state is kept even without a button, and shown once initRadioButton finds one.
		_checked = checked;
		if (_radioButton != null) {
			_radioButton.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!_checked);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children from XML exist only now; rows built in code must call initRadioButton after
		// adding theirs.
		initRadioButton();
	}

	private static CompoundButton findCompoundButton(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof CompoundButton) {
				return (CompoundButton) child;
			}
			if (child instanceof ViewGroup) {
				CompoundButton button = findCompoundButton((ViewGroup) child);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}
}
