package com.pelmeria.android.common.pulldown;

/**
 * Told about a pull-down or pull-up gesture on a list; returns true when it handled it.
 */
public interface PullDownListener
{
    /**
     * Returning false leaves the gesture to other handling.
     */
    boolean onPullDown();

    boolean onPullUp();
}
