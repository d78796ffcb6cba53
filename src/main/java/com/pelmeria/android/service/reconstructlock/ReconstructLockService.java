package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * This class keeps a stack of reconstruct locks. The most recently added lock is the topmost one.
 */
public class ReconstructLockService {

    /**
     * Index 0 is the top of the stack. The list is not synchronized.
     */
    private static List<ReconstructLockEntry> _locks = new ArrayList<ReconstructLockEntry>();

    /**
     * This method returns the context of the topmost lock.
     */
    public static Context getContext() {
        return (_locks.size() > 0) ? _locks.get(0).getContext() : null;
    }

    /**
     * This method returns the lock message of the topmost lock.
     */
    public static String getLockMessage() {
        return (_locks.size() > 0) ? _locks.get(0).getMessage() : null;
    }

    /**
     * This method can be used to query whether the app is currently reconstruct locked or not.
     */
    public static boolean isReconstructLocked() {
        return !_locks.isEmpty();
    }

    /**
     * This method can be used to add a lock to the lock stack.
     */
    public static void lockReconstruct(String lockMessage, Context context) {
        ReconstructLockEntry newLock = new ReconstructLockEntry(context, lockMessage);

        // Inserting at 0 makes the newest lock the topmost one.
        _locks.add(0, newLock);
    }

    /**
     * This method can be used to remove a lock from the lock stack.
     */
    public static void unlockReconstruct(Context context) {
        // Removes only the topmost entry for the context, since iteration starts at index 0.
        // Calling break right after remove avoids a ConcurrentModificationException.
        for (ReconstructLockEntry lock : _locks) {
            if (lock.getContext() == context) {
                _locks.remove(lock);
                break;
            }
        }
    }

    /**
     * Resets the internal state of this service.
     */
    private static void reset() {
        // Replaces the list, so every lock is dropped on start and on stop.
        _locks = new ArrayList<ReconstructLockEntry>();
    }

    /**
     * Starts the service lifecycle.
     */
    public void start() {
        reset();
    }

    /**
     * Stops the service lifecycle.
     */
    public void stop() {
        reset();
    }
}
