package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;

/**
 * Lets the quantity be typed on a number pad. The typed number is shown as typed; the bound
 * Quantity gets it aligned to the config: at least one step, at most the maximum, rounded up to
 * a whole step.
 */
public class NumPadQuantityEditController implements QuantityEditController, QuantityEditConfigObserver,
		QuantityObserver {

	/**
	 * Nine digits always fit in an int (999999999 < 2147483647), so Integer.parseInt below cannot
	 * overflow.
	 */
	private static final int MAX_DIGITS = 9;
	/**
	 * Laid out in this order on a 3-column grid; the last key is backspace, which onKey finds by
	 * its position in this array.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "\u232b" };

	private View _view;
	private TextView _valueView;
	private Callback _callback;
	private QuantityEditConfig _config;
	private Quantity _quantity;
	private String _input = "";
	private boolean _resetOnNextInput;
	private boolean _updatingQuantity;

	public NumPadQuantityEditController(Context context) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		_valueView = new TextView(context);
		_valueView.setGravity(Gravity.CENTER);
		_valueView.setTextSize(24);
		layout.addView(_valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		GridLayout keys = new GridLayout(context);
		keys.setColumnCount(3);
		for (final String key : KEYS) {
			Button button = new Button(context);
			button.setText(key);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onKey(key);
				}
			});
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			// Width 0 with column weight 1 makes the three columns share the width equally.
			params.width = 0;
			keys.addView(button, params);
		}
		layout.addView(keys, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		_view = layout;
	}

	@Override
	public Quantity getQuantity() {
		return _quantity;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCallback(Callback callback) {
		_callback = callback;
	}

	@Override
	public void setConfig(QuantityEditConfig config) {
		if (config != _config) {
			if (_config != null) {
				_config.removeObserver(this);
			}
			_config = config;
			// With true, onQuantityEditConfigUpdated runs at once and aligns a bound quantity to
			// the new config.
			config.addObserver(this, true);
		}
	}

	@Override
	public void setQuantity(Quantity quantity) {
		if (_quantity != null) {
			_quantity.removeObserver(this);
		}

		_quantity = quantity;

		if (quantity != null) {
			quantity.addObserver(this, true);
		}
	}

	/**
	 * The next digit typed starts a new number instead of extending the shown one.
	 */
	public void setResetOnNextInput() {
		_resetOnNextInput = true;
	}

	@Override
	public void onQuantityEditConfigUpdated(QuantityEditConfig config) {
		if (_quantity != null) {
			// A changed step or range aligns the current quantity again immediately.
			writeQuantity(adjustQuantity(_quantity.getValue()));
		}
		updateView();
	}

	@Override
	public void onQuantityUpdated(Quantity quantity, int value) {
		// Changes from other editors replace what was typed here
		if (!_updatingQuantity) {
			_input = String.valueOf(value);
			_resetOnNextInput = true;
			updateView();
		}
	}

	/**
	 * Digits are appended, "C" clears and the last key removes the last digit.
	 */
	protected void onKey(String key) {
		if (_resetOnNextInput) {
			_input = "";
			_resetOnNextInput = false;
		}

		if (key.equals("C")) {
			_input = "";
		}
		else if (key.equals(KEYS[KEYS.length - 1])) {
			if (_input.length() > 0) {
				_input = _input.substring(0, _input.length() - 1);
			}
		}
		else if (_input.length() < MAX_DIGITS) {
			// A lone "0" is replaced, so no leading zeros build up; "0" followed by "5" gives "5".
			_input = (_input.equals("0") ? "" : _input) + key;
		}

		// Empty input leaves the quantity as it is; only the shown text is cleared.
		if (_input.length() > 0) {
			writeQuantity(adjustQuantity(Integer.parseInt(_input)));
		}
		updateView();
	}

	private void writeQuantity(int value) {
		if (_quantity != null && _quantity.getValue() != value) {
			// The flag makes onQuantityUpdated ignore the echo of this write, so the typed text
			// stays shown instead of the aligned value.
			_updatingQuantity = true;
			_quantity.setValue(value);
			_updatingQuantity = false;
		}
	}

	private void updateView() {
		_valueView.setText(_input);
		if (_config != null && _quantity != null) {
			_valueView.setTextColor(_config.getColor(_quantity.getValue()));
		}
	}

	/**
	 * Clamps into [max(step, min), max] and rounds up to a multiple of the step, stepping back
	 * down if that overshoots the maximum.
	 */
	private static int adjustQuantity(int quantity, int step, int minValue, int maxValue) {
		// With step 6, min 6 and max 40: 0 becomes 6, 13 becomes 18, and 40 rounds up to 42, which
		// exceeds the max, so it becomes 36.
		int minQuantity = Math.max(step, minValue);

		if (quantity < minQuantity) {
			quantity = minQuantity;
		}
		if (quantity > maxValue) {
			quantity = maxValue;
		}
		// The guard keeps % from dividing by zero when the step is 0.
		if (quantity > 0 && step > 0) {
			int spare = quantity % step;
			if (spare > 0) {
				quantity += step - spare;
				if (quantity > maxValue) {
					quantity -= step;
				}
			}
		}
		return quantity;
	}

	private int adjustQuantity(int quantity) {
		if (_config == null) {
			return quantity;
		}
		return adjustQuantity(quantity, _config.getStep(), _config.getMinValue(), _config.getMaxValue());
	}
}
