package com.pelmeria.android.common.lists.items.checkbox;

/**
 * Simple implementation of a {@link CheckBoxModel} for boolean values that can be initialized in a clean way.
 */
public class BooleanCheckBoxModel implements CheckBoxModel {

    private CheckBoxChangedListener _listener;
    private boolean _value;

    public boolean getValue() {
	return _value;
    }

    public void setListener(CheckBoxChangedListener listener) {
	_listener = listener;
    }

    public void setValue(boolean value) {
	_value = value;

	// The listener is told on every set, even when the value did not change.
	if (_listener != null) _listener.onCheckBoxChanged(this, value);
    }

    /**
     * Toggles the value
     */
    public void toggle() {
	// Goes through setValue so the listener is notified.
	setValue(!getValue());
    }
}
