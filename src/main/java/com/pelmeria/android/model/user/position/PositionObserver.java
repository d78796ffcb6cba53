package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Receives a position once it is loaded or changed, or the reason why it could not be loaded.
 */
public interface PositionObserver {

    void onPositionUpdated(Position position);

    void onPositionUnavailable(Ident positionId, int state, int error);
}
