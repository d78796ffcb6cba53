package com.pelmeria.android.component.catalog;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;

import java.util.HashSet;
import java.util.Set;

/**
 * Root navigation stack of the tablet layout. Its one navigation bar carries the root's own menu
 * items (from this controller's onPrepareOptionsMenu) followed by those of the view controller on
 * top; a selected item goes to whichever of the two added it.
 */
public class TabletRootNavigationController extends DefaultNavigationController {

    /* Ids of the items the root itself put into the navigation bar */
    private Set<Integer> _rootItemIds = new HashSet<Integer>();

    public TabletRootNavigationController(boolean animateFirstView) {
        super(animateFirstView);
    }

    @Override
    protected View onCreateNavigationBar(Context context) {
        View view = super.onCreateNavigationBar(context);
        // Item clicks go through onNavigationBarItemSelected so each one reaches the root or the
        // top controller. This relies on super.onCreateNavigationBar having created _toolbar.
        _toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onNavigationBarItemSelected(item);
            }
        });
        return view;
    }

    /**
     * The base class lets the root fill the menu; the top view controller adds its items after.
     */
    @Override
    protected void updateNavigationBar(ViewController viewController) {
        super.updateNavigationBar(viewController);

        Toolbar toolbar = getNavigationBar();
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            // Cleared because the bar is refilled on every update. Ids are read after super has
            // added the root's items and before the top controller adds its own, so the set holds
            // the root's items only.
            _rootItemIds.clear();
            for (int i = 0; i < menu.size(); i++) {
                _rootItemIds.add(menu.getItem(i).getItemId());
            }
            if (viewController != null) {
                viewController.onPrepareOptionsMenu(menu);
            }
        }
    }

    protected boolean onNavigationBarItemSelected(MenuItem item) {
        boolean handled;
        ViewController current = getCurrentViewController();
        // An id used by both the root and the top controller goes to the root. With no current
        // controller, every item goes to the root.
        if (_rootItemIds.contains(item.getItemId()) || current == null) {
            handled = onOptionsItemSelected(item);
        }
        else {
            handled = current.onOptionsItemSelected(item);
        }
        return handled;
    }
}
