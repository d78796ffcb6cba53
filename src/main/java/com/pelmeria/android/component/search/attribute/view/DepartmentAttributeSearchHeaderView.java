package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.AttributeEditingSession;
import com.pelmeria.android.component.search.attribute.AttributeListView;
import com.pelmeria.android.component.search.attribute.CompactAttributeHeaderView;
import com.pelmeria.android.component.search.attribute.ExpandedAttributeHeaderView;
import com.pelmeria.android.component.search.attribute.NumericAttributeView;
import com.pelmeria.android.component.search.attribute.ValuesAttributeView;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.component.search.attribute.util.EditViewLayout;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class DepartmentAttributeSearchHeaderView implements AttributeSearchHeaderViewStateChangedListener, DepartmentObserver {

	private Context _context;
	private AttributeSearchHeaderViewManager _attributeSearchHeaderViewManager;
	private CompactAttributeHeaderView _attributeHeaderViewCompact;
	private ExpandedAttributeHeaderView _attributeHeaderViewExpanded;
	private ViewGroup _editViewContainer;
	private AttributeListView _attributeListView;
	private ViewController _viewController;

	// state for show title
	private int _originalBackNavigationIconMode;
	private String _originalTitle;
	private Department _department;
	private AttributeSearchModel _attributeSearchModel;
	private AttributeEditingSession _editingSession;

	/**
	 * @param context The current context
	 * @param eventHandler The event handler for this view
	 * @param parent The parent
	 * @param viewController The current view controller
	 */
	public DepartmentAttributeSearchHeaderView(Context context, EventHandler eventHandler, ViewGroup parent, ViewController viewController) {
		_context = context;
		_viewController = viewController;

		// get the header view
		ViewGroup headerView = (ViewGroup) parent.findViewById(R.id.header);

		// add all attribute header views
		_attributeHeaderViewCompact = new CompactAttributeHeaderView(context, eventHandler);
		_attributeHeaderViewCompact.setVisibility(View.GONE);
		headerView.addView(_attributeHeaderViewCompact);
		_attributeHeaderViewExpanded = new ExpandedAttributeHeaderView(context, eventHandler);
		_attributeHeaderViewExpanded.setVisibility(View.GONE);
		headerView.addView(_attributeHeaderViewExpanded);
		_editViewContainer = new EditViewLayout(context);
		_editViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(context, R.attr.attributeMainBackgroundColor));
		_editViewContainer.setVisibility(View.GONE);
		headerView.addView(_editViewContainer);

		// add attribute list view
		_attributeListView = new AttributeListView(context, eventHandler);
		_attributeListView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		parent.addView(_attributeListView, lp);

		// create state holder
		_attributeSearchHeaderViewManager = new AttributeSearchHeaderViewManager(
				context,
				_attributeHeaderViewCompact,
				_attributeHeaderViewExpanded,
				_editViewContainer,
				_attributeListView);
		_attributeSearchHeaderViewManager.setListener(this);

		// save original navigation icon
		_originalBackNavigationIconMode = _viewController.getNavigationController().getBackNavigationIconMode();

		// save the original title
		_originalTitle = _viewController.getTitle();

		headerView.setBackgroundResource(ThemeUtil.resolveAttributeResourceId(context, R.attr.attributeHeaderBackground));
	}

	@Override
	public void onDepartmentUnavailable(int departmentId, int state, int error) {
		// ignore this error
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		// The department is swapped only when it changes, so the same observer is never added
		// twice.
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}

			_department = department;

			if (_department != null) {
				_department.addObserver(this, true);
			}
		}

		// The title follows the department only while the filters are shown, so the edit and list
		// titles are not overwritten.
		if (_department != null && (isCompact() || isExpanded())) {
			_viewController.setTitle(_department.getName());
		}
	}

	@Override
	public void onHeaderViewStateChanged(int newState) {
		// Any state change, including moving from edit back to the list, ends the open editing
		// session.
		if (_editingSession != null) {
			_editingSession.end();
			_editingSession = null;
		}

		updateActionBar();
	}

	/**
	 * @see {@link AttributeSearchHeaderViewManager#compact()}
	 */
	public void compact() {
		_attributeSearchHeaderViewManager.compact();
	}

	/**
	 * Transition the view to edit attribute
	 *
	 * @param attribute The attributed that should be edited
	 */
	public void editAttribute(Attribute attribute) {
		// get attribute view
		View editAttributeView;
		if (attribute instanceof ValuesAttribute) {
			ValuesAttribute valuesAttr = (ValuesAttribute) attribute;
			ValuesAttributeView attrView = new ValuesAttributeView(_context, valuesAttr, true);
			editAttributeView = attrView.getView();
		}
		else if (attribute instanceof NumericAttribute) {
			NumericAttributeView attrView = new NumericAttributeView(_context, (NumericAttribute) attribute);
			editAttributeView = attrView.getView();
		}
		else {
			// Only values and numeric attributes can be edited; any other type fails at once
			// before the view state changes.
			throw new RuntimeException("Unsupported attribute: " + attribute);
		}

		// transition to edit view
		_attributeSearchHeaderViewManager.showEditAttributeView(editAttributeView, attribute.getTitle());

		_editingSession = new AttributeEditingSession(attribute, _attributeSearchModel);
		_editingSession.start();
	}

	/**
	 * @see {@link AttributeSearchHeaderViewManager#expand()}
	 */
	public void expand() {
		_attributeSearchHeaderViewManager.expand();
	}

	/**
	 * @return The text searching view
	 */
	public View getSearchView() {
		return _attributeHeaderViewExpanded.getSearchView();
	}

	/**
	 * @return true if the view is currently showing the attribute list, otherwise false
	 */
	public boolean isAttributeListShown() {
		return _attributeSearchHeaderViewManager.getState() == AttributeSearchHeaderViewManager.STATE_ATTRIBUTE_LIST;
	}

	/**
	 * @return true if the current view state is compact, otherwise false
	 * @see {@link AttributeSearchHeaderViewManager#isCompact()}
	 */
	public boolean isCompact() {
		return _attributeSearchHeaderViewManager.isCompact();
	}

	/**
	 * @return true if the current state is editing, otherwise false
	 * @see {@link AttributeSearchHeaderViewManager#isEditing()}
	 */
	public boolean isEditing() {
		return _attributeSearchHeaderViewManager.isEditing();
	}

	/**
	 * @return true if the current state is expanded
	 * @see {@link AttributeSearchHeaderViewManager#isExpanded()}
	 */
	public boolean isExpanded() {
		return _attributeSearchHeaderViewManager.isExpanded();
	}

	/**
	 * Set the current {@link AttributeSearchModel}. This will update the views with the selected
	 * search attributes.
	 */
	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
		_attributeListView.setAttributeSearchModel(attributeSearchModel);
		_attributeHeaderViewCompact.setAttributeSearchModel(attributeSearchModel);
		_attributeHeaderViewExpanded.setAttributeSearchModel(attributeSearchModel);

		_attributeSearchModel = attributeSearchModel;

		// Without a department id the old department observer is dropped, but _department is kept
		// for the title.
		if (_attributeSearchModel == null || _attributeSearchModel.getDepartmentId() == null) {
    		removeObserverFromDepartment();
    	}
    	else {
    		// The department is reloaded only when the id differs; a load for the same id is
    		// skipped.
    		if (_department == null || _department.getDepartmentId() != attributeSearchModel.getDepartmentId().intValue()) {
    			removeObserverFromDepartment();
    			Department.load(attributeSearchModel.getDepartmentId().intValue(), this);
    		}
    	}
	}

	/**
	 * Set the selected department. This will update the title of this view.
	 *
	 * @param department The department
	 */
	public void setDepartment(Department department) {
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}

			_department = department;

			if (_department != null) {
				_department.addObserver(this, true);
			}
		}
	}

	/**
	 * @see {@link AttributeSearchHeaderViewManager#showAttributeList()}
	 */
	public void showAttributeList() {
		_attributeSearchHeaderViewManager.showAttributeList();
	}

	private void removeNavigationIcon() {
		setTemporaryBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_DISABLED);
	}

	private void removeObserverFromDepartment() {
		if (_department != null) {
			_department.removeObserver(this);
		}
	}

	private void restoreOriginalNavigationIcon() {
		// -1 marks that the saved mode has already been restored, so repeated compact or expand
		// calls do not reset it again.
		if (_originalBackNavigationIconMode > -1) {
			_viewController.getNavigationController().setBackNavigationIconMode(_originalBackNavigationIconMode);
			_originalBackNavigationIconMode = -1;
		}
	}

	private void setTemporaryBackNavigationIconMode(int  backNavigationIconMode) {
		// The original mode is saved only while none is held, so the temporary modes set here are
		// never saved as the original and a later restore brings back the real icon.
		if (_originalBackNavigationIconMode < 0) {
			_originalBackNavigationIconMode = _viewController.getNavigationController().getBackNavigationIconMode();
		}
		_viewController.getNavigationController().setBackNavigationIconMode(backNavigationIconMode);
	}

	private void updateActionBar() {
		String title;
		switch (_attributeSearchHeaderViewManager.getState()) {
		case AttributeSearchHeaderViewManager.STATE_FILTERS_COMPACT:
		case AttributeSearchHeaderViewManager.STATE_FILTERS_EXPANDED:
			if (_department != null) {
				_viewController.setTitle(_department.getName());
			}
			else {
				_viewController.setTitle(_originalTitle);
			}
			_viewController.invalidateOptionsMenu();
			restoreOriginalNavigationIcon();
			break;

		case AttributeSearchHeaderViewManager.STATE_EDIT_ATTRIBUTE:
			// The title comes from the tag set by showEditAttributeView, since the edit view's
			// children may already be detached.
			title = _editViewContainer.getTag().toString();
			_viewController.setTitle(title);
			_viewController.invalidateOptionsMenu();
			setTemporaryBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
			break;

		case AttributeSearchHeaderViewManager.STATE_ATTRIBUTE_LIST:
			_viewController.setTitle(_context.getString(R.string.attribute_selection));
			_viewController.invalidateOptionsMenu();
			removeNavigationIcon();
			break;
		}

	}

}
