/*
 * Turns pull gestures on the list into header state changes: pulling down expands a compact
 * header, and pulling up compacts an expanded header only when there is a text query and the model
 * has no active attributes. Each callback returns whether it changed the header, and the debug
 * flag only controls logging.
 */
package com.pelmeria.android.component.search.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.common.pulldown.PullDownListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;

class DepartmentAttributeSearchPhonePullDownListener implements PullDownListener {
    /**
     * When true, each callback logs its result under the IFXShop tag.
     */
    private static boolean LOG_DEBUG = false;

    private DepartmentAttributeSearchHeaderView _searchHeaderView;
    private AttributeSearchModel _attributeSearchModel;

    public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView) {
        this(searchHeaderView, null);
    }
    public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView, AttributeSearchModel attributeSearchModel) {
        _searchHeaderView  = searchHeaderView;
        setAttributeSearchModel(attributeSearchModel);
    }

    @Override
    public boolean onPullDown() {
        boolean ret = false;
        if (_searchHeaderView.isCompact()) {
            _searchHeaderView.expand();
            ret = true;
        }
        if (LOG_DEBUG) {
            Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullDown(): "+ret);
        }
        return ret;
    }

    @Override
    public boolean onPullUp() {
        boolean ret = false;
        // The model is read without a null check, so it must be set before the first pull up; the
        // header plugin sets it through setAttributeSearchModel.
        AttributeSearchModel model  = _attributeSearchModel;
        String textQuery = model.getTextAttribute().getSearchText();

        // Example: expanded header, query "ab", no active attributes, so it compacts and returns
        // true; with an empty query it stays expanded and returns false.
        if(_searchHeaderView.isExpanded() && !TextUtils.isEmpty(textQuery) && !model.hasActiveAttributes()) {
            _searchHeaderView.compact();
            ret = true;
        }

        if (LOG_DEBUG) {
            Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullUp(): "+ret);
        }
        return ret;
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }
}
