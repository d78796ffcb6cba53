/*
 * Export menu entry that hands the positions to a NewListDialog and reports the outcome only once
 * that dialog is dismissed: cancelled if the dialog says it was cancelled, performed otherwise.
 * execute therefore returns before the outcome is known, and no tracking happens here.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Asks for a name and creates a new shopping list holding the positions.
 */
public class NewListExportAction extends ExportAction {

	public NewListExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public int getTitleResourceId() {
		return R.string.new_list;
	}

	@Override
	public void execute(Context context, final ExportActionListener listener, TrackCategory trackCategory, TrackContext trackContext) {
		final NewListDialog dialog = new NewListDialog(context, _positions);
		// The dismiss listener is set before show, so no way of closing the dialog leaves the
		// export listener untold. It reads the dialog's cancelled flag at dismissal time, not at
		// creation.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (dialog.isCancelled()) {
					listener.exportActionCancelled();
				}
				else {
					listener.exportActionPerformed();
				}
			}
		});
		dialog.show();
	}
}
