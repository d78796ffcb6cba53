/*
 * Shows or hides one tab in a tabbed controller according to whether the current user's role holds
 * a given permission. It registers as a role observer only once both the tab and the controller
 * are set. It unregisters when either is set back to null, so it listens only while both are
 * present.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

public class TabPermissionVisibilityController implements RoleObserver, TabVisibilityController {

    /**
     * Keeps registration to once per pairing and makes sure removal follows an earlier
     * registration.
     */
    private boolean                 _isObserverRegistered;
    private Tab                     _tab;
    private TabbedController        _tabbedController;

    @NonNull
    private final Permission _permission;


    public TabPermissionVisibilityController(@NonNull Permission permission) {
        _permission = permission;
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Role updates are ignored while either target is missing.
        if ((_tabbedController != null) && (_tab != null)) {
            boolean display = role.hasPermission(_permission);
            if (display) {
                _tabbedController.showTab(_tab);
            } else {
                _tabbedController.hideTab(_tab);
            }
        }
    }

    @Override
    public void setTabbedController(TabbedController tabbedController) {
        _tabbedController = tabbedController;
        updateObserverRegistration();
    }

    @Override
    public void setTab(Tab tab) {
        _tab = tab;
        updateObserverRegistration();
    }

    private void updateObserverRegistration() {

        if ((_tab != null) && (_tabbedController != null)) {

            // Replacing the tab or controller while registered keeps the existing registration,
            // and the new target is only updated on the next role change.
            if (!_isObserverRegistered) {
                _isObserverRegistered = true;
                App app = App.getInstance();
                app.getCurrentUser().addRoleObserver(this, true);
            }
        } else {
            if (_isObserverRegistered) {
                _isObserverRegistered = false;
                App app = App.getInstance();
                app.getCurrentUser().removeRoleObserver(this);
            }
        }
    }
}
