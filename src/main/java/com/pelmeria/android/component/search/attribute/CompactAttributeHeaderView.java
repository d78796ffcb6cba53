/*
 * Shows the current filters as a wrapping row of chips: one chip for the free-text search and one
 * chip per active attribute of an AttributeSearchModel. On every model update the view sets its
 * padding and keeps the text chip as child 0. It then drops all other children and rebuilds one
 * chip per active attribute. A chip's remove button clears that filter and reports the change to
 * the model with RemoveFilter or SearchText tracking. Tapping the chip itself sends an
 * EditFilterEvent to the event handler, with a null attribute for the text chip.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.widget.FlowLayout;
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

import java.util.List;

public class CompactAttributeHeaderView extends FlowLayout implements AttributeSearchModelObserver
{

    private AttributeSearchModel _attributeSearchModel;
    private EventHandler _eventHandler;
    private View _searchView;
    private int _padding;

    public CompactAttributeHeaderView(Context context, EventHandler eventHandler)
    {
        this(context, eventHandler, null);
    }

    public CompactAttributeHeaderView(Context context, EventHandler eventHandler, AttributeSearchModel attributeSearchModel)
    {
        super(context);

        _eventHandler = eventHandler;

        // Spacing and padding of 5 dip, converted to pixels for this display.
        _padding = DisplayUtil.dipToPixel(context, 5.0f);

        setHorizontalSpacing(_padding);
        setVerticalSpacing(_padding);

        // The search chip is created and added before the model is attached, because every update
        // callback expects it at child 0 and calls updateSearchView on it.
        _searchView = createSearchView(this);
        addView(_searchView);

        setAttributeSearchModel(attributeSearchModel);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model)
    {
        List<Attribute> activeAttributes = model.getActiveAttributes();

        int padding;
        // With no active attributes and no search text, only a hidden chip remains, so the padding
        // drops to 0 and the header takes no extra space.
        if(activeAttributes.isEmpty() && !model.getTextAttribute().hasSelectedValues())
            padding = 0;
        else
            padding = _padding;

        setPadding(padding, padding, padding, padding);

        // Keep the search view (first child), rebuild the attribute views
        int childCount = getChildCount();
        // Example: a search chip plus two attribute chips make 3 children, so views 1 and 2 are
        // removed and new chips are added for the current active attributes.
        if(childCount > 1)
            removeViews(1, childCount - 1);

        updateSearchView();

        for(Attribute attribute : activeAttributes)
        {
            View view = createAttributeView(this, attribute);
            addView(view);
        }
    }


    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel)
    {
        // Setting the same model again does nothing; null detaches from the old model without
        // attaching a new one.
        if(_attributeSearchModel != attributeSearchModel)
        {
            if(_attributeSearchModel != null)
                _attributeSearchModel.removeObserver(this);

            _attributeSearchModel = attributeSearchModel;

            if(_attributeSearchModel != null)
                _attributeSearchModel.addObserver(this, true);
        }
    }


    private View createAttributeView(ViewGroup parent, final Attribute attribute)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the parent for its layout parameters but not attached, because
        // onAttributeSearchModelUpdated adds it.
        View view = inflater.inflate(R.layout.attribute_active_filter_item, parent, false);

        TextView title  = (TextView) view.findViewById(R.id.text1);
        title.setText(attribute.getTitle());

        TextView values = (TextView) view.findViewById(R.id.text2);
        // Attribute chips show only the title; the second text line stays hidden.
        values.setVisibility(View.GONE);

        View remove = view.findViewById(R.id.remove);
        remove.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The attribute captured when the chip was built is reset, then passed to
                // didChangeAttribute. The model field is read at click time, so the change goes to
                // whichever model is set then.
                attribute.resetSelection();

                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation
                        (trackCategory, trackContext, DefaultTrackAction.RemoveFilter, attribute, true);

                _attributeSearchModel.didChangeAttribute(attribute, trackingInformation);
            }
        });

        view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditFilterEvent event = new EditFilterEvent(_attributeSearchModel, attribute);
                _eventHandler.handleEvent(event);
            }
        });

        return view;
    }

    private View createSearchView(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.attribute_active_filter_item, parent, false);
        // The chip starts hidden; updateSearchView shows it only when the text attribute has
        // selected values.
        view.setVisibility(View.GONE);

        TextView values = (TextView) view.findViewById(R.id.text2);
        values.setVisibility(View.GONE);

        View remove = view.findViewById(R.id.remove);
        remove.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike attribute chips, this tracking info has no attribute and a false flag.
                // The search text is then cleared to null, and the text attribute is reported as
                // changed.
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation
                        (trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);

                _attributeSearchModel.getTextAttribute().setSearchText(null);
                _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
            }
        });

        view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A null attribute marks this as editing the text search rather than one specific
                // filter.
                EditFilterEvent event = new EditFilterEvent(_attributeSearchModel, null);
                _eventHandler.handleEvent(event);
            }
        });

        return view;
    }

    private void updateSearchView()
    {
        // Only when the text attribute has selected values does the chip become visible, titled
        // with the search string resource followed by ": " and the query, for example ": shoes"
        // after that label.
        if(_attributeSearchModel != null && _attributeSearchModel.getTextAttribute().hasSelectedValues())
        {
            String searchText = _attributeSearchModel.getTextAttribute().getSearchText();

            TextView title = (TextView) _searchView.findViewById(R.id.text1);
            title.setText(getContext().getString(R.string.search) + ": " + searchText);

            _searchView.setVisibility(View.VISIBLE);
        }
        else
        {
            _searchView.setVisibility(View.GONE);
        }
    }
}
