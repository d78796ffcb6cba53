package com.pelmeria.android.component.common.positionedit;

/**
 * Told the new value whenever an edited quantity changes.
 */
public interface OnQuantityChangedListener {
    /**
     * Gets the whole new quantity, not the difference from the previous one.
     */
    void onQuantityChanged(int quantity);
}
