/*
 * Shows the enabled attributes of an AttributeSearchModel as list rows. When the model reports
 * active attributes, two extra rows come first. setAttributeSearchModel moves this adapter's
 * observer registration from the old model to the new one. Each onAttributeSearchModelUpdated call
 * replaces the cached list and flag, then notifies the list view. getCount, getItem, getItemId and
 * isEnabled all apply the same two-row shift, so they must change together. Row 0 reads as a
 * "remove all" entry, and row 1 is blank and disabled.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the attributes list.
 * 属性列表的适配器
 *
 */
public class AttributesAdapter extends BaseAdapter implements AttributeSearchModelObserver
{

    /**
     * Number of leading rows used only while _hasActiveAttributes is true; every position lookup
     * subtracts it before indexing _attributes.
     */
    private static final int ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT = 2;

    private AttributeSearchModel _model;
    private Context _context;
    /**
     * Holds only the attributes that were enabled at the last model update; it starts empty, so
     * the adapter reports zero rows before any model update.
     */
    private List<Attribute> _attributes;

    // When set, the list starts with additional non-attribute items
    private boolean _hasActiveAttributes;


    public AttributesAdapter(Context context)
    {
        _context = context;
        _attributes = new ArrayList<Attribute>();
        _hasActiveAttributes = false;
    }

    @Override
    public int getCount() {
        // For example, three enabled attributes with active attributes present give 3 + 2 = 5
        // rows.
        int count = _attributes.size();

        if(_hasActiveAttributes)
            count += ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;

        return count;
    }


    @Override
    public Object getItem(int position)
    {
        // Extra rows return their own position as a boxed Integer, which getView tells apart from
        // Attribute items; with the flag set, position 3 maps to _attributes index 1.
        if(_hasActiveAttributes)
        {
            if(position >= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT)
                position-= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
            else
                return position;
        }

        return _attributes.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        if(_hasActiveAttributes)
        {
            if(position >= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT)
                position-= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
            else
                return position;
        }

        return _attributes.get(position).getAttributeId();
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if(view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(_context);
            view = inflater.inflate(R.layout.list_item_attribute, null);
        }

        TextView   title  = (TextView) view.findViewById(R.id.text1);
        TextView   values = (TextView) view.findViewById(R.id.text2);
        View       remove = view.findViewById(R.id.remove);

        // A recycled view may still show the values text and remove button of an earlier attribute
        // row, so both are hidden first and only updateAttributeItemView shows them again.
        values.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);

        Object item = getItem(position);
        if(item instanceof Attribute)
        {
            updateAttributeItemView((Attribute) item, title, values, remove);
        }
        else if(position == 0)
        {
            // This is the first extra row; it uses the accent color, the same color as an
            // attribute with a selection.
            title.setText(R.string.remove_all_attributes);
            title.setTextColor(getTextColor(true, true));
        }
        else
        {
            // The second extra row gets an empty title, so a recycled view shows no leftover text.
            title.setText(null);
        }

        return view;
    }


    @Override
    public boolean isEnabled(int position)
    {
        // Of the extra rows, only row 0 is clickable; row 1 returns false.
        if(_hasActiveAttributes)
        {
            if(position >= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT)
                position-= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
            else
                return position == 0;
        }

        return _attributes.get(position).isEnabled();
    }


    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model)
    {
        // Disabled attributes are dropped here, so they never become rows; a null attribute list
        // yields an empty adapter.
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        List<Attribute> allAttributes = model.getAttributes();
        if (allAttributes != null) {
            for (Attribute attr : allAttributes) {
                if (attr.isEnabled()) {
                    attributes.add(attr);
                }
            }
        }

        _attributes = attributes;
        _hasActiveAttributes = model.hasActiveAttributes();
        notifyDataSetChanged();
    }


    public void setAttributeSearchModel(AttributeSearchModel model)
    {
        // Setting the same model again does nothing, so the observer is not added twice; passing
        // null only detaches from the current model.
        if(_model != model)
        {
            if(_model != null)
                _model.removeObserver(this);

            _model = model;

            if(_model != null)
                _model.addObserver(this, true);
        }
    }


    private int getTextColor(boolean enabled, boolean active)
    {
        Context context = _context;
        // Active wins over enabled: an active row gets the accent color, otherwise an enabled row
        // gets the primary text color, and any other row gets the disabled color, each resolved
        // from the theme.
        int     attrId  = active ? R.attr.attributeAccentColor
                                 : enabled ? R.attr.attributeTextPrimaryColor
                                           : R.attr.attributeTextDisabledColor;

        return ThemeUtil.resolveAttributeColor(context, attrId);
    }


    private void updateAttributeItemView(final Attribute attribute, TextView title, TextView values, View remove)
    {
        boolean hasSelectedValues = attribute.hasSelectedValues();
        if(hasSelectedValues)
        {
            String description = attribute.getSelectionDescription();

            values.setVisibility(View.VISIBLE);
            values.setText(description);

            remove.setVisibility(View.VISIBLE);
            remove.setClickable(true);
            remove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The selection is reset before didChangeAttribute, so the model receives an
                    // already cleared attribute tagged as RemoveFilter; the click reads _model and
                    // needs a model to be set.
                    attribute.resetSelection();

                    TrackContext trackContext = _model.getTrackContext();
                    TrackCategory trackCategory = _model.getTrackCategory();
                    AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation
                            (trackCategory, trackContext, DefaultTrackAction.RemoveFilter, attribute, true);

                    _model.didChangeAttribute(attribute, trackingInformation);
                }
            });
        }

        title.setTextColor(getTextColor(attribute.isEnabled(), hasSelectedValues));
        title.setText(attribute.getTitle());
    }

}
