/*
 * Export action that adds the given positions to a shopping list through an ExtendListDialog.
 * isEnabled decides whether the action is offered, and execute shows the dialog and reports the
 * result to the listener once the dialog is dismissed.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Lets the user pick one of the writable shopping lists and adds the positions to it.
 */
public class ExtendListExportAction extends ExportAction {

	public ExtendListExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public int getTitleResourceId() {
		return R.string.extend_list;
	}

	/**
	 * Only when there is a list the positions can be added to.
	 */
	@Override
	public boolean isEnabled() {
		// Stops at the first list that is not read-only; with no lists, or only read-only ones,
		// the result is false.
		for (ShoppingList list : App.getInstance().getCurrentUser().getShoppingListManager().getLists()) {
			if (!list.isReadOnly()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute(Context context, final ExportActionListener listener, TrackCategory trackCategory, TrackContext trackContext) {
		// The dialog gets the positions handed to the ExportAction constructor.
		final ExtendListDialog dialog = new ExtendListDialog(context, _positions);
		// The result is reported on dismissal, however the dialog was closed; isCancelled tells
		// the two outcomes apart.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (dialog.isCancelled()) {
					listener.exportActionCancelled();
				}
				else {
					// Any dismissal not marked as cancelled counts as performed.
					listener.exportActionPerformed();
				}
			}
		});
		dialog.show();
	}
}
