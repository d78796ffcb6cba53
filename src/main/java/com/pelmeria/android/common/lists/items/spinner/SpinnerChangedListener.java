package com.pelmeria.android.common.lists.items.spinner;

/**
 * Told when a SpinnerModel selection is set.
 */
public interface SpinnerChangedListener {

    /**
     * Gets the value object the model holds, not its display string.
     */
    void onSpinnerChanged(SpinnerModel model, Object value);
}
