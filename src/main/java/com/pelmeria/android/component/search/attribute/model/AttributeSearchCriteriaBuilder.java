/*
 * Collects search criteria in a list through chained calls, and build hands that list out.
 * Attributes become criteria by type. Numeric attributes in list mode, and values attributes,
 * become a set-intersection criterion over the selected value IDs. Numeric attributes in range
 * mode become a range criterion over raw values. Text becomes a QUERY criterion on the text
 * attribute ID. A null selection, a null range or empty text adds nothing.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

import java.util.ArrayList;
import java.util.List;

public class AttributeSearchCriteriaBuilder {

    public AttributeSearchCriteriaBuilder() {
        _searchCriteria = new ArrayList<SearchCriterion>();
    }

    /**
     * Lets callers merge in criteria built elsewhere; a null criterion is dropped rather than
     * stored.
     */
    public AttributeSearchCriteriaBuilder addIfNotNull(SearchCriterion criterion) {

        if (criterion != null) {
            _searchCriteria.add(criterion);
        }

        return this;
    }

    /**
     * Precondition: attribute must be non-null, since null fails both instanceof checks and
     * reaches getClass in the error branch.
     */
    public AttributeSearchCriteriaBuilder attribute(Attribute attribute) {

        if(attribute instanceof NumericAttribute) {
            NumericAttribute numericAttr = (NumericAttribute)attribute;

            if(numericAttr.isListMode()) {

                List<Value> selectedValues = numericAttr.getSelectedValues();
                AttributeValues attributeValues = getValueIds(selectedValues);
                // A null selection list adds nothing, but an empty list still produces a criterion
                // with zero value IDs.
                if(attributeValues != null) {
                    SearchCriterion criterion = SearchCriterion.buildSearchCriterion(attribute.getAttributeId(),
                            SetMatchType.INTERSECTION, attributeValues);

                    _searchCriteria.add(criterion);
                }
            } else {

                NumericRange selectedRange = numericAttr.getSelectedRange();
                if(selectedRange != null) {
                    // Both ends of the selected range go through toRawValue, so the criterion
                    // compares against the attribute's raw integers rather than the range's own
                    // units.
                    int rangeLow = numericAttr.toRawValue(selectedRange.getFrom());
                    int rangeHigh = numericAttr.toRawValue(selectedRange.getTo());

                    SearchCriterion criterion = SearchCriterion.buildSearchCriterion(attribute.getAttributeId(),
                            rangeLow,
                            rangeHigh,
                            true);

                    _searchCriteria.add(criterion);
                }
            }
        } else if(attribute instanceof ValuesAttribute) {
            ValuesAttribute valuesAttr = (ValuesAttribute)attribute;
            List<Value> selectedValues = valuesAttr.getSelectedValues();
            AttributeValues attributeValues = getValueIds(selectedValues);
            if(attributeValues != null) {

                SearchCriterion criterion = SearchCriterion.buildSearchCriterion(attribute.getAttributeId(),
                        SetMatchType.INTERSECTION, attributeValues);
                
                _searchCriteria.add(criterion);
            }
        } else {
            // Unsupported attribute types are only logged; the builder returns itself and stays
            // usable.
            Log.e("IFXShop", "Invalid attribute: " + attribute.getClass().getName());
        }

        return this;
    }

    /**
     * Returns the internal list itself, so later calls on this builder also change a list that was
     * already returned.
     */
    public List<SearchCriterion> build() {
        return _searchCriteria;
    }

    public AttributeSearchCriteriaBuilder searchMatch(String text) {
        return searchText(text, true);
    }

    public AttributeSearchCriteriaBuilder searchQuery(String text) {
        return searchText(text, false);
    }

    public AttributeSearchCriteriaBuilder searchText(String text, boolean isMatchFilter) {
        
        if(!TextUtils.isEmpty(text)) {
            // A match filter wraps the text in pipe characters, so shoes becomes |shoes|; a query
            // passes the text unchanged. Both use the QUERY match type on the text attribute ID.
            String query = isMatchFilter ? "|" + text + "|" : text;
            SearchCriterion criterion = SearchCriterion.buildSearchCriterion(AttributeId.TEXT_ATTRIBUTE_ID, query, StringMatchType.QUERY);

            _searchCriteria.add(criterion);
        }

        return this;
    }

    private ArrayValues getValueIds(List<Value> values) {

        ArrayValues ret = null;

        // Copies the IDs in list order into a new int array; for example, values with IDs 3 and 9
        // give [3, 9]. Null input returns null, which callers treat as no criterion.
        if (values != null) {
            int count = values.size();
            int[] valueArray = new int[count];

            int index = 0;
            for (Value v : values) {
                valueArray[index++] = v.getValueId();
            }
            
            ret = new ArrayValues(valueArray);
        }

        return ret;
    }

    private List<SearchCriterion> _searchCriteria;
}
