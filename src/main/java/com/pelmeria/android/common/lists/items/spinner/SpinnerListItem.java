/*
 * Renders a labelled spinner row bound to a SpinnerModel, with the choices taken from a
 * SpinnerValuesModel. Instances come only from the nested Builder. The constructor builds the
 * entry list, inflates the view and selects the entry that matches the model's current value. User
 * picks arrive through onItemSelected, and writeData converts the picked string back to a value
 * and stores it in the model. Validation checks the model's value, not the spinner's position.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * A spinner item that uses a list item container to provide a margin and an decoration around the spinner input field.
 *
 * SpinnerListItem implements the basic features of a spinner containing a label, an input field (spinner)
 * and a padding border surrounding the spinner.
 * <p>
 * The individual fields are configured using the Builder interface.
 */
public class SpinnerListItem extends ListItem
        implements AdapterView.OnItemSelectedListener, Validatable
{

    protected String _label;
    private boolean _isMandatory;
    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;
    private CharSequence[] _entries;
    private CustomSpinner _spinner;
    private boolean _isMultiLineEnabled;

    private SpinnerListItem(Context context, String label, boolean mandatory, SpinnerModel model, SpinnerValuesModel valuesModel) {
        super(context);
        _label = label;
        _isMandatory = mandatory;
        _model = model;
        _valuesModel = valuesModel;
        List<String> stringValues = valuesModel.getStrings();
        // With more than one value, a "please choose" placeholder is put at position 0 and the
        // real strings shift by one. Three strings give four entries, with the strings at 1 to 3.
        // One string gives a single entry with no placeholder, and zero strings give an empty
        // array.
        int offset = 0;
        if (stringValues.size() > 1) {
            _entries = new CharSequence[stringValues.size()+1];
            _entries[0] = context.getString(R.string.please_choose);
            offset = 1;
        } else {
            _entries = new CharSequence[stringValues.size()];
        }
        for (int i=0; i < stringValues.size(); i++) {
            _entries[i+offset] = stringValues.get(i);
        }
        // This must come after _entries is filled, because readData builds the adapter from it.
        createView(context);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the placeholder only when skip-first is on. Picking it writes nothing, so
        // the model keeps its previous value.
        if (_spinner.isSkipFirstEntry() && _spinner.getSelectedItemPosition() == 0) return;
        writeData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public ValidationResult validate() {
        ValidationResult result;
        // A value set on the model by other code also satisfies this check.
        if (_isMandatory && _model.getSelectedValue()==null) {
            result = new ValidationResult(ValidationResult.FAILED);
            // The label is formatted into the "please enter" message shown to the user.
            String message = getContext().getString(R.string.please_enter,_label);
            result.addMessage(message);
        } else {
            result = new ValidationResult(ValidationResult.OK);
        }
        return result;

    }

    @Override
    protected void onClick() {
        _spinner.performClick();
    }

    @SuppressLint("InflateParams")
    public void createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_spinner, null);
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setText( _isMandatory ? _label + " *" : _label );
        _spinner = (CustomSpinner) view.findViewById(R.id.spinner);
        _spinner.setOnItemSelectedListener(this);
        // _entries has more than one element only when the placeholder was added, so skip-first is
        // turned on exactly in that case.
        if (_entries.length > 1) _spinner.setSkipFirstEntry(true);
        readData();
        setView(view);
    }

    private void readData() {
        Object value = _model.getSelectedValue();
        // This stays -1 when the model value is null or no entry's string equals it, and -1 is
        // then passed to setSelection.
        int selectedEntryIndex = -1;
        if (value != null) {
            String valueStr = _valuesModel.getString(value);
            for (int i = 0; i < _entries.length; i++) {
                if (_entries[i].equals(valueStr)) {
                    selectedEntryIndex = i;
                }
            }
        }
        // A new adapter over the current entries is created on each call.
        ArrayAdapter<CharSequence> adapter = new MultilineArrayAdapter<>(_context, R.layout.spinner_item, _entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner.setAdapter(adapter);
        _spinner.setSelection(selectedEntryIndex);
    }

    private void writeData() {
        String selectedValue = _spinner.getSelectedItem().toString();
        // The display string is converted to the domain value that the model stores.
        Object value = (selectedValue == null) ? null : _valuesModel.getValue(selectedValue);
        _model.setSelectedValue(value);
    }

    private class MultilineArrayAdapter<T> extends ArrayAdapter<T> {

        MultilineArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull T[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled view is reused as a TextView. Padding is in raw pixels, while
            // setTextSize(16) uses scaled pixels.
            TextView item = (TextView) ((convertView == null) ? new TextView(_context) : convertView);
            String itemText = getItem(position).toString();
            int paddingVertical = 20;
            int paddingHorizontal = 35;
            item.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
            item.setTextSize(16);
            item.setText(itemText);
            // Multi-line mode lets long entries wrap in the drop-down instead of being cut off.
            item.setSingleLine(false);
            return item;
        }
    }

    /**
     * The setters return void, so they cannot be chained. The model and values model must be set
     * before build, because the constructor calls both at once.
     */
    public static class Builder {

        private Context _context;
        private String _label;
        private boolean _isMandatory;
        private SpinnerModel _model;
        private SpinnerValuesModel _valuesModel;

        public Builder(Context context) {
            _context=context;
        }

        public SpinnerListItem build() {
            return new SpinnerListItem(_context,_label,_isMandatory,_model,_valuesModel);
        }

        public SpinnerModel getModel() {
            return _model;
        }

        public SpinnerValuesModel getValuesModel() {
            return _valuesModel;
        }

        public void setContext(Context context) {
            _context = context;
        }

        /**
         * The string is resolved with the context held at call time, so setContext must come first
         * if it is used.
         */
        public void setLabel(int res) {
            _label = _context.getString(res);
        }

        public void setLabel(String label) {
            _label = label;
        }

        public void setMandatory(boolean mandatory) {
            _isMandatory = mandatory;
        }

        public void setModel(SpinnerModel model) {
            _model = model;
        }

        /**
         * Wraps the bean and key in a KeyValueSpinnerModel that stores the selection at that key.
         */
        public void setModel(KeyValueModel bean, String key) {
            _model = new KeyValueSpinnerModel(bean,key);
        }

        public void setValuesModel(SpinnerValuesModel valuesModel) {
            _valuesModel = valuesModel;
        }

        /**
         * Wraps the bean and key in a KeyValueSpinnerValuesModel. It lists the strings at that key
         * and uses each string as its own value.
         */
        public void setValuesModel(KeyValueModel valuesBean, String key) {
            _valuesModel = new KeyValueSpinnerValuesModel(valuesBean,key);
        }

    }

}
