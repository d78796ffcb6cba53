/*
 * Callback with no arguments, invoked when an operation is cancelled.
 */
package com.pelmeria.android.common.progress;

public interface OnCancelListener
{
    void onCancel();
}
