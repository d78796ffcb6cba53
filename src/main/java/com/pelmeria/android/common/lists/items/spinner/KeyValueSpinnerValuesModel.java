package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

import java.util.Arrays;
import java.util.List;

/**
 * The SpinnerValuesModel class is used with a spinner to display the value selection options to the user.
 * <p>
 * getStrings() returns an array of strings that shall be displayed e.g. countries
 * getString(value) returns a string representation of the value e.g. for translations of a neutral key
 * <p>
 * getValue(string) is used to transform the strings displayed to the user to domain objects that
 * are handled by the application.
 */
public class KeyValueSpinnerValuesModel implements SpinnerValuesModel {

    /**
     * Values are the displayed strings themselves, so getValue and getString are identity
     * mappings.
     */
    private KeyValueModel _beanKeyValueModel;
    private String _path;

    public KeyValueSpinnerValuesModel(KeyValueModel beanKeyValueModel, String path) {
        _beanKeyValueModel = beanKeyValueModel;
        _path = path;
    }

    @Override
    public String getString(Object value) {
        // Value must be non-null; callers only pass values they have checked for null.
        return value.toString();
    }

    @Override
    public List<String> getStrings() {
        // The option list is read from the model on each call, so it reflects the current strings
        // for the path.
        String[] stringArray = _beanKeyValueModel.getStrings(_path);
        return Arrays.asList(stringArray);
    }

    @Override
    public Object getValue(String string) {
        // Identity: the displayed string is stored as the value.
        return string;
    }
}
