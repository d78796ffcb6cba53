/*
 * Connects a Quantity model to an IfxNumberPicker whose positions count steps, so a quantity
 * equals the picker value times the config step. Config updates set the picker range, show or hide
 * the delete button, and re-clamp the current quantity. Picker changes are written to the
 * Quantity, and Quantity updates move the picker. setConfig also hands the config to the drawing
 * delegate that draws each row, and setQuantity accepts null to detach the controller from its
 * Quantity.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.ifxshop.R;

public class NumberPickerQuantityEditController implements QuantityEditController, QuantityEditConfigObserver,
        IfxNumberPicker.OnValueChangeListener, QuantityObserver {
    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = "NumberPicker";
    private View _view;
    private IfxNumberPicker _numberPicker;
    private NumberPickerDrawingDelegate _numberPickerDrawingDelegate;
    private View _deleteButton;
    private QuantityEditConfig _config;
    private Context _context;
    private Callback _callback;
    private Quantity _quantity;

    public NumberPickerQuantityEditController(Context context) {
        _context = context;

        LayoutInflater layout_inflater = LayoutInflater.from(context);
        _view = layout_inflater.inflate(R.layout.number_picker_controller, null);
        _numberPicker = (IfxNumberPicker) _view.findViewById(R.id.number_picker);
        _deleteButton = _view.findViewById(R.id.delete_button);
        _deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePosition();
            }
        });
        _numberPicker.setOnValueChangedListener(this);

        // The delegate is created after the picker is found because it reads the picker's text
        // paint and invalidates the picker on config updates.
        _numberPickerDrawingDelegate = new NumberPickerDrawingDelegate(context, _numberPicker);
        _numberPicker.setDrawDelegate(_numberPickerDrawingDelegate);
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
    public void onQuantityEditConfigUpdated(QuantityEditConfig config) {
        int step_size = config.getStep();
        // The lowest quantity is at least one step: with step 6 and a minimum of 0 it becomes 6,
        // which is picker value 1.
        int min_value = Math.max(step_size, config.getMinValue());
        // Rounded up so the lowest picker position is not below the minimum.
        int min_picker_value = quantityToPickerValue(min_value + step_size - 1);
        // Integer division rounds the top down: a maximum of 40 with step 6 gives picker value 6,
        // which is quantity 36.
        int max_picker_value = quantityToPickerValue(config.getMaxValue());

        _numberPicker.setMinValue(min_picker_value);
        _numberPicker.setMaxValue(max_picker_value);
        _deleteButton.setVisibility(config.isDeletable() ? View.VISIBLE : View.GONE);

        // An existing quantity is clamped and aligned to the new range and step, then both the
        // model and the picker are set to the result.
        if (_quantity != null) {
            int quantity_value = _quantity.getValue();
            int adjusted_quantity = adjustQuantity(quantity_value);
            int picker_value = quantityToPickerValue(adjusted_quantity);

            _quantity.setValue(adjusted_quantity);
            _numberPicker.setValue(picker_value);
        }
    }

    @Override
    public void onQuantityUpdated(Quantity quantity, int value) {
        int picker_value = quantityToPickerValue(value);

        _numberPicker.setValue(picker_value);
    }

    @Override
    public void onValueChange(IfxNumberPicker picker, int old_picker_value, int new_picker_value) {
        if (_quantity != null) {
            int new_quantity_value = pickerValueToQuantity(new_picker_value);

            _quantity.setValue(new_quantity_value);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        _callback = callback;
    }

    @Override
    public void setConfig(QuantityEditConfig config) {
        // Setting the same config again does nothing. A new config gets an empty Quantity if none
        // exists, so the config update has a value to adjust, and the drawing delegate registers
        // before this controller.
        if (config != _config) {
            if (_quantity == null) {
                _quantity = new Quantity();
            }

            _config = config;
            _numberPickerDrawingDelegate.setConfig(config);
            config.addObserver(this, true);
        }
    }

    @Override
    public void setQuantity(Quantity quantity) {
        // Stops observing the old Quantity so that its later changes no longer move this picker.
        if (_quantity != null) {
            _quantity.removeObserver(this);
        }

        _quantity = quantity;

        if (quantity != null) {
            // The value is aligned to range and step before this controller starts observing it.
            int adjusted_quantity = adjustQuantity(quantity.getValue());

            quantity.setValue(adjusted_quantity);
            quantity.addObserver(this, true);
        }
    }

    /**
     * Clamps to the range from max(step, min) to max, then rounds up to the next multiple of step,
     * stepping back once if that passes the maximum. With step 6 and max 40, 13 becomes 18, and 39
     * becomes 42 and then 36. Without a config the value is returned unchanged.
     */
    private int adjustQuantity(int quantity) {
        if (_config != null) {
            int step = _config.getStep();
            int max_quantity = _config.getMaxValue();
            int min_quantity = Math.max(step, _config.getMinValue());

            if (quantity < min_quantity) {
                quantity = min_quantity;
            }

            if (quantity > max_quantity) {
                quantity = max_quantity;
            }

            if (quantity > 0 && step > 0) {
                int spare = quantity % step;

                if (spare > 0) {
                    quantity += step - spare;

                    if (quantity > max_quantity) {
                        quantity -= step;
                    }
                }
            }
        }

        return quantity;
    }

    private void deletePosition() {
        if (_callback != null) {
            _callback.onDeleted();
        }

        _quantity.setValue(0);
    }

    private int pickerValueToQuantity(int value) {
        int factor = 1;

        if (_config != null) {
            factor = _config.getStep();
        }

        return value * factor;
    }

    private int quantityToPickerValue(int quantity) {
        int divisor = 1;

        if (_config != null) {
            divisor = _config.getStep();
        }

        // Truncates: quantity 13 with step 6 maps to picker value 2.
        return quantity / divisor;
    }
}
