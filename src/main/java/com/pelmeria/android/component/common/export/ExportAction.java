package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

/**
 * One entry of the export menu of a position list: copies the given positions to another list.
 */
public abstract class ExportAction {

	/**
	 * The list is held as given, so later changes by the caller show up in the export.
	 */
	protected final List<Position> _positions;

	protected ExportAction(List<Position> positions) {
		_positions = positions;
	}

	/**
	 * Title of the menu entry.
	 */
	public abstract int getTitleResourceId();

	/**
	 * A disabled action is still listed, greyed out.
	 */
	public boolean isEnabled() {
		// The default is always enabled; actions that need a target list override this.
		return true;
	}

	/**
	 * Exports the positions; the listener hears the outcome, possibly after a dialog.
	 */
	public abstract void execute(Context context, ExportActionListener listener, TrackCategory trackCategory, TrackContext trackContext);
}
