package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Simple convenience implementation for a SpinnerValuesModel that doesn't need an additional model/backing store for the
 * strings and can be instantiated with two arrays of e.g. a value enumeration and a corresponding enumerated string.
 *
 */
public class ArraySpinnerValuesModel<T> implements SpinnerValuesModel {

    /**
     * Maps are linked so getStrings() keeps the order of the constructor arrays; a duplicate
     * string maps to the last value given for it.
     */
    private Map<String, T> _stringToValueMap;
    private Map<T, String> _valueToStringMap;

    public ArraySpinnerValuesModel(T[] values, String[] strings) {
        // Arrays are paired by index, so both must have the same length.
        IfxAssert.assertEquals(values.length,strings.length,"Array length mismatch");
        _stringToValueMap = new LinkedHashMap<>();
        _valueToStringMap = new LinkedHashMap<>();
        for (int i=0; i < values.length; i++) {
            T value = values[i];
            String str = strings[i];
            _stringToValueMap.put(str,value);
            // A duplicate value keeps its first position but takes the last string, so that string
            // appears once in getStrings().
            _valueToStringMap.put(value,str);
        }
    }

    @Override
    public String getString(Object value) {
        return _valueToStringMap.get(value);
    }

    @Override
    public List<String> getStrings() {
        // Returns a copy; changing the list does not change the model.
        return new ArrayList<>(_valueToStringMap.values());
    }

    @Override
    public T getValue(String string) {
        return _stringToValueMap.get(string);
    }

}
