package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Tracks what the position dialogs did with their position.
 */
public class PositionTrackerUtil {

    /**
     * Edits have no track action of their own, so nothing is sent for them.
     */
    public static void trackEditPositionEvent(Position position, TrackCategory trackCategory, TrackContext trackContext) {
    }

    /**
     * Only article positions carry an article id to track.
     */
    public static void trackExportToBasketEvent(Position position, TrackCategory trackCategory, TrackContext trackContext) {
        // Sends the quantity the position holds at call time, so call this once the quantity is
        // final.
        if (position instanceof StandardArticlePosition) {
            App.getInstance().getTracker().trackPositionEvent(trackCategory, trackContext, DefaultTrackAction.ExportToBasket,
                    ((StandardArticlePosition) position).getArticleId(), position.getQuantity());
        }
    }
}
