/*
 * Search screen that places a department list in a touch-aware root layout and wires a header
 * plugin, an adapter switcher and a list footer plugin to one AttributeSearchModel. onCreate reads
 * the track context from the intent and builds the department list controller and the switcher.
 * onCreateView builds the header plugin and the model and then hands the model to all three
 * plugins, so onCreate must run first. Back presses and menu items go to the header plugin first,
 * and the keyboard is shown on appear and hidden on disappear.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.department.DepartmentListController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

public class AttributeSearchViewController extends ViewControllerBase implements SearchViewController, TextSearchResultConfiguration {

	private DepartmentListController _departmentListController;
	private AttributeSearchModel _attributeSearchModel;
	private TrackContext _trackContext;
	private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
	private TextSearchResultContent _textSearchResultContent;
	private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;
	private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;

	@Override
	public void onAppear() {
		// The view is tracked before the base class runs its appear handling.
		_departmentListController.trackView();
		super.onAppear();
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		super.onAppear(transition);
		_searchHeaderPlugin.showKeyboard();
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = _searchHeaderPlugin.onBackPressed();
		// The base class sees the back press only when the header plugin did not handle it.
		return handled || super.onBackPressed();
	}

	@Override
	public void onCreate() {
		// Falls back to the search track context when the intent carries none.
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);
		_departmentListController = new DepartmentListController(getActivity(),
				4,
				this,
				DefaultTrackCategory.Search,
				_trackContext);
		_searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this, 4,
				_departmentListController.getView());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		setTitle(getContext().getString(R.string.search));
		TouchEventRelativeLayout rootView = (TouchEventRelativeLayout)inflater.inflate(R.layout.department_rootview, null);
		ViewGroup listViewContainer = (ViewGroup)rootView.findViewById(R.id.content);
		// The same list view later also receives the header plugin, the switcher and the footer,
		// so all of them act on one list.
		listViewContainer.addView(_departmentListController.getView());

		_searchHeaderPlugin = new DepartmentAttributeSearchHeaderPlugin(getActivity(),
				_departmentListController.getView(),
				rootView,
				this,
				_trackContext,
				this);
		_searchHeaderPlugin.setCollapseSearchViewWhenEmpty(false);

		// initialize model for attribute search
		_attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);

		// Content that arrived before the view was created is applied here, while
		// setTextSearchResultContent covers content that arrives later.
		if (_textSearchResultContent != null) {
			_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
		}

		// pass model to the plugins
		_searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
		_searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);
		// The footer plugin starts without a model, and the next line registers it as the model's
		// observer.
		_listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
		_listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

		return rootView;
	}

	@Override
	public void onDisappear() {
		_searchHeaderPlugin.hideKeyboard();
		super.onDisappear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = _searchHeaderPlugin.onOptionsItemSelected(item);
		return handled || super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The header plugin adjusts the menu before the base class prepares it, and the base
		// class's result is returned.
		_searchHeaderPlugin.onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
		_textSearchResultContent = textSearchResultContent;

		// The model is null until onCreateView, so the content is only stored until then.
		if (_attributeSearchModel != null) {
			_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
		}
	}
}
