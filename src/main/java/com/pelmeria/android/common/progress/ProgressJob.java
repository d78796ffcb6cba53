/*
 * A running job as seen by progress UIs: cancelability and cancellation.
 */
package com.pelmeria.android.common.progress;

public interface ProgressJob
{
    boolean isCancelable();

    void cancel();
}
