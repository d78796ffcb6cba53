/*
 * Export menu entry, titled with the basket string, that copies all held positions to the basket
 * in one call. It tracks an export event only when the returned count is positive, then tells the
 * listener the action was performed.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Copies the positions into the basket at once; locked and invalid positions are skipped.
 */
public class BasketExportAction extends ExportAction {

	public BasketExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public int getTitleResourceId() {
		return R.string.basket;
	}

	@Override
	public void execute(Context context, ExportActionListener listener, TrackCategory trackCategory, TrackContext trackContext) {
		// The count is what ListUtil reports as copied. The listener below hears
		// exportActionPerformed even when this is 0, so callers cannot tell "nothing copied" from
		// success through the listener.
		int copied = ListUtil.copyToBasket(_positions);
		// Only tracked when something reached the basket
		if (copied > 0) {
			App.getInstance().getTracker().trackListEvent(trackCategory, trackContext, DefaultTrackAction.ExportToBasket, _positions);
		}
		listener.exportActionPerformed();
	}
}
