package com.pelmeria.android.common.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * Encapsulates navigation logic (using an embedded NavigationView)
 */
public class NavigationActivity extends ActivityBase implements EventHandler {

    /**
     * Takes an int mode; createNavigationController defaults it to 2 when absent.
     */
    public static final String EXTRA_DISPLAY_HOME_AS_UP_MODE = "displayHomeAsUp";

    /**
     * Holds a Parcelable Intent that describes the first ViewController.
     */
    public static final String EXTRA_INTENT = "intent";

    private boolean _initialized;
    private boolean _enabled;
    protected NavigationController _navigationController;

    //-----------------------------------------------------------------
    // EventHandler
    //-----------------------------------------------------------------

    @Override
    public boolean handleEvent(Event event) {

        // Only CloseEvent is consumed; any other event returns false so it can be handled
        // elsewhere.
        boolean event_consumed = true;

        // Handle CloseEvent
        if (event instanceof CloseEvent) {

            // Terminate this activity
            finish();
        }
        else {
            Log.d("IFXShop", "unhandled event: " + event);
            event_consumed = false;
        }

        return event_consumed;
    }

    @Override
    public void onBackPressed() {

        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Forward handling of the back button event, to the navigation controller
            _navigationController.onBackPressed();
        }
        else {
            // Call parent implementation
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Inform Application of Locale Change
        getApp().updateUILanguage(getApplicationContext());

        // The UI language is updated before the super call and before the controller is told about
        // the change.
        super.onConfigurationChanged(newConfig);

        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Forward event, so that the controller can reconfigure its views
            _navigationController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Let the visible view controller react to the menu item selection
            _navigationController.onOptionsItemSelected(item);
        }
        // The controller is notified, but its result is ignored and the superclass decides the
        // return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Clear existing items
            menu.clear();

            // Give NavigationController and visible ViewController opportunity to react
            _navigationController.onPrepareOptionsMenu(menu);
        }

        // Allow the menu to be shown, if it contains visible items, otherwise not
        return menu.hasVisibleItems();
    }

    //-----------------------------------------------------------------
    // Activity
    //-----------------------------------------------------------------

    @Override
    protected void onCreate(Bundle bundle) {

        // Call parent implementation
        super.onCreate(bundle);

        // Flag indicating NavigationController should be used
        _enabled = true;

        // Create a NavigationController and connect it to this Activity
        _navigationController = createNavigationController();

        // Set content view for this Activity to be NavigationController's view
        setupView(_navigationController);
    }

    @Override
    protected void onDestroy() {

        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Forward event to NavigationController
            _navigationController.onDestroy();
        }

        // Call parent implementation
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Call parent implementation
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Add initial ViewController and trigger its onAppear

        // If a NavigationController has been created
        if (_navigationController != null) {

            // If this Activity has been enabled to use a navigation controller
            if (_enabled) {

                // If the controller has not yet been initialized
                if (!_initialized) {

                    // Get Intent which defines the ViewController to be added
                    Intent viewControllerIntent = getViewControllerIntent();

                    // If an Intent was found
                    if (viewControllerIntent != null) {

                        // Create, initialize and add ViewController, as specified
                        // by the viewControllerIntent
                        _navigationController.addViewController(viewControllerIntent);

                        // Flag that the initial ViewController(s) have been added to the
                        // NavigationController
                        _initialized = true;
                    }
                }

                // Notify the controller's navigation stack that it will appear on screen
                _navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
            }
        }

        // Call parent implementation
        super.onStart();
    }

    @Override
    protected void onStop() {

        // If this Activity has been enabled to use a navigation controller
        if (_enabled) {
            // Notify the controller it will disappear from screen
            _navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }

        // Call parent implementation
        super.onStop();
    }

    //-----------------------------------------------------------------
    // Other public methods
    //-----------------------------------------------------------------

    public NavigationController getNavigationController() {
        return _navigationController;
    }

    //-----------------------------------------------------------------
    // Helper methods
    //-----------------------------------------------------------------

    /**
     * Create, initialize, and return a NavigationController instance for use with this Activity
     */
    protected NavigationController createNavigationController() {

        // Create new DefaultNavigationController
        DefaultNavigationController navigationController = new DefaultNavigationController(true);
        // Must run after super.onCreate, because it is called from onCreate and uses getApp.
        navigationController.create(getApp(), this, this);

        // Apply navigation icon display mode (if specified)
        Intent intent = getIntent();
        int iconMode = intent.getIntExtra(EXTRA_DISPLAY_HOME_AS_UP_MODE, 2);
        navigationController.setBackNavigationIconMode(iconMode);

        // Set ourselves as the event handler for the navigation controller
        navigationController.setEventHandler(this);

        // Return
        return navigationController;
    }

    /**
     * Get the Intent to be used when constructing the first view controller,
     * specific for this activity.
     */
    protected Intent getViewControllerIntent() {
        Intent intent = getIntent();
        Intent viewControllerIntent = intent.getParcelableExtra(EXTRA_INTENT);
        return viewControllerIntent;
    }

    /**
     * Gates back, menu, configuration and lifecycle forwarding. If it is disabled after onCreate,
     * the controller still exists but receives no events.
     */
    protected void setNavigationControllerEnabled(boolean enabled) {
        _enabled = enabled;
    }

    protected void setupView(NavigationController navigationController) {
        // Set content view for this activity to be the root view of the navigation controller
        setContentView(navigationController.getView());
    }

}
