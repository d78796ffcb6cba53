/*
 * Builds a vertical header with a search field above a flow layout holding one chip per active
 * attribute. It observes an AttributeSearchModel: each update rebuilds the chips and copies the
 * model's search text into the field unless the field has focus. Typing pushes text into the
 * model's text attribute; a chip's remove button resets that attribute and reports RemoveFilter;
 * tapping a chip sends an EditFilterEvent to the event handler.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.search.SearchViewInputFilter;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.List;

public class ExpandedAttributeHeaderView extends LinearLayout implements AttributeSearchModelObserver {

    private SearchViewInputFilter _searchViewInputFilter;

    private SearchView _searchView;

    private EventHandler _eventHandler;

    private FlowLayout _flowLayout;

    private AttributeSearchModel _attributeSearchModel;


    public ExpandedAttributeHeaderView(Context context, EventHandler eventHandler) {
        this(context, eventHandler, null);
    }

    public ExpandedAttributeHeaderView(Context context, EventHandler eventHandler, AttributeSearchModel attributeSearchModel) {
        super(context);

        _eventHandler = eventHandler;

        setOrientation(LinearLayout.VERTICAL);

        View searchView = createSearchView(this);
        addView(searchView);

        _flowLayout = new FlowLayout(context);
        // 5 dp converted to pixels, used for padding and for both spacings.
        int pad = DisplayUtil.dipToPixel(getContext(), 5.0f);
        _flowLayout.setPadding(pad, pad, pad, pad);
        _flowLayout.setHorizontalSpacing(pad);
        _flowLayout.setVerticalSpacing(pad);

        // Stays hidden until the model reports at least one active attribute.
        _flowLayout.setVisibility(View.GONE);
        addView(_flowLayout);

        // Goes through the setter so the observer registration is done in one place.
        setAttributeSearchModel(attributeSearchModel);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        List<Attribute> attributes = attributeSearchModel.getActiveAttributes();

        // The text is left alone while the field has focus, so the model never overwrites what the
        // user is typing; false means the query is not submitted.
        if (!_searchView.hasFocus()) {
            _searchView.setQuery(attributeSearchModel.getTextAttribute().getSearchText(), false);
        }

        // Chips are rebuilt from scratch on each update, e.g. three active attributes give three
        // chips and none hides the layout.
        _flowLayout.removeAllViews();
        _flowLayout.setVisibility(attributes.isEmpty() ? GONE : VISIBLE);
        for (Attribute attribute : attributes) {
            View view = createAttributeView(this, attribute);
            _flowLayout.addView(view);
        }
    }

    public View getSearchView() {
        return _searchView;
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        // Passing the current model again does nothing, which avoids registering this observer
        // twice.
        if (_attributeSearchModel != attributeSearchModel) {

            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(this);
            }

            _attributeSearchModel = attributeSearchModel;

            if (_attributeSearchModel != null) {
                _attributeSearchModel.addObserver(this, true);
            }
        }
    }


    private View createAttributeView(ViewGroup parent, final Attribute attribute) {
        final TextView titleView;
        final TextView valuesView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.attribute_active_filter_item, parent, false);

        titleView = (TextView) view.findViewById(R.id.text1);
        titleView.setText(attribute.getTitle());

        String valuesStr = attribute.getSelectionDescription();
        valuesView = (TextView) view.findViewById(R.id.text2);
        valuesView.setText(valuesStr);

        // Setup remove button
        View removeButton = view.findViewById(R.id.remove);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selection is reset before the model is told, so the model sees the attribute
                // already cleared.
                attribute.resetSelection();

                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(
                        trackCategory, trackContext, DefaultTrackAction.RemoveFilter, attribute, true);

                _attributeSearchModel.didChangeAttribute(attribute, trackingInfo);
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is passed along so the editor opened for this event can forward
                // changes to it.
                EditFilterEvent event = new EditFilterEvent(_attributeSearchModel, attribute);
                _eventHandler.handleEvent(event);
            }
        });

        return view;
    }

    private View createSearchView(ViewGroup parent) {
        final Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.attribute_search_view, parent, false);
        SearchView searchView = (SearchView) view.findViewById(R.id.search);
        _searchView = searchView;

        _searchViewInputFilter = new SearchViewInputFilter(context, searchView);

        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // A change is forwarded to the model only when reset returns false; when it
                // returns true the text change is swallowed.
                if (!_searchViewInputFilter.reset(newText)) {
                    TrackContext trackContext = _attributeSearchModel.getTrackContext();
                    TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                    AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(
                            trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);

                    _attributeSearchModel.getTextAttribute().setSearchText(newText);

                    _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInfo);
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
                // Returning false lets SearchView carry out its default submit handling after the
                // keyboard is hidden.
                return false;
            }
        });

        // The field is pre-filled only when the text attribute has a selection.
        if (_attributeSearchModel != null && _attributeSearchModel.getTextAttribute().hasSelectedValues()) {
            String query = _attributeSearchModel.getTextAttribute().getSearchText();
            searchView.setQuery(query, false);
        }

        return view;
    }

}
