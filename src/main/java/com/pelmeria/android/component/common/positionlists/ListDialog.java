/*
 * Base dialog that holds the positions its subclasses add to lists. trackPositionEvent is empty
 * here, so the tracking calls in the subclasses do nothing unless a subclass overrides it.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.model.user.position.Position;

import java.util.List;

public class ListDialog extends AlertDialog {
	protected List<Position> _positions;

	@Deprecated
	protected ListDialog(Context context, List<Position> positions, int sourceListType) {
		this(context, positions);
	}

	protected ListDialog(Context context, List<Position> positions) {
		super(context);
		_positions = positions;
	}

	protected void trackPositionEvent(List<Position> positions, boolean isNewList) {
	}
}
