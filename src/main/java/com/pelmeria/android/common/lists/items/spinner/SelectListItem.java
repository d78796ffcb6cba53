/*
 * Shows a label and the current choice as a two-line list row, and opens a single-choice alert
 * dialog when clicked. The spinner model holds the value, and the values model converts between
 * values and display strings. getView must run before onClick or selectEntry because it creates
 * the text views they use. _selectedEntryIndex is shared by the dialog, readData and validate.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * A simple single-choice selector using a builtin alert dialog.
 */
public class SelectListItem extends ListItem implements Validatable {

    private String _label;
    private int _selectedEntryIndex;
    private TextView _text1;
    private TextView _text2;
    private AlertDialog _editDialog;
    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;
    private boolean _mandatory;
    private CharSequence[] _entries;

    public SelectListItem(Context context, String label, boolean mandatory, SpinnerModel model, SpinnerValuesModel valuesModel) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _model = model;
        _valuesModel = valuesModel;
        List<String> strings = valuesModel.getStrings();
        // The display strings are copied once here. The dialog and readData work on this snapshot,
        // not on later contents of the values model.
        _entries = strings.toArray(new CharSequence[strings.size()]);
    }

    @SuppressLint("InflateParams")
     @Override
     public View getView() {
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_text_two_lines, null);
        _text1 = (TextView) _view.findViewById(R.id.text1);
        _text1.setText(_label);
        _text2 = (TextView) _view.findViewById(R.id.text2);
        readData();
        return _view;
    }

    @Override
     public ValidationResult validate() {
         return (_mandatory && _selectedEntryIndex == -1) ? new ValidationResult(ValidationResult.FAILED) : new ValidationResult(ValidationResult.OK);
     }

     @Override
     protected void onClick() {
        // The dialog is built once and reused. Its checked item is the index that was current when
        // it was first created, and -1 leaves nothing checked.
        if (_editDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(_text1.getText());
            builder.setSingleChoiceItems(_entries, _selectedEntryIndex, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int item) {
                              _selectedEntryIndex = item;
                              selectEntry(_selectedEntryIndex);
                              dialog.dismiss();
                          }
            });
            _editDialog = builder.create();
        }
          _editDialog.show();
    }

    /**
     * The index must lie within _entries. The entry's text is shown and then written back to the
     * model through writeData.
     */
    public void selectEntry(int index) {
        _selectedEntryIndex = index;
        _text2.setText(_entries[_selectedEntryIndex]);
        writeData();
    }

    private void readData() {
        Object value = _model.getSelectedValue();
        if (value != null) {
            String valueStr = _valuesModel.getString(value);
            _text2.setText(valueStr);
            for (int i=0; i < _entries.length; i++) {
                // Matching is done on display strings. The loop does not stop early, so with
                // duplicate strings the last match wins: for entries A, B, A and the value shown
                // as A, the index becomes 2.
                if (_entries[i].equals(valueStr)) {
                    _selectedEntryIndex = i;
                }
            }
        } else {
            // -1 marks "no selection". It makes validate fail for mandatory items.
            _selectedEntryIndex = -1;
        }
    }

    private void writeData() {
        // The shown text is mapped back to a domain value by the values model, for example a
        // string back to its enum value in ArraySpinnerValuesModel.
        String selectedValue = _text2.getText().toString();
        Object value = _valuesModel.getValue(selectedValue);
        _model.setSelectedValue(value);
    }


}
