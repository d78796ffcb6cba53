/*
 * Shows an attribute's visible values as a checkable list and keeps the list's check marks and the
 * values' selection in step. The constructor builds the labels and the initial checks from the
 * model, and each tap goes through toggleValue, which changes the model first and then sets the
 * row's check from it.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor for the values of an attribute: a list of its visible values with check marks. A tap
 * selects or deselects a value; in an exclusive attribute selecting a value deselects the others.
 */
public class ValuesAttributeView {

    private ListView _listView;
    private ValuesAttribute _attribute;
    private List<Value> _values;

    /**
     * @param showOccurrences true to show how often each value occurs, e.g. "Red (12)"
     */
    public ValuesAttributeView(Context context, ValuesAttribute attribute, boolean showOccurrences) {
        _attribute = attribute;
        // Row positions of the list are indexes into this list, because labels and initial checks
        // are built from it in the same order.
        _values = attribute.getVisibleValues();

        List<String> labels = new ArrayList<>();
        for (Value value : _values) {
            labels.add(showOccurrences ? value.getName() + " (" + value.getOccurrences() + ")" : value.getName());
        }

        _listView = new ListView(context);
        // An exclusive attribute uses single choice, where checking one row unchecks the others in
        // the list; otherwise any number of rows can be checked.
        _listView.setChoiceMode(attribute.isExclusive() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        _listView.setAdapter(new ArrayAdapter<>(context, attribute.isExclusive() ?
                android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < _values.size(); i++) {
            _listView.setItemChecked(i, _values.get(i).isSelected());
        }
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleValue(position);
            }
        });
    }

    public View getView() {
        return _listView;
    }

    private void toggleValue(int position) {
        Value value = _values.get(position);
        // The new state is read from the model, not from the list, so a tap always flips the
        // value. For example, tapping a selected value deselects it, even in an exclusive
        // attribute, which then has no value selected.
        boolean selected = !value.isSelected();
        if (selected && _attribute.isExclusive()) {
            // In an exclusive attribute, any other selected value is cleared before the tapped one
            // is selected. For example, with Red selected, tapping Blue deselects Red and then
            // selects Blue.
            for (Value other : _values) {
                if (other != value && other.isSelected()) {
                    other.setSelected(false, true);
                }
            }
        }
        value.setSelected(selected, true);
        // Sets the row's check to the model's new state, so the list shows what the model holds
        // after the tap.
        _listView.setItemChecked(position, selected);
    }
}
