/*
 * Builds the edit-mode toolbar for a position list, with a select-all toggle, a delete button and
 * an export button, and keeps their enabled states in step with the selection and the user's role.
 * At construction it registers with the list's selection model and with the current user's role
 * observers. Selection changes and role updates cache flags, and call updateButtons only when a
 * flag flips. Delete and completed exports both end in the Callback's onToolBarActionPerformed.
 * The list type picks the rules: in updateButtons 2 means basket, 256 means shopping list and
 * every other type uses order rules, while showExportDialog offers order actions only for 16.
 */
package com.pelmeria.android.component.common.positionlists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.factory.ExportActionFactory;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExportActionListener;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * This view provides the toolbar for edit mode in the position lists, i.e.
 * it contains the delete and export buttons.
 *
 */
public class PositionListEditToolBar implements
		PositionListSelectionModel.Observer,
		RoleObserver,
		ExportActionListener {

	/**
	 * Cached permission and selection flags, all initially false. Fresh values are compared
	 * against them so that updateButtons runs only when one changes.
	 */
	private boolean _hasCreateShoppingListPermission;

	private boolean _hasUpdateShoppingListPermission;

	private boolean _hasDeletablePositions;

	private boolean _hasExportablePositions;

	private Context _context;

	private PositionListView _positionListView;

	private TrackCategory _trackCategory;

	private TrackContext _trackContext;

	private final ExportActionFactory _exportActionFactory;

	/**
	 * What the toggle applies on the next tap. It is true when nothing is selected, so a tap
	 * selects all, and false once anything is selected, so a tap clears all.
	 */
	private boolean _selectAll;

	private View _toolbar;
	private CheckBox _toggleAllButton;
	private View _deleteButton;
	private View _exportButton;
	
	/**
	 * May be null; every use is guarded.
	 */
	private Callback _callback;
	
	@SuppressLint("InflateParams")
	public PositionListEditToolBar(Context context, PositionListView positionListView, Callback callback, TrackCategory trackCategory, TrackContext trackContext) {
		_context = context;
		_positionListView = positionListView;
		_callback = callback;
		_trackCategory = trackCategory;
		_trackContext = trackContext;
		// Used for the enable checks in updateButtons; showExportDialog creates its own factory on
		// each call.
		_exportActionFactory = Factory.instance.create(ExportActionFactory.class, context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		// Inflated without a parent, so the owner must add getView() to a layout. The toolbar
		// stays hidden until show() is called.
		_toolbar = layoutInflater.inflate(R.layout.list_detail_toolbar, null);
		_toolbar.setVisibility(View.GONE);

		// Toggle all button
		_toggleAllButton = (CheckBox) _toolbar.findViewById(R.id.toggle_all_button);
		_toggleAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAll();
			}
		});

		// Delete button
		_deleteButton = _toolbar.findViewById(R.id.delete_button);
		_deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSelection();
			}
		});

		// Export button
		_exportButton = _toolbar.findViewById(R.id.export_button);
		_exportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExportDialog();
			}
		});
		// A resource flag can hide the export button entirely, but updateButtons still sets its
		// enabled state.
		if (!context.getResources().getBoolean(R.bool.canExportArticlesToList)) {
			_exportButton.setVisibility(View.GONE);
		}

		// All flags are still false here, so both buttons start disabled. Registration comes after
		// every button is looked up, because any immediate callback ends in updateButtons.
		updateButtons();
		positionListView.getSelectionModel().addObserver(this);
		App.getInstance().getCurrentUser().addRoleObserver(this, true);
	}

	// ******************************************************* Callback propagation
	@Override
	public void exportActionPerformed() {
		// Also reached after a delete, so the callback covers both toolbar actions.
		if (_callback != null) {
			_callback.onToolBarActionPerformed();
		}
	}

	/**
	 * A cancelled export changes nothing, so the callback is not notified.
	 */
	@Override
	public void exportActionCancelled() {
		
	}
	
	// ******************************************************* RoleObserver
	@Override
	public void onRoleUpdated(Role role) {
		// Only shopping lists (type 256) gate the delete button on the update permission; see
		// updateButtons.
		boolean hasUpdateShoppingListPermission = role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
		boolean hasCreateShoppingListPermission = role.hasPermission(Permission.CREATE_SHOPPINGLIST);
		// Only change button state if one of the permissions changes
		if (hasCreateShoppingListPermission != _hasCreateShoppingListPermission
				|| hasUpdateShoppingListPermission != _hasUpdateShoppingListPermission) {
			_hasCreateShoppingListPermission = hasCreateShoppingListPermission;
			_hasUpdateShoppingListPermission = hasUpdateShoppingListPermission;
			updateButtons();
		}
	}

	// ******************************************************* PositionListSelectionObserver
	@Override
	public void onSelectionChanged(PositionListSelectionModel selection) {
		// Check which positions are selected and whether they are deletable or not
		PositionListSelectionModel selectionModel = _positionListView.getSelectionModel();
		// The parameter is not used; the model is read again from the list view.
		boolean hasDeletablePositions = !selectionModel.getSelectedDeletablePositions().isEmpty();
		boolean hasExportablePositions = !selectionModel.getSelectedExportablePositions().isEmpty();
		// Only change button state if one of the attributes change
		if (hasDeletablePositions != _hasDeletablePositions || hasExportablePositions != _hasExportablePositions) {
			_hasDeletablePositions = hasDeletablePositions;
			_hasExportablePositions = hasExportablePositions;
			updateButtons();
		}

		// Also update the toogle button
		int selectedCount = selectionModel.getSelectedPositions().size();
		// Example: with 0 selected, _selectAll becomes true and the box is unchecked. With 3
		// selected, it becomes false and the box is checked, so the next tap deselects all.
		_selectAll = selectedCount == 0;
		setToggleAllButton(!_selectAll);
	}

	/**
	 * Returns the toolbar.
	 */
	public View getView() {
		return _toolbar;
	}

	public void hide() {
		_toolbar.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @param visible true to show the delete button, false to hide it
	 */
	public void setDeleteButtonVisible(boolean visible) {
		_deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Shows the toolbar.
	 */
	public void show() {
		_toolbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Deletes the selection
	 */
	protected void deleteSelection() {
		// Get all selected deletable positions
		List<Position> selectedPositions = _positionListView.getSelectionModel().getSelectedDeletablePositions();
		// Only the deletable part of the selection is removed; selected positions that are not
		// deletable stay. The Callback is then notified through exportActionPerformed.
		ListUtil.deletePositions(selectedPositions, _positionListView.getPositionList());
		exportActionPerformed();
	}

	protected void setToggleAllButton(boolean selectAll) {
		_toggleAllButton.setChecked(selectAll);
	}

	/**
	 * This method creates the actions for the export.
	 */
	protected void showExportDialog() {
		// Get parameters
		Context context = _context;
		// Only unlocked selected positions are offered for export.
		List<Position> positions = _positionListView.getSelectionModel().getSelectedExportablePositions();
		int listType = _positionListView.getListType();
		ExportActionFactory exportActionFactory = Factory.instance.create(ExportActionFactory.class, context);

		// Create a context menu
		final ContextMenu menu = new ContextMenu(context);
		menu.setHeaderTitle(context.getString(R.string.export));

		// Store all the actions
		List<ExportAction> exportActions;
		// List types 16, 2 and 256 map to order, basket and shopping-list actions. Any other type
		// is logged and opens a menu with no items.
		if (listType == 16) {
			exportActions = exportActionFactory.getOrdersExportActions(positions);
		}
		else if (listType == 2) {
			exportActions = exportActionFactory.getBasketExportActions(positions);
		}
		else if (listType == 256) {
			exportActions = exportActionFactory.getShoppinglistExportActions(positions);
		}
		else {
			Log.d("IFXShop", "Cannot find export dialog for listType " + listType);
			exportActions = new ArrayList<>();
		}
		for (final ExportAction exportAction : exportActions) {

			// Each action becomes one menu item and reports back to this toolbar as its
			// ExportActionListener. Disabled actions stay listed but cannot be chosen.
			MenuItem menuItem = menu.add(exportAction.getTitleResourceId());
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClicked(MenuItem menuItem) {
					exportAction.execute(context, PositionListEditToolBar.this, _trackCategory, _trackContext);
				}
			});
			menuItem.setEnabled(exportAction.isEnabled());
		}

		// Show dialog
		menu.createDialog().show();
	}

	protected void toggleAll() {
		Log.d("IFXShop", "toggleAll(): " + _selectAll);
		boolean selectAll = _selectAll;
		PositionListSelectionModel selectionModel = _positionListView.getSelectionModel();
		// setAllSelected notifies observers, which runs onSelectionChanged here and flips
		// _selectAll and the checkbox for the next tap.
		selectionModel.setAllSelected(selectAll);
	}

	protected void updateButtons() {

		// Example: list type 256 with a deletable selection but no update permission leaves delete
		// disabled, while type 2 needs only the deletable selection. Export also needs the factory
		// to offer actions for that kind of list.
		int listType = _positionListView.getListType();
		if (listType == 2) {
			_deleteButton.setEnabled(_hasDeletablePositions);
			_exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasBasketExportActions());
		}
		else if (listType == 256) {
			_deleteButton.setEnabled(_hasDeletablePositions && _hasUpdateShoppingListPermission);
			_exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasShoppinglistExportActions());
		}
		else {
			_deleteButton.setEnabled(_hasDeletablePositions);
			_exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasOrderExportActions());
		}
	}
	
	// ******************************************************* Inner classes
	public static interface Callback {
		/**
		 * Implemented by the toolbar's owner to react after a delete or a completed export.
		 */
		public void onToolBarActionPerformed();
	}
}
