package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

/** Listener for state changes of models. */
public interface ResourceModelStateChangeListener {

    /**
     * Called with the model in place at notification time, which may already differ from the one
     * whose state changed.
     */
    void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state);
}
