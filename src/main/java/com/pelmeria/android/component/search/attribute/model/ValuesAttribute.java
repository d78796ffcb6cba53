/*
 * A list attribute of Value options that tracks which ones are selected. setValuesInternal
 * rebuilds the selected list from the values' own flags, indexes the values by id and subscribes
 * to each value's selection model. onSelectionChanged then adds or removes single values and
 * passes the change on. The selected list is a CopyOnWriteArrayList, so iterating over it while
 * selection events change it does not throw.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.IntHashMap;

public class ValuesAttribute extends Attribute {

	// - instance
	
    private List<Value> _selectedValues;
    private List<Value> _values;
    
    private boolean _isExclusive;
        
    /**
     * Maps value ids to values for getValue; it is cleared and refilled on every setValues call,
     * so only the current list can be looked up.
     */
    private IntHashMap<Value> _idValueMap;

	public ValuesAttribute(int attributeId, String title, List<Value> values, boolean isExclusive) {
        super(attributeId, title);

        _isExclusive = isExclusive;
        _idValueMap = new IntHashMap<>();
        
        setValuesInternal(values);
    }

    // - overridden properties

	@Override
	public String getSelectionDescription()	{
        // Names are joined with commas in selection order, e.g. "S, M".
        List<String> valueNames = new ArrayList<>();
        for (Value value : _selectedValues) {
            valueNames.add(value.getName());
        }
        String valuesStr = StringUtil.join(valueNames, ", ");
        return valuesStr;
    }

    @Override
    public boolean hasSelectedValues() {
        return !_selectedValues.isEmpty();
    }

	// - SelectionChangedListener
	
	@Override
	public void onSelectionChanged(SelectionModel<Value> model, boolean selected) {
		Value value = model.getObject();
		
	    // update selected values
	    if (selected) {
	    	// A repeated select event is ignored, so each value appears only once.
	    	if (!_selectedValues.contains(value)) {
		        _selectedValues.add(value);
	    	}
	    } else {
	        _selectedValues.remove(value);
	    }
	    
	    notifySelectionChanged(true);
	}
	
	// - public
	
	@Override
	public void resetSelection(boolean notify) {
		// Values are deselected with notify false, and a single notifySelectionChanged using the
		// caller's flag follows.
		_selectedValues.clear();
		
		for (Value value : _values) {
			value.setSelected(false, false);
		}
		
		notifySelectionChanged(notify);
	}
	
	public List<Value> getSelectedValues() {
		return _selectedValues;
	}

	public Value getValue(int valueId) {
	    return _idValueMap.get(valueId);
	}
	
	public List<Value> getValues() {
		return _values;
	}
	
	/**
	 * Hides options that never occur unless they are selected, so a picked value stays visible
	 * when its count drops to zero.
	 */
	public List<Value> getVisibleValues() {
		List<Value> values = new ArrayList<>();
		
		for (Value value : _values) {
			if (value.getOccurrences() > 0 || value.isSelected()) {
				values.add(value);
			}
		}
		
		return values;
	}
	
	public boolean isExclusive() {
		return _isExclusive;
	}
	
	public void setExclusive(boolean exclusive) {
		_isExclusive = exclusive;
	}

	/**
	 * Unlike the constructor path, this notifies observers after replacing the values.
	 */
	public void setValues(List<Value> values) {
		setValuesInternal(values);
	
		postNotifyObservers();
	}

	// - private helpers
	
	/**
	 * Set the values, without notify
	 */
	private void setValuesInternal(List<Value> values) {
		_values = values;
		
	    // Must follow the assignment above, because the selected list is derived from _values.
	    updateSelectedValues();
	    
	    _idValueMap.clear();
	    
	    for (Value value : values) {
	    	_idValueMap.put(value.getValueId(), value);
	        value.getSelectionModel().addSelectionChangedListener(this, false);
	    }
	}
	
	private void updateSelectedValues() {
		List<Value> selectedValues = new ArrayList<>();

	    for (Value value : _values) {
	        if (value.isSelected()) {
	            selectedValues.add(value);
	        }
	    }
	    
	    _selectedValues = new CopyOnWriteArrayList<>(selectedValues);
	}
}
