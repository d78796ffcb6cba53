package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.user.position.Position;

/**
 * Told once a position dialog has added, saved or deleted its position.
 */
public interface PositionEditedListener {
    void onPositionEdited(Position position);
}
