/*
 * Provides a form row with a label and an inline EditText bound to an EditTextModel, and it can be
 * built only through the nested Builder. Every text change is written straight to the model, with
 * an empty field stored as null, and clears any error tint. validate checks the model value with
 * the builder's validators plus two per-call checks. The first is that the model holds what the
 * field shows, and the second, for mandatory rows only, is that the value is not empty. A failed
 * check tints the field, and losing focus or editing again removes the tint.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.utils.common.StringUtil;

public class EditTextListItem extends ListItem implements TextWatcher, View.OnFocusChangeListener, Validatable {

    private EditText _editText;
    private String _label;
    private boolean _mandatory;
    private int _lines;
    private int _inputType;
    private EditTextModel _model;
    private CharSequence _hint;
    private int _maxLength;
    private ValidatorChain<String> _validators;
    private TextView _labelView;
    private boolean _selectAllOnFocus;

    private EditTextListItem(Context context, String label, boolean mandatory, int inputType, EditTextModel model, int lines, CharSequence hint, boolean enabled,
            int maxLength, boolean selectAllOnFocus, ValidatorChain<String> validators) {
        super(context);

        _lines = 1;

        _label = label;
        _mandatory = mandatory;
        _inputType = inputType;
        _model = model;
        _lines = lines;
        _hint = hint;
        // This runs before createView, while _editText is still null. The override's null check
        // skips the widget, and createView later applies isEnabled to it.
        setEnabled(enabled);
        _maxLength = maxLength;
        _selectAllOnFocus = selectAllOnFocus;
        _validators = validators;

        createView(context);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // writeData swallows model exceptions, so the tint is always cleared after an edit.
        writeData();
        clearHighlight();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) clearHighlight();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (_editText != null) _editText.setEnabled(enabled);
    }

    @Override
    public ValidationResult validate() {
        String value = _model.getValue();

        String editTextValue = _editText.getText().toString();

        // A fresh chain on each call keeps the per-call validators out of _validators, so repeated
        // validate calls do not pile up checks.
        ValidatorChain<String> validators = new ValidatorChain<String>();
        validators.addAll(_validators);

        // This catches a model that did not take the typed text. For example, if setValue threw
        // for "abc" and the model still returns "5", then "5" differs from "abc" and validation
        // fails with the label plus the invalid-input message.
        ExpectedValueValidator expectedValueValidator = new ExpectedValueValidator(editTextValue, _label + ": " + getContext().getString(R.string.invalid_input));
        validators.add(expectedValueValidator);

        if (isMandatory()) {
            String message = getContext().getString(R.string.please_enter, _label);
            validators.add(new StringNotEmptyValidator(message));
        }

        // The chain holds the builder's validators first, then the expected-value check, then the
        // not-empty check.
        ValidationResult result = validators.validate(value);
        if (result.isFailed()) {
            highlight();
        }
        return result;
    }

    @Override
    protected void onClick() {
        // A tap anywhere on the row moves focus into the field.
        _editText.requestFocus();
    }

    @SuppressLint("InflateParams")
    public void createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_edit_text, null);

        // Label
        _labelView = (TextView) view.findViewById(R.id.label);
        updateLabelView();

        // EditText
        _editText = (EditText) view.findViewById(R.id.edit_text);
        _editText.setLines(_lines);
        _editText.setInputType(_inputType);
        _editText.setEnabled(isEnabled());
        _editText.setHint(_hint);
        _editText.setSelectAllOnFocus(_selectAllOnFocus);

        // The default of -1 means no limit, while 0 would allow no characters at all. setFilters
        // replaces any filters set by the layout.
        if (_maxLength >= 0) {
            _editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(_maxLength) });
        }

        // The value is loaded before the watcher is attached, so filling the field does not
        // trigger writeData and write the value straight back.
        readData();
        _editText.addTextChangedListener(this);
        _editText.setOnFocusChangeListener(this);

        setView(view);
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        _mandatory = mandatory;
        updateLabelView();
    }

    private void clearHighlight() {
        _editText.getBackground().clearColorFilter();
    }

    /**
     * This tints the field's background drawable with the highlight color, and clearHighlight
     * removes that color filter again.
     */
    private void highlight() {
        _editText.getBackground().setColorFilter(_context.getResources().getColor(R.color.list_item_highlight_color), PorterDuff.Mode.SRC_ATOP);
    }

    private void readData() {
        String value = _model.getValue();
        if (value != null) {
            _editText.setText(value);
        } else {
            _editText.setText("");
        }
    }

    private void updateLabelView() {
        // The label view is null until createView looks it up. A mandatory label "Name" is shown
        // as "Name *".
        if (_labelView != null) {
            String s = _mandatory ? _label + " *" : _label;
            _labelView.setText(s);
        }
    }

    private void writeData() {
        String value = _editText.getText().toString();
        try {
            // An empty field is stored as null. Exceptions from the model are logged and dropped,
            // so the field and the model can differ until validate reports it.
            _model.setValue(value.isEmpty() ? null : value);
        } catch (Exception e) {
            Log.w("IFXShop", "Error while setting value: " + value + " " + e, e);
        }
    }

    /**
     * The check passes when the model value equals the field text, or when both are empty per
     * StringUtil.isEmpty, so a null model value matches an empty field.
     */
    private static class ExpectedValueValidator implements Validator<String> {

        private String _expectedValue;
        private String _message;

        public ExpectedValueValidator(String expectedValue, String message) {
            _expectedValue = expectedValue;
            _message = message;
        }

        @Override
        public ValidationResult validate(String value) {
            ValidationResult result;

            if (EqualsUtil.equals(value, _expectedValue) || StringUtil.isEmpty(value) && StringUtil.isEmpty(_expectedValue)) {
                result = new ValidationResult(ValidationResult.OK);
            } else {
                result = new ValidationResult(ValidationResult.FAILED);
                result.addMessage(_message);
            }

            return result;
        }

    }

    /**
     * Collects the settings for an EditTextListItem, and a model must be set before build because
     * createView reads it. The defaults are enabled, plain text input, no length limit and
     * select-all on focus.
     */
    public static class Builder {

        private EditTextModel _model;
        private String _label;
        private CharSequence _hint;
        /**
         * Defaults to 1 unless set, and passed to setLines as is.
         */
        private int _lines = 1;
        private boolean _mandatory;
        private boolean _enabled = true;
        private int _inputType = InputType.TYPE_CLASS_TEXT;
        private int _maxLength = -1;
        private boolean _selectAllOnFocus = true;

        private Context _context;
        /**
         * The chain is handed to each built item by reference. Validators added after build
         * therefore apply to items already built, and two items built from one builder share the
         * same checks.
         */
        private ValidatorChain<String> _validators;

        public Builder(Context context) {
            _context = context;
            _validators = new ValidatorChain<String>();
        }

        public void addValidator(Validator<String> validator) {
            _validators.add(validator);
        }

        public EditTextListItem build() {
            return new EditTextListItem(_context, _label, _mandatory, _inputType, _model, _lines, _hint, _enabled, _maxLength, _selectAllOnFocus, _validators);
        }

        public void setEnabled(boolean enabled) {
            _enabled = enabled;
        }

        public void setHint(CharSequence hint) {
            _hint = hint;
        }

        public void setInputType(int inputType) {
            _inputType = inputType;
        }

        public void setLabel(String label) {
            _label = label;
        }

        public void setLabel(int resId) {
            _label = _context.getString(resId);
        }

        public void setLines(int lines) {
            _lines = lines;
        }

        public void setMandatory(boolean mandatory) {
            _mandatory = mandatory;
        }

        public void setMaxLength(int maxLength) {
            _maxLength = maxLength;
        }

        /**
         * Wraps the key-value store and path in a KeyValueEditTextModel.
         */
        public void setModel(KeyValueModel model, String path) {
            _model = new KeyValueEditTextModel(model, path);
        }

        public void setModel(EditTextModel model) {
            _model = model;
        }

        public void setSelectAllOnFocus(boolean selectAllOnFocus) {
            _selectAllOnFocus = selectAllOnFocus;
        }

    }
}
