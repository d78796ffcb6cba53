package com.pelmeria.android.model.authorization;

/**
 * Receives the user's role whenever it changes.
 */
public interface RoleObserver {

    /**
     * Called with the new role each time the user's role changes.
     */
    void onRoleUpdated(Role role);
}
