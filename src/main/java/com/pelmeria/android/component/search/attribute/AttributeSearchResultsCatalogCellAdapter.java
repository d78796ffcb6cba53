/*
 * Catalog cell adapter that mirrors the department and article ids of an observed search model. On
 * each model update it chooses the tracking context, copies the ids and refreshes its data.
 * setHideResultsForEmptySearch can make it show empty lists until the model has an active
 * attribute or a selected text value. setAttributeSearchModel moves the observer registration
 * between models.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.common.ArrayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class AttributeSearchResultsCatalogCellAdapter extends CatalogCellAdapter implements AttributeSearchModelObserver {

	private AttributeSearchModel _attributeSearchModel;
	private boolean _hideResultsForEmptySearch = false;

	private int[] _departmentIds;
	private int[] _articleIds;

	public AttributeSearchResultsCatalogCellAdapter(Context context, EventHandler eventHandler) {
		super(context);

		CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, context);
		factory.init(context, eventHandler);
		factory.setLayoutType(0);
		factory.setListType(4);

		setCellFactory(factory);
	}

	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
		// Attribute results are tracked when attributes are active; otherwise the results count as
		// text search results.
		DefaultTrackContext trackingContext = attributeSearchModel.hasActiveAttributes() ? DefaultTrackContext.AttributeSearchResults : DefaultTrackContext.TextSearchResults;
		getCellFactory().setTrackInfo(DefaultTrackCategory.Search, trackingContext);

		// The ids are kept in fields so that setHideResultsForEmptySearch can redisplay them
		// without waiting for a model update.
		_departmentIds = attributeSearchModel.getDepartmentIds();
		_articleIds = attributeSearchModel.getArticleIds();
		displayResultsIfNeeded();
	}

	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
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

	public void setCellFactoryListType(int listType) {
		getCellFactory().setListType(listType);
	}

	public void setHideResultsForEmptySearch(boolean hideResultsForEmptySearch) {
		// The data is refreshed only when the flag actually changes.
		if (hideResultsForEmptySearch != _hideResultsForEmptySearch) {
			_hideResultsForEmptySearch = hideResultsForEmptySearch;
			displayResultsIfNeeded();
		}
	}

	private void displayResultsIfNeeded() {
		if (needsDisplayResults()) {
			// Ids that are still null, for example before any model update, become empty arrays.
			setData(ArrayUtil.emptyArrayIfNull(_departmentIds), ArrayUtil.emptyArrayIfNull(_articleIds));
		} else {
			setData(new int[] {}, new int[] {});
		}
	}

	private boolean needsDisplayResults() {
		// For example, with the flag false, results always show. With the flag true, a missing
		// model, or a model with no active attributes and no selected text value, gives empty
		// arrays.
		return !_hideResultsForEmptySearch
				|| (_attributeSearchModel != null && (_attributeSearchModel.hasActiveAttributes() || _attributeSearchModel
						.getTextAttribute().hasSelectedValues()));
	}
}
