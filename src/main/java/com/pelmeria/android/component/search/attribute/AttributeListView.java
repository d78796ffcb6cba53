/*
 * Shows the search model's attributes in a list through an AttributesAdapter. Tapping an attribute
 * row hands an EditFilterEvent to the supplied event handler. Tapping any other row removes all
 * attribute filters from the model. The model can be replaced later through
 * setAttributeSearchModel, which also hands it to the adapter.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class AttributeListView extends ListView implements AdapterView.OnItemClickListener
{
	private EventHandler                _eventHandler;
	private AttributesAdapter           _attributesAdapter;
	private AttributeSearchModel        _attributeSearchModel;

	public AttributeListView(Context context, EventHandler eventHandler) {
		// Starts with no model, so setAttributeSearchModel must be called before a non-attribute
		// row is clicked, because that branch calls the model directly.
		this(context, null, eventHandler);
	}

	public AttributeListView(Context context, AttributeSearchModel attributeSearchModel, EventHandler eventHandler) {
		super(context);
		_eventHandler = eventHandler;
		setBackgroundColor(ThemeUtil.resolveAttributeColor(context, R.attr.attributeMainBackgroundColor));
		setDivider(null);
		setOnItemClickListener(this);
		// The adapter is created before setAttributeSearchModel runs, so the null check there
		// passes and the model reaches the adapter.
		_attributesAdapter = new AttributesAdapter(getContext());
		setAdapter(_attributesAdapter);
		setAttributeSearchModel(attributeSearchModel);
	}

	/**
	 * Handles the click event: an Attribute item fires an EditFilterEvent,
	 * any other item removes all attribute filters.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Object o = parent.getAdapter().getItem(pos);

		if (o instanceof Attribute) {
			EditFilterEvent e = new EditFilterEvent(_attributeSearchModel, (Attribute)o);
			_eventHandler.handleEvent(e);
		} else {
			_attributeSearchModel.removeAttributeFilters();
		}
	}

	public void setAttributeSearchModel(AttributeSearchModel model) {
		_attributeSearchModel = model;

		if (_attributesAdapter != null) {
			_attributesAdapter.setAttributeSearchModel(model);
		}
	}
}
