/*
 * Handles long clicks on a PositionListView by building a context menu for the pressed position.
 * init must run first, because it sets the App and Context used later. The menu offers delete,
 * which removes the position and saves the list. When the PositionContextMenuStrategy made by the
 * factory agrees, it also offers a quantity change that opens the factory-made edit dialog with
 * the list view's tracking category and context.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/*
 * Default implementation of PositionLongClickListener.
 * Can be overridden via the component factory ("commerce" product).
 */
@Product(path = "commerce", productId = PositionLongClickListener.class)
public class DefaultPositionLongClickListener implements PositionLongClickListener {
	private static final boolean LOG_DEBUG = false;

	protected App _app;
	protected Context _context;

	@Override
	public void init(Context context) {
		_app = App.getInstance();

		_context = context;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		boolean handled = false;

		// The AdapterView is cast without a check, so this listener must only be attached to a
		// PositionListView.
		final PositionListView listView = (PositionListView) adapter;
		final PositionList positionList = listView.getPositionList();
		// For an empty list or in edit mode, the click is reported as unhandled.
		if (positionList.count() > 0 && !listView.isEditMode()) {
			Context c = _context;

			Object o = listView.getAdapter().getItem(position);
			if (o instanceof PositionCellModel) {
				final Position pos = ((PositionCellModel) o).getPosition();

				// Create menu
				final ContextMenu menu = new ContextMenu(c);

				// Users without UPDATE_SHOPPINGLIST get no menu for lists of type 256; other list
				// types always get one.
				if (_app.getCurrentUser().hasPermission(Permission.UPDATE_SHOPPINGLIST) ||
				    listView.getListType() != 256) {
					MenuItem delete = menu.add(R.string.delete);
					// The item is always added, but it is greyed out when the position cannot be
					// deleted.
					delete.setEnabled(pos.isDeletable());
					delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public void onMenuItemClicked(MenuItem menuItem) {
							positionList.deletePosition(pos);
							positionList.save();
						}
					});

					PositionContextMenuStrategy strategy = Factory.instance.create(PositionContextMenuStrategy.class, c);
					boolean showChangeQuantity = strategy.showChangeQuantity(pos, listView.getListType());
					if (showChangeQuantity) {
						MenuItem changeQuantity = menu.add(R.string.change_quantity);
						changeQuantity.setEnabled(pos.isModifiable());
						changeQuantity.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
							@Override
							public void onMenuItemClicked(MenuItem menuItem) {
								PositionDialogFactory factory = Factory.instance.create(PositionDialogFactory.class);

								factory.showPositionEditDialog(_context, pos, listView.getTrackCategory(), listView.getTrackContext(), null);
							}
						});
					}

					menu.createDialog().show();
				}
			}
			// Reported as handled whenever the list is non-empty and not in edit mode, even if no
			// menu was shown.
			handled = true;
		}

		return handled;
	}
}
