/*
 * Shows a label and its current text value in a two-line row, and edits that value in a dialog. A
 * tap opens a lazily built AlertDialog prefilled from the displayed value. Save copies the edited
 * text into the row and writes it to the EditTextModel, while Cancel hides the keyboard and leaves
 * both row and model unchanged. Validation runs the given validator chain against the model value,
 * and password input types show the value masked in the row.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.ifxshop.R;

public class EditTextDialogListItem extends ListItem implements Validatable {

    /**
     * Every character of the value is replaced with this character when the row masks a password.
     */
    private static char DOT = 0x2022;
    private EditText _editText;
    private int _inputType;
    private TextView _text1;
    private TextView _text2;
    private EditTextDialog _editDialog;
    private String _label;
    private int _lines;
    private EditTextModel _model;
    private ValidatorChain<String> _validators;
    private boolean _mandatory;

	public EditTextDialogListItem(Context context, String label, boolean mandatory, int inputType, EditTextModel model, ValidatorChain<String> validators) {
	super(context);

	_lines = 1;

	_label = label;
	_mandatory = mandatory;
	_inputType = inputType;
	_model = model;
	_validators = validators;

	if (mandatory) {
		String message = context.getString(R.string.please_enter, label);
		// The validator is added to the chain object passed in, so a chain shared with other items
		// also gains this check.
		_validators.add(new StringNotEmptyValidator(message));
	}

	createView(context);
    }

    @Override
    public ValidationResult validate() {
    	String value = null;
    	if (_model != null) {
    		value = _model.getValue();
    	}

        return _validators.validate(value);
    }

    @Override
    protected void onClick() {
        // The dialog is built once, on the first tap, and reused after that. _editText exists only
        // once the dialog is built, so it can be filled only after this line.
        if (_editDialog == null) _editDialog = new EditTextDialog(_context);

        // The editor is prefilled from the row's displayed text rather than from the model.
        _editText.setText(_text2.getText());
        _editDialog.show();
        showKeyboard();
    }

	@SuppressLint("InflateParams")
	public void createView(Context context) {
	LayoutInflater inflater = LayoutInflater.from(context);
	View view = inflater.inflate(R.layout.list_item_text_two_lines, null);

	// Text 1
	_text1 = (TextView) view.findViewById(R.id.text1);
	_text1.setText(_label);

	// Text 2
	_text2 = (TextView) view.findViewById(R.id.text2);
	// This tests the password variation bit. TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is
	// 0x81, and 0x81 & 0x80 is non-zero, so the row is masked. Plain TYPE_CLASS_TEXT is 0x01,
	// which gives zero, so the text is shown.
	if ((_inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
	    _text2.setTransformationMethod(new StaticPasswordTransformationMethod());
	}

	readData();
	setView(view);
    }

    /**
     * The line count is read only when the dialog is built on the first tap, so calls after that
     * do not change an existing dialog.
     */
    public void setLines(int lines) {
	_lines = lines;
    }

    private void hideKeyboard() {
	InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    private void readData() {
        String value = _model.getValue();
        // A null model value is shown as an empty row.
        if (value != null) {
            _text2.setText(value);
        } else {
            _text2.setText("");
        }
    }

    private void showKeyboard() {
	InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);

	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void writeData() {
        // This writes what the row displays, so an empty row is stored as an empty string, not as
        // null.
        String value = _text2.getText().toString();
	_model.setValue(value);
    }

    private class EditTextDialog extends AlertDialog {

	@SuppressLint("InflateParams")
	protected EditTextDialog(Context context) {
	    super(context);

	    setTitle(_text1.getText());

	    LayoutInflater inflater = LayoutInflater.from(context);
	    View dialogView = inflater.inflate(R.layout.edit_text_dialog, null);
	    setView(dialogView);

	    _editText = (EditText) dialogView.findViewById(R.id.edit_text);
	    _editText.setInputType(_inputType);
	    _editText.setLines(_lines);

	    String label = context.getResources().getString(R.string.save);
	    setButton(DialogInterface.BUTTON_POSITIVE, label, new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    // The row must be updated first, because writeData reads the value from the row.
		    _text2.setText(_editText.getText());

		    writeData();
		    hideKeyboard();

		    dialog.dismiss();
		}
	    });

	    label = context.getResources().getString(R.string.cancel);
	    setButton(DialogInterface.BUTTON_NEGATIVE, label, new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    hideKeyboard();
		    dialog.dismiss();
		}
	    });
	}
    }

    private class StaticPasswordTransformationMethod implements TransformationMethod {

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
	    // One DOT is used per source character, so the length shows but no character is ever
	    // revealed, not even the last one typed.
	    char[] c = new char[source.length()];
	    for (int i = 0; i < c.length; i++) {
		c[i] = DOT;
	    }
	    return new String(c);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	    // Nothing to do here
	}

    }
}
