package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.jni.JNIAttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * The values of a string attribute in a search result; they stay in the result and are looked up
 * there by prefix.
 */
public class StringAttributeValues implements AttributeValues {

    private final JNIAttributeSearchResult _result;
    private final int _attribute;

    /**
     * Only the result and the attribute id are kept; the values stay in the result.
     */
    public StringAttributeValues(JNIAttributeSearchResult result, int attribute) {
        _result = result;
        _attribute = attribute;
    }

    @Override
    public int getType() {
        return TYPE_STRING;
    }

    @Override
    public String toString() {
        return "StringAttributeValues [attribute=" + _attribute + "]";
    }
}
