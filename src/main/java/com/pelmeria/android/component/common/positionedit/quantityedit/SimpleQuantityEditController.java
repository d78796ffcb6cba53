/*
 * Edits a Quantity through a NumberPicker that works directly in quantity units with its own step.
 * A config update pushes the minimum, maximum and step to the picker and re-aligns its value,
 * except on the first update. It then copies the picker value into the Quantity, toggles the
 * delete button along with the picker's centring, and recolours the text. Picker changes are
 * written to the Quantity and recolour the text; Quantity updates set the picker value.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;

import net.technologichron.manacalc.NumberPicker;

public class SimpleQuantityEditController implements
		NumberPicker.OnValueChangedListener, QuantityEditConfigObserver,
		QuantityEditController, QuantityObserver {
	protected Context _context;
	protected StandardArticlePosition _position;
	protected Quantity _quantity;
	protected NumberPicker _numberPicker;
	protected Button _deleteButton;
	protected QuantityEditConfig _config;
	private Callback _callback;
	protected View _view;
	protected boolean _numberPickerInitialized;

	@SuppressLint("InflateParams")
	public SimpleQuantityEditController(Context context) {
		_context = context;

		LayoutInflater layout_inflater = LayoutInflater.from(context);

		_view = (ViewGroup) layout_inflater
				.inflate(R.layout.quantity_edit_view, null);

		_numberPicker = (NumberPicker) _view.findViewById(R.id.number_picker);
		_numberPicker.setOnValueChangedListener(this);

		_deleteButton = (Button) _view.findViewById(R.id.button);
		_deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_) {
				// Deleting only notifies the callback here and leaves the Quantity unchanged.
				if (_callback != null) {
					_callback.onDeleted();
				}
			}
		});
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
	public void onQuantityEditConfigUpdated(QuantityEditConfig quantity_edit_config) {
		updateQuantityEditView();
	}

	// Quantity

	@Override
	public void onQuantityUpdated(Quantity quantity_, int value) {
		_numberPicker.setValue(value);
	}

	// NumberPicker

	@Override
	public void onValueChanged(int value) {
		if (_quantity != null) {
			_quantity.setValue(value);
		}

		updateNumberPickerTextColor();
	}

	// QuantityEditController

	@Override
	public void setCallback(Callback callback) {
		_callback = callback;
	}

	@Override
	public void setConfig(QuantityEditConfig config) {
		// An empty Quantity is created if none exists, so config updates have somewhere to write
		// the picker value.
		if (_quantity == null) {
			_quantity = new Quantity();
		}

		if (_config != null) {
			_config.removeObserver(this);
		}

		_config = config;
		config.addObserver(this, true);
	}

	@Override
	public void setQuantity(Quantity quantity) {
		if (_quantity != null) {
			_quantity.removeObserver(this);
		}

		_quantity = quantity;
		// The quantity must not be null here, because it is dereferenced without a check.
		quantity.addObserver(this, true);
	}

	// Public methods

	public int getAdjustedQuantity() {
		// Reads the aligned value without writing it back; updateNumberPickerText does the same
		// alignment and sets the result on the picker.
		int old_quantity = _numberPicker.getValue();
		int aligned_quantity = adjustQuantity(old_quantity);

		return aligned_quantity;
	}

	public void updateNumberPickerText() {
		int old_quantity = _numberPicker.getValue();
		int aligned_quantity = adjustQuantity(old_quantity);
		_numberPicker.setValue(aligned_quantity);
	}

	// Internal methods

	private int adjustQuantity(int quantity) {
		// Requires a config. The maximum is applied before the minimum, so the minimum wins if
		// they conflict. The result is then rounded up to a multiple of step and stepped back once
		// if it passes the maximum: with step 5 and max 18, 7 becomes 10, and 17 becomes 20 and
		// then 15.
		int step = _config.getStep();
		int max_quantity = _config.getMaxValue();
		int min_quantity = _config.getMinValue();

		if (quantity > max_quantity) {
			quantity = max_quantity;
		}

		if (quantity < min_quantity) {
			quantity = min_quantity;
		}

		if (quantity > 0 && step > 0) {
			int spare = quantity % step;

			if (spare > 0) {
				quantity += (step - spare);

				if (quantity > max_quantity) {
					quantity -= step;
				}
			}
		}

		return quantity;
	}

	private void centerNumberPicker(boolean center) {
		RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) _numberPicker
				.getLayoutParams();

		layout_params.addRule(center ? RelativeLayout.CENTER_HORIZONTAL
				: RelativeLayout.ALIGN_PARENT_LEFT);
	}

	private void setDeleteButtonVisibility(boolean visible) {
		int button_visibility = (visible ? View.VISIBLE : View.GONE);

		_deleteButton.setVisibility(button_visibility);
		// The picker is centred only while the delete button is hidden.
		centerNumberPicker(!visible);
	}

	private void updateNumberPickerTextColor() {
		if (_config != null) {
			int quantity = _numberPicker.getValue();
			// The colour is looked up for the aligned quantity, so an off-step value in the picker
			// takes the colour of the value it would snap to.
			int aligned_quantity = adjustQuantity(quantity);
			int text_color = _config.getColor(aligned_quantity);
			EditText edit_text = _numberPicker.getEditText();

			edit_text.setTextColor(text_color);
		}
	}

	private void updateQuantityEditView() {
		int step = _config.getStep();
		int max_quantity = _config.getMaxValue();
		int min_quantity = _config.getMinValue();
		
		_numberPicker.setMinimum(min_quantity);
		_numberPicker.setMaximum(max_quantity);
		_numberPicker.setStep(step);

		if (!_numberPickerInitialized) {
			// The first update leaves the picker's current value unadjusted
			_numberPickerInitialized = true;
		} else {
			int old_quantity = _numberPicker.getValue();
			int aligned_quantity = adjustQuantity(old_quantity);

			if (aligned_quantity != old_quantity) {
				_numberPicker.setValue(aligned_quantity);
			}
		}

		// After alignment the picker value is copied to the Quantity, so on a config update the
		// picker's value replaces the model's.
		if (_quantity != null) {
			int value = _numberPicker.getValue();

			_quantity.setValue(value);
		}

		boolean deleteable = _config.isDeletable();

		setDeleteButtonVisibility(deleteable);
		updateNumberPickerTextColor();
	}
}
